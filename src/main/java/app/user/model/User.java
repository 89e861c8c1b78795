/*
 * Models a user account as Gson reads it, with id, API key, contact fields, coordinates, a token
 * and three image strings, and moves it between components as a Parcelable. Boxed Integer and
 * Float fields get a presence byte before their value so that null survives the round trip. Plain
 * strings rely on Parcel's own null handling. Reading and writing follow one shared field order,
 * which SocietyMember relies on when it nests this class.
 */
package app.user.model;

import android.os.Parcel;
import android.os.Parcelable;

public class User implements Parcelable {

    @com.google.gson.annotations.SerializedName("id")
    public Integer userId;

    @com.google.gson.annotations.SerializedName("spree_api_key")
    public String apiKey;

    @com.google.gson.annotations.SerializedName("email")
    public String email;

    @com.google.gson.annotations.SerializedName("firstname")
    public String firstName;

    @com.google.gson.annotations.SerializedName("lastname")
    public String lastName;

    @com.google.gson.annotations.SerializedName("mobile")
    public String mobile;

    /**
     * Float rather than float, so a missing coordinate stays null instead of becoming 0.
     */
    @com.google.gson.annotations.SerializedName("latitude")
    public Float latitude;

    @com.google.gson.annotations.SerializedName("longitude")
    public Float longitude;

    @com.google.gson.annotations.SerializedName("zomatotoken")
    public String zomatoToken;

    @com.google.gson.annotations.SerializedName("url")
    public String url;

    @com.google.gson.annotations.SerializedName("medium")
    public String medium;

    @com.google.gson.annotations.SerializedName("thumb")
    public String thumb;

    /**
     * Reads in the order written: id marker, five strings, latitude marker, longitude marker, then
     * four strings. Example: latitude 12.5 with longitude null arrives as byte 1, float 12.5, byte
     * 0, which gives 12.5 and null.
     */
    public User(Parcel in) {
        if (in.readByte() == 0) {
            userId = null;
        } else {
            userId = in.readInt();
        }
        apiKey = in.readString();
        email = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        mobile = in.readString();
        if (in.readByte() == 0) {
            latitude = null;
        } else {
            latitude = in.readFloat();
        }
        if (in.readByte() == 0) {
            longitude = null;
        } else {
            longitude = in.readFloat();
        }
        zomatoToken = in.readString();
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
        // Without the marker, writeInt(userId) would unbox a null Integer and throw a
        // NullPointerException.
        if (userId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userId);
        }
        dest.writeString(apiKey);
        dest.writeString(email);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(mobile);
        // Each coordinate has its own marker, since either one may be null independently of the
        // other.
        if (latitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(latitude);
        }
        if (longitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(longitude);
        }
        dest.writeString(zomatoToken);
        dest.writeString(url);
        dest.writeString(medium);
        dest.writeString(thumb);
    }
}
