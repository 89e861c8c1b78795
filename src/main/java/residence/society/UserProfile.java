/*
 * Gson-mapped profile of the user behind a residence record, with no constructor or methods; every
 * field is a boxed or reference type, so any key absent from the JSON leaves its field null.
 */
package residence.society;

import com.google.gson.annotations.SerializedName;

/**
 * Represents user profile information in residence records.
 */
public class UserProfile {
    @SerializedName("id")
    public Integer id;
    @SerializedName("email")
    public String email;
    @SerializedName("firstname")
    public String firstname;
    @SerializedName("lastname")
    public String lastname;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("latitude")
    public Float latitude;
    @SerializedName("longitude")
    public Float longitude;
    @SerializedName("spree_api_key")
    public String spreeApiKey;
    @SerializedName("zomatotoken")
    public String zomatoToken;
    @SerializedName("url")
    public String url;
    @SerializedName("medium")
    public String medium;
    @SerializedName("thumb")
    public String thumb;
}
