/*
 * Plain Gson model of a society record: its address, location, and settings for video calling and
 * IVR. It does not implement Parcelable, so it is dropped when a SocietyMember that holds it is
 * parcelled.
 */
package app.society;

import com.google.gson.annotations.SerializedName;

public class Society {

    @SerializedName("id")
    public Integer societyId;
    @SerializedName("building_name")
    public String buildingName;
    @SerializedName("address1")
    public String address1;
    @SerializedName("address2")
    public String address2;
    @SerializedName("area")
    public String area;
    /**
     * Stored as Integer, so leading zeros are lost, and a postcode that is not a number fails Gson
     * parsing.
     */
    @SerializedName("postcode")
    public Integer postcode;
    @SerializedName("city")
    public String city;
    @SerializedName("latitude")
    public Object latitude;
    @SerializedName("longitude")
    public Object longitude;
    @SerializedName("state")
    public String state;
    @SerializedName("country")
    public String country;
    /**
     * An Integer flag here, while ivrEnabled below is a Boolean. Both are boxed and stay null when
     * their JSON key is missing.
     */
    @SerializedName("vcall_enabled")
    public Integer vcallEnabled;
    @SerializedName("vcall_token")
    public String vcallToken;
    @SerializedName("vcall_vendor_key")
    public String vcallVendorKey;
    @SerializedName("vcall_sign_key")
    public String vcallSignKey;
    @SerializedName("url")
    public String url;
    @SerializedName("project_type")
    public String projectType;
    @SerializedName("ivr_enabled")
    public Boolean ivrEnabled;
    @SerializedName("ivr_api_key")
    public String ivrApiKey;
    @SerializedName("ivr_name")
    public String ivrName;

}
