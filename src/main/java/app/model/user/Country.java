/*
 * Wraps a country's ISO name taken from the JSON key iso_name; its parcel form is that single
 * string, which may be null.
 */
package app.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Country implements Parcelable {

    @SerializedName("iso_name")
    public String isoName;

    public Country(Parcel in) {
        isoName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(isoName);
    }

    /**
     * Address and AddressRecord reach this CREATOR through readParcelable when they rebuild their
     * nested country.
     */
    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };
}
