/*
 * Holds one comment on a complaint as Gson reads it from JSON, each field filled from the key
 * named in its annotation; no logic runs here.
 */
package complaints;

import com.google.gson.annotations.SerializedName;

public class ComplaintComment {

    @SerializedName("id")
    public int commentId;
    @SerializedName("complaint_id")
    public int complaintId;
    @SerializedName("comment")
    public String comment;
    @SerializedName("changed_by")
    public String changedBy;
    @SerializedName("comment_by")
    public String commentBy;
    /**
     * Typed as Object, so Gson keeps whatever JSON type arrives for this key.
     */
    @SerializedName("active")
    public Object active;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("image")
    public String image;

}
