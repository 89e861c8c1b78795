package app.poll.model;

public class PollOption {

    @d.h.d.b0.b_2("id")
    public int optionId;

    @d.h.d.b0.b_2("poll_id")
    public int pollId;

    @d.h.d.b0.b_2("name")
    public String name;

    @d.h.d.b0.b_2("active")
    public Object activeFlag;

    @d.h.d.b0.b_2("is_deleted")
    public Object deleted;

    @d.h.d.b0.b_2("created_at")
    public String createdAt;

    @d.h.d.b0.b_2("updated_at")
    public String updatedAt;

    /**
     * hasVoted and canVote are also strings, not booleans.
     */
    @d.h.d.b0.b_2("has_voted")
    public String hasVoted;

    @d.h.d.b0.b_2("vote_share")
    public int voteShare;

    @d.h.d.b0.b_2("can_vote")
    public String canVote;

    /**
     * The vote count is kept as a String while voteShare is an int, so callers must parse it
     * before doing arithmetic.
     */
    @d.h.d.b0.b_2("vote_count")
    public String voteCount;

    public String getName() {
        return name;
    }

    public String getVoteCount() {
        return voteCount;
    }

    public int getVoteShare() { return voteShare; }
}
