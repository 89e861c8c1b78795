/*
 * Plain data holder that Gson fills from a JSON contact object, binding each public field to the
 * key in its annotation; it is not Parcelable, so it cannot be passed as a parcel.
 */
package app.model.contact;

import com.google.gson.annotations.SerializedName;

public class Contact {

    @SerializedName("id")
    public int contactId;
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
     * active is an int rather than a boolean, so Gson needs a numeric JSON value to bind it.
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
