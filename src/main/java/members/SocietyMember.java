/*
 * Carries one society member record that Gson fills from JSON by the annotated key names; it has
 * no behaviour of its own.
 */
package members;

import com.google.gson.annotations.SerializedName;

public class SocietyMember {

    @SerializedName("id")
    public int memberId;
    @SerializedName("society_id")
    public int societyId;
    @SerializedName("firstname")
    public String firstName;
    @SerializedName("lastname")
    public String lastName;
    @SerializedName("nature")
    public String nature;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("email")
    public String email;
    /**
     * A plain int, so a missing key or a JSON null leaves 0 here rather than null.
     */
    @SerializedName("active")
    public int active;
    @SerializedName("quick_call_icon_id")
    public int quickCallIconId;
    @SerializedName("icon_url")
    public String iconUrl;
    @SerializedName("doc_type")
    public String docType;

}
