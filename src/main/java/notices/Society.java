/*
 * Holds a society's profile, including address and video-call settings, decoded from JSON by Gson
 * and passed as a Parcelable. The Parcel constructor reads back exactly what writeToParcel writes,
 * in the same order. Latitude and longitude are Object-typed and left out of the Parcel, so a
 * rebuilt copy has them null while the other fields survive.
 */
package notices;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Society implements Parcelable {

    @SerializedName("id")
    public int societyId;
    @SerializedName("building_name")
    public String buildingName;
    @SerializedName("url")
    public String url;
    @SerializedName("address1")
    public String address1;
    @SerializedName("address2")
    public String address2;
    @SerializedName("area")
    public String area;
    @SerializedName("postcode")
    public int postcode;
    @SerializedName("city")
    public String city;
    @SerializedName("state")
    public String state;
    @SerializedName("country")
    public String country;
    /**
     * Gson places a Double for a JSON number, a String for a JSON string, or null here.
     */
    @SerializedName("latitude")
    public Object latitude;
    @SerializedName("longitude")
    public Object longitude;
    @SerializedName("vcall_enabled")
    public int vcallEnabled;
    @SerializedName("vcall_token")
    public String vcallToken;
    @SerializedName("vcall_vendor_key")
    public String vcallVendorKey;
    @SerializedName("vcall_sign_key")
    public String vcallSignKey;
    @SerializedName("project_type")
    public String projectType;

    /**
     * Fifteen reads, one per written value, in writeToParcel's order; latitude and longitude are
     * skipped on both sides.
     */
    public Society(Parcel in) {
        societyId = in.readInt();
        buildingName = in.readString();
        url = in.readString();
        address1 = in.readString();
        address2 = in.readString();
        area = in.readString();
        postcode = in.readInt();
        city = in.readString();
        state = in.readString();
        country = in.readString();
        vcallEnabled = in.readInt();
        vcallToken = in.readString();
        vcallVendorKey = in.readString();
        vcallSignKey = in.readString();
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
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(societyId);
        parcel.writeString(buildingName);
        parcel.writeString(url);
        parcel.writeString(address1);
        parcel.writeString(address2);
        parcel.writeString(area);
        parcel.writeInt(postcode);
        parcel.writeString(city);
        parcel.writeString(state);
        parcel.writeString(country);
        // Travels as an int rather than a boolean, so any value the JSON held, not only 0 or 1,
        // survives the round trip.
        parcel.writeInt(vcallEnabled);
        parcel.writeString(vcallToken);
        parcel.writeString(vcallVendorKey);
        parcel.writeString(vcallSignKey);
        parcel.writeString(projectType);
    }
}
