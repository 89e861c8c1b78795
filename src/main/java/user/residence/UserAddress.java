/*
 * Holds a postal address with contact phone, country and state, and makes it Parcelable for
 * nesting in ResidenceDetails. Eight scalar fields go through the Parcel first, then the Country
 * and StateInfo objects, each written and read by its own Parcelable code.
 */
package user.residence;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.model.user.Country;

/**
 * Represents user address information in residence records.
 */
public class UserAddress implements Parcelable {
    @SerializedName("id")
    public int id;
    @SerializedName("firstname")
    public String firstname;
    @SerializedName("lastname")
    public String lastname;
    @SerializedName("address1")
    public String address1;
    @SerializedName("address2")
    public String address2;
    @SerializedName("city")
    public String city;
    @SerializedName("phone")
    public String phone;
    @SerializedName("zipcode")
    public int zipcode;
    @SerializedName("country")
    public Country country;
    @SerializedName("state")
    public StateInfo state;

    public UserAddress(Parcel in) {
        id = in.readInt();
        firstname = in.readString();
        lastname = in.readString();
        address1 = in.readString();
        address2 = in.readString();
        city = in.readString();
        phone = in.readString();
        zipcode = in.readInt();
        // Country must implement Parcelable for writeParcelable to compile; its class loader is
        // passed so readParcelable can find its CREATOR, and null for either nested object
        // round-trips as null.
        country = in.readParcelable(Country.class.getClassLoader());
        state = in.readParcelable(StateInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the constructor's read order; inserting a field anywhere needs the same
        // position on both sides, or every later read shifts.
        dest.writeInt(id);
        dest.writeString(firstname);
        dest.writeString(lastname);
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(city);
        dest.writeString(phone);
        dest.writeInt(zipcode);
        dest.writeParcelable(country, flags);
        dest.writeParcelable(state, flags);
    }

    public static final Parcelable.Creator<UserAddress> CREATOR = new Parcelable.Creator<UserAddress>() {
        @Override
        public UserAddress createFromParcel(Parcel in) {
            return new UserAddress(in);
        }

        @Override
        public UserAddress[] newArray(int size) {
            return new UserAddress[size];
        }
    };
}
