/*
 * Describes a postal address with contact name and phone, mapped from JSON keys by Gson and passed
 * between components as a Parcelable. The constructor mirrors writeToParcel field for field: id,
 * then seven strings, then the nested state and country objects.
 */
package app.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Address implements Parcelable {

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
    @SerializedName("zipcode")
    public String zipcode;
    @SerializedName("phone")
    public String phone;
    @SerializedName("state")
    public IdNamePair state;
    @SerializedName("country")
    public Country country;

    /**
     * A Parcel stores no field names, so this read order must match writeToParcel exactly; one
     * mismatch shifts every later read.
     */
    public Address(Parcel in) {
        id = in.readInt();
        firstname = in.readString();
        lastname = in.readString();
        address1 = in.readString();
        address2 = in.readString();
        city = in.readString();
        zipcode = in.readString();
        phone = in.readString();
        // Each nested object is read with its own class's loader; a null written by
        // writeParcelable comes back as null.
        state = in.readParcelable(IdNamePair.class.getClassLoader());
        country = in.readParcelable(Country.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any new field must be written here and read in the constructor at the same position.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(firstname);
        dest.writeString(lastname);
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(city);
        dest.writeString(zipcode);
        dest.writeString(phone);
        dest.writeParcelable(state, flags);
        dest.writeParcelable(country, flags);
    }

    /**
     * Address values nested in Residence are rebuilt through this CREATOR when readParcelable
     * finds the class.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
