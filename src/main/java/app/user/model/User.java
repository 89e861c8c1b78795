package app.user.model;

import android.os.Parcel;
import android.os.Parcelable;

public class User implements Parcelable {

    @d.h.d.b0.b_2("id")
    public Integer userId;

    @d.h.d.b0.b_2("spree_api_key")
    public String apiKey;

    @d.h.d.b0.b_2("email")
    public String email;

    @d.h.d.b0.b_2("firstname")
    public String firstName;

    @d.h.d.b0.b_2("lastname")
    public String lastName;

    @d.h.d.b0.b_2("mobile")
    public String mobile;

    @d.h.d.b0.b_2("latitude")
    public Float latitude;

    @d.h.d.b0.b_2("longitude")
    public Float longitude;

    @d.h.d.b0.b_2("zomatotoken")
    public String zomatoToken;

    @d.h.d.b0.b_2("url")
    public String url;

    @d.h.d.b0.b_2("medium")
    public String medium;

    @d.h.d.b0.b_2("thumb")
    public String thumb;

    /**
     * Reads the same sequence writeToParcel writes: flagged userId, five strings, flagged
     * latitude, flagged longitude, then four strings.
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
        // Each Float carries its own presence byte. A null latitude is a single 0 byte, while 12.5
        // is written as 1 followed by the float.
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
        // The null check is needed because writeFloat takes a primitive, and unboxing a null Float
        // throws NullPointerException.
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
