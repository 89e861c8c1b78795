package app.model.referral;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the user's referrals (/referrals.json): the project that was referred and the
 * contact that the referral was sent with (the fields OtherProjectsFragment posts).
 */
public class Referral {
    @SerializedName("id")
    public Integer id;
    @SerializedName("project_name")
    public String projectName;
    @SerializedName("ref_name")
    public String refName;
    @SerializedName("ref_phone")
    public String refPhone;
    @SerializedName("client_email")
    public String clientEmail;
}
