/*
 * Describes a building's address, with location and state id, and makes it Parcelable so it can be
 * carried inside ResidenceDetails. The constructor reads and writeToParcel writes the thirteen
 * fields in one shared order, ints with writeInt and strings with writeString, with no presence
 * bytes since the numeric fields are primitives. CREATOR is the hook Android uses to rebuild
 * instances.
 */
package user.residence;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Represents building address information in user residence records.
 */
public class BuildingAddress implements Parcelable {
    @SerializedName("id")
    public int id;
    @SerializedName("building_name")
    public String buildingName;
    @SerializedName("url")
    public String url;
    @SerializedName("area")
    public String area;
    @SerializedName("address1")
    public String address1;
    @SerializedName("address2")
    public String address2;
    @SerializedName("postcode")
    public int postcode;
    @SerializedName("city")
    public String city;
    /**
     * Latitude and longitude are kept as strings, so they round-trip through the Parcel exactly as
     * received, with no numeric conversion.
     */
    @SerializedName("latitude")
    public String latitude;
    @SerializedName("longitude")
    public String longitude;
    @SerializedName("state")
    public String state;
    @SerializedName("country")
    public String country;
    @SerializedName("state_id")
    public int stateId;

    /**
     * A null string survives the trip, since writeString and readString carry null; the int fields
     * come back exactly as written, so a 0 id or postcode reads back as 0.
     */
    public BuildingAddress(Parcel in) {
        id = in.readInt();
        buildingName = in.readString();
        url = in.readString();
        area = in.readString();
        address1 = in.readString();
        address2 = in.readString();
        postcode = in.readInt();
        city = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        state = in.readString();
        country = in.readString();
        stateId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(buildingName);
        dest.writeString(url);
        dest.writeString(area);
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeInt(postcode);
        dest.writeString(city);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(state);
        dest.writeString(country);
        dest.writeInt(stateId);
    }

    public static final Parcelable.Creator<BuildingAddress> CREATOR = new Parcelable.Creator<BuildingAddress>() {
        @Override
        public BuildingAddress createFromParcel(Parcel in) {
            return new BuildingAddress(in);
        }

        @Override
        public BuildingAddress[] newArray(int size) {
            return new BuildingAddress[size];
        }
    };
}
