/*
 * Models a user account as Gson reads it from JSON, and is Parcelable so Notice and UserSociety
 * can parcel it along with themselves. Ten fields cross the Parcel in a fixed order shared by the
 * constructor and writeToParcel.
 */
package app.model.resident;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class User implements Parcelable {

    @SerializedName(value = "id")
    public int id;
    @SerializedName(value = "email")
    public String email;
    @SerializedName(value = "firstname")
    public String firstName;
    @SerializedName(value = "lastname")
    public String lastName;
    @SerializedName(value = "mobile")
    public String mobile;
    /**
     * latitude and longitude are floats, so Gson rounds a JSON number to float precision, about
     * seven significant digits, and a JSON null leaves them at 0.
     */
    @SerializedName(value = "latitude")
    public float latitude;
    @SerializedName(value = "longitude")
    public float longitude;
    /**
     * These two Object fields take whatever JSON type arrives and are not parceled, so they are
     * null after a Parcel round trip.
     */
    @SerializedName(value = "spree_api_key")
    public Object spreeApiKey;
    @SerializedName(value = "zomatotoken")
    public Object zomatoToken;
    @SerializedName(value = "url")
    public String url;
    @SerializedName(value = "medium")
    public String medium;
    @SerializedName(value = "thumb")
    public String thumb;

    public User(Parcel in) {
        id = in.readInt();
        email = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        mobile = in.readString();
        // readFloat pairs with writeFloat on the float fields, so the value read back is the exact
        // float that was written.
        latitude = in.readFloat();
        longitude = in.readFloat();
        url = in.readString();
        medium = in.readString();
        thumb = in.readString();
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(email);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(mobile);
        dest.writeFloat(latitude);
        dest.writeFloat(longitude);
        dest.writeString(url);
        dest.writeString(medium);
        dest.writeString(thumb);
    }
}
