package app.poll.model;

import java.util.ArrayList;

/**
 * Several server fields here are typed Object, so readers must check the runtime type before using
 * them as numbers, strings or flags.
 */
public class Poll {

    @d.h.d.b0.b_2("id")
    public int pollId;

    @d.h.d.b0.b_2("society_id")
    public int societyId;

    @d.h.d.b0.b_2("user_id")
    public int userId;

    @d.h.d.b0.b_2("subject")
    public String subject;

    @d.h.d.b0.b_2("start")
    public String startDate;

    @d.h.d.b0.b_2("end")
    public String endDate;

    @d.h.d.b0.b_2("active")
    public Object activeFlag;

    @d.h.d.b0.b_2("created_at")
    public String createdAt;

    @d.h.d.b0.b_2("publish")
    public int publish;

    @d.h.d.b0.b_2("canceled_by")
    public Object canceledBy;

    @d.h.d.b0.b_2("canceler_id")
    public Object cancelerId;

    @d.h.d.b0.b_2("comment")
    public Object comment;

    @d.h.d.b0.b_2("status")
    public String status;

    @d.h.d.b0.b_2("total_votes")
    public int totalVotes;

    @d.h.d.b0.b_2("flat")
    public String flat;

    @d.h.d.b0.b_2("user")
    public PollUser user;

    @d.h.d.b0.b_2("is_expired")
    public String expired;

    /**
     * Boxed Boolean, so it may be null, and unboxing it without a check throws
     * NullPointerException.
     */
    @d.h.d.b0.b_2("publish_results")
    public Boolean publishResults;

    /**
     * Starts as an empty list, so callers can iterate it without a null check unless the public
     * field is reassigned.
     */
    @d.h.d.b0.b_2("poll_options")
    public ArrayList<PollOption> pollOptions = new ArrayList<>();

    public ArrayList<PollOption> getPollOptions() {
        return this.pollOptions;
    }

    public String getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }
}
