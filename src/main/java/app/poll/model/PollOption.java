/*
 * Represents one choice of a poll with its vote figures, filled by Gson from JSON. voteShare is an
 * int, while voteCount, hasVoted and canVote stay strings, so using them as numbers or flags needs
 * parsing by the caller. activeFlag and deleted are Object and take whatever type Gson maps the
 * JSON value to.
 */
package app.poll.model;

public class PollOption {

    @com.google.gson.annotations.SerializedName("id")
    public int optionId;

    @com.google.gson.annotations.SerializedName("poll_id")
    public int pollId;

    @com.google.gson.annotations.SerializedName("name")
    public String name;

    @com.google.gson.annotations.SerializedName("active")
    public Object activeFlag;

    @com.google.gson.annotations.SerializedName("is_deleted")
    public Object deleted;

    @com.google.gson.annotations.SerializedName("created_at")
    public String createdAt;

    @com.google.gson.annotations.SerializedName("updated_at")
    public String updatedAt;

    @com.google.gson.annotations.SerializedName("has_voted")
    public String hasVoted;

    @com.google.gson.annotations.SerializedName("vote_share")
    public int voteShare;

    @com.google.gson.annotations.SerializedName("can_vote")
    public String canVote;

    @com.google.gson.annotations.SerializedName("vote_count")
    public String voteCount;

    public String getName() {
        return name;
    }

    public String getVoteCount() {
        return voteCount;
    }

    public int getVoteShare() { return voteShare; }
}
