/*
 * Holds one project record, filled either by Gson through the SerializedName keys or by hand from
 * an org.json JSONObject through the constructor.
 */
package project.response;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class ProjectInfo {
    @SerializedName("id")
    public int id;
    @SerializedName("active")
    public int active;
    @SerializedName("url")
    public String url;
    @SerializedName("medium")
    public String medium;
    @SerializedName("thumb")
    public String thumb;

    @SerializedName("project_reference_id")
    public String projectReferenceId;

    @SerializedName("project_name")
    public String projectName;

    @SerializedName("is_referral")
    public boolean isReferral;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("updated_at")
    public String updatedAt;

    /**
     * Uses the opt getters, so a missing key never throws: id and active fall back to 0, the
     * string fields to an empty string and isReferral to false.
     */
    public ProjectInfo(JSONObject projectInfo) {
        this.id = projectInfo.optInt("id");
        this.active = projectInfo.optInt("active");
        this.url = projectInfo.optString("url");
        this.medium = projectInfo.optString("medium");
        this.thumb = projectInfo.optString("thumb");
        this.projectReferenceId = projectInfo.optString("project_reference_id");
        this.projectName = projectInfo.optString("project_name");
        this.isReferral = projectInfo.optBoolean("is_referral");
    }
}
