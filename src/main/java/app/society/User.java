/*
 * Holds a user profile parsed by Gson and made Parcelable, and is embedded in SocietyMember.
 * writeToParcel and the Parcel constructor use one order: a presence byte and an int for userId,
 * five strings, the two coordinates as doubles, then three more strings. zomatoToken is not
 * parcelled and comes back null.
 */
package app.society;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class User implements Parcelable {

    @SerializedName("id")
    public Integer userId;
    @SerializedName("spree_api_key")
    public String spreeApiKey;
    @SerializedName("email")
    public String email;
    @SerializedName("firstname")
    public String firstName;
    @SerializedName("lastname")
    public String lastName;
    @SerializedName("mobile")
    public String mobile;
    /**
     * A primitive double, so it can never be null. An absent JSON value leaves 0.0, and the field
     * is parcelled directly without a presence byte.
     */
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;
    @SerializedName("url")
    public String url;
    @SerializedName("medium")
    public String mediumImage;
    @SerializedName("thumb")
    public String thumbImage;
    /**
     * Object-typed, so Gson stores whatever JSON value appears, and the field is dropped when
     * parcelled.
     */
    @SerializedName("zomatotoken")
    public Object zomatoToken;

    public User(Parcel in) {
        // A 0 byte leaves userId null and goes straight to the spreeApiKey string. A 1 byte means
        // an int follows first.
        if (in.readByte() == 0) {
            userId = null;
        } else {
            userId = in.readInt();
        }
        spreeApiKey = in.readString();
        email = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        mobile = in.readString();
        // The coordinates are read as doubles between mobile and url. Reading them as floats, or
        // at another position, would misalign every string after them.
        latitude = in.readDouble();
        longitude = in.readDouble();
        url = in.readString();
        mediumImage = in.readString();
        thumbImage = in.readString();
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
    public void writeToParcel(Parcel parcel, int i) {
        // Checking for null first avoids unboxing a null Integer. The byte tells the reader
        // whether an int follows.
        if (userId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(userId);
        }
        parcel.writeString(spreeApiKey);
        parcel.writeString(email);
        parcel.writeString(firstName);
        parcel.writeString(lastName);
        parcel.writeString(mobile);
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
        parcel.writeString(url);
        parcel.writeString(mediumImage);
        parcel.writeString(thumbImage);
    }
}
