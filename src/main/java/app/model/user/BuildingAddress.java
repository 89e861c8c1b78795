/*
 * Holds a building's address as mapped from JSON keys by Gson annotations, and carries it between
 * Android components as a Parcelable. A Parcel is read back by position, so the constructor and
 * writeToParcel must visit the same fields in the same order. CREATOR is how Android rebuilds
 * instances through that constructor. Latitude, longitude and the short name are never written to
 * the parcel, so a copy rebuilt from one has them null.
 */
package app.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BuildingAddress implements Parcelable {
    @SerializedName("id")
    public int id;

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

    /**
     * Held as an int here, unlike the String postcode kept by BuildingAddressJson.
     */
    @SerializedName("postcode")
    public int postcode;

    @SerializedName("city")
    public String city;

    @SerializedName("state")
    public String state = null;

    @SerializedName("country")
    public String country = null;

    @SerializedName("state_id")
    public int stateId;

    /**
     * Typed Object so Gson accepts whatever JSON type arrives, yielding a Double for a number and
     * a String for text; latitude and longitude are not parcelled.
     */
    @SerializedName("latitude")
    public Object latitude;

    @SerializedName("longitude")
    public Object longitude;


    /**
     * Reads fields in exactly the order writeToParcel writes them, so a new parcelled field must
     * go at the same position in both methods.
     */
    public BuildingAddress(Parcel parcel) {
        this.id = parcel.readInt();
        this.buildingName = parcel.readString();
        this.url = parcel.readString();
        this.address1 = parcel.readString();
        this.address2 = parcel.readString();
        this.area = parcel.readString();
        this.postcode = parcel.readInt();
        this.city = parcel.readString();
        this.state = parcel.readString();
        this.country = parcel.readString();
        this.stateId = parcel.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getBuildingName() {
        return this.buildingName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeString(this.buildingName);
        parcel.writeString(this.url);
        parcel.writeString(this.address1);
        parcel.writeString(this.address2);
        parcel.writeString(this.area);
        parcel.writeInt(this.postcode);
        parcel.writeString(this.city);
        parcel.writeString(this.state);
        parcel.writeString(this.country);
        parcel.writeInt(this.stateId);
    }

    public static final Parcelable.Creator<BuildingAddress> CREATOR = new Parcelable.Creator<BuildingAddress>() {
        @Override
        public BuildingAddress createFromParcel(Parcel parcel) {
            return new BuildingAddress(parcel);
        }

        @Override
        public BuildingAddress[] newArray(int i) {
            return new BuildingAddress[i];
        }
    };

    // Read from JSON only, for the home screen's flat address.
    @SerializedName("short_name")
    public String shortName;

    public String getShortName() {
        return shortName;
    }
}
