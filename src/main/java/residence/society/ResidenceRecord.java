/*
 * Plain Gson-mapped model of one residence entry that ties a user profile, a society and the
 * user's flat together under their JSON keys; it has no constructor or logic, and every field is a
 * reference type, so a key absent from the JSON leaves its field null.
 */
package residence.society;

import com.google.gson.annotations.SerializedName;

/**
 * Represents residence record in society management.
 */
public class ResidenceRecord {
    @SerializedName("id")
    public Integer id;
    @SerializedName("status")
    public String status;
    @SerializedName("id_society")
    public String idSociety;
    @SerializedName("is_primary")
    public Integer isPrimary;
    @SerializedName("approve")
    public Boolean approve;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("approver_name")
    public String approverName;
    @SerializedName("display_view")
    public String displayView;
    @SerializedName("user")
    public UserProfile user;
    @SerializedName("society")
    public SocietyDetails society;
    @SerializedName("user_flat")
    public UserFlat userFlat;
}
