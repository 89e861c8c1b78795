/*
 * Models one poll as Gson reads it from JSON: subject, dates, status and vote total, the creating
 * user as a PollUser, and its choices as PollOption objects. It is not Parcelable, so instances
 * come only from Gson or from direct construction. The three getters return fields that are also
 * public.
 */
package app.poll.model;

import java.util.ArrayList;

public class Poll {

    @com.google.gson.annotations.SerializedName("id")
    public int pollId;

    @com.google.gson.annotations.SerializedName("society_id")
    public int societyId;

    @com.google.gson.annotations.SerializedName("user_id")
    public int userId;

    @com.google.gson.annotations.SerializedName("subject")
    public String subject;

    @com.google.gson.annotations.SerializedName("start")
    public String startDate;

    @com.google.gson.annotations.SerializedName("end")
    public String endDate;

    /**
     * Typed as Object, so Gson accepts any JSON shape here; a JSON number arrives as a Double and
     * a string as a String, so callers must check the type before casting.
     */
    @com.google.gson.annotations.SerializedName("active")
    public Object activeFlag;

    @com.google.gson.annotations.SerializedName("created_at")
    public String createdAt;

    @com.google.gson.annotations.SerializedName("publish")
    public int publish;

    @com.google.gson.annotations.SerializedName("canceled_by")
    public Object canceledBy;

    @com.google.gson.annotations.SerializedName("canceler_id")
    public Object cancelerId;

    @com.google.gson.annotations.SerializedName("comment")
    public Object comment;

    @com.google.gson.annotations.SerializedName("status")
    public String status;

    @com.google.gson.annotations.SerializedName("total_votes")
    public int totalVotes;

    @com.google.gson.annotations.SerializedName("flat")
    public String flat;

    @com.google.gson.annotations.SerializedName("user")
    public PollUser user;

    /**
     * Kept as the raw JSON string rather than a boolean, so callers compare text.
     */
    @com.google.gson.annotations.SerializedName("is_expired")
    public String expired;

    @com.google.gson.annotations.SerializedName("publish_results")
    public Boolean publishResults;

    /**
     * Starts as an empty list, so when the JSON omits "poll_options" callers can iterate without a
     * null check.
     */
    @com.google.gson.annotations.SerializedName("poll_options")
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
