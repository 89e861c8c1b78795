/*
 * Holds a society's address, location and vcall settings as read from JSON by Gson, and is
 * Parcelable so it can travel inside a UserSociety. The Parcel constructor and writeToParcel
 * handle the same fifteen fields in the same order; a field added to one must be added to the
 * other at the same position, or every value after it is read into the wrong field.
 */
package app.model.resident;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Society implements Parcelable {

    @SerializedName(value = "id")
    public int id;
    @SerializedName(value = "building_name")
    public String buildingName;
    @SerializedName(value = "url")
    public String url;
    @SerializedName(value = "address1")
    public String address1;
    @SerializedName(value = "address2")
    public String address2;
    @SerializedName(value = "area")
    public String areaName;
    /**
     * postcode is an int, so a quoted JSON value such as "01234" becomes 1234 and loses its
     * leading zero, while a non-numeric string makes Gson throw during parsing.
     */
    @SerializedName(value = "postcode")
    public int postcode;
    @SerializedName(value = "city")
    public String city;
    @SerializedName(value = "state")
    public String state;
    @SerializedName(value = "country")
    public String country;
    /**
     * latitude and longitude are Object, so Gson picks their type from the JSON, turning a number
     * into a Double; neither is written to the Parcel, so both are null after unparceling.
     */
    @SerializedName(value = "latitude")
    public Object latitude;
    @SerializedName(value = "longitude")
    public Object longitude;
    @SerializedName(value = "vcall_enabled")
    public int vCallEnabled;
    @SerializedName(value = "vcall_token")
    public String vCallToken;
    @SerializedName(value = "vcall_vendor_key")
    public String vCallVendorKey;
    @SerializedName(value = "vcall_sign_key")
    public String vCallSignKey;
    @SerializedName(value = "project_type")
    public String projectType;

    public Society(Parcel in) {
        id = in.readInt();
        buildingName = in.readString();
        url = in.readString();
        address1 = in.readString();
        address2 = in.readString();
        areaName = in.readString();
        postcode = in.readInt();
        city = in.readString();
        state = in.readString();
        country = in.readString();
        vCallEnabled = in.readInt();
        vCallToken = in.readString();
        vCallVendorKey = in.readString();
        vCallSignKey = in.readString();
        projectType = in.readString();
    }

    public static final Creator<Society> CREATOR = new Creator<Society>() {
        @Override
        public Society createFromParcel(Parcel in) {
            return new Society(in);
        }

        @Override
        public Society[] newArray(int size) {
            return new Society[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(buildingName);
        dest.writeString(url);
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(areaName);
        dest.writeInt(postcode);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(country);
        dest.writeInt(vCallEnabled);
        dest.writeString(vCallToken);
        dest.writeString(vCallVendorKey);
        dest.writeString(vCallSignKey);
        dest.writeString(projectType);
    }
}
