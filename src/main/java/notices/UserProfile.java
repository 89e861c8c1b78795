/*
 * Gson model of a user's contact details, coordinates and picture URLs, parceled so that Notice
 * and SocietyMembership can nest it with writeParcelable. writeToParcel and the Parcel constructor
 * share one order of ten fields.
 */
package notices;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserProfile implements Parcelable {

    @SerializedName("id")
    public int userId;
    @SerializedName("email")
    public String email;
    @SerializedName("firstname")
    public String firstName;
    @SerializedName("lastname")
    public String lastName;
    @SerializedName("mobile")
    public String mobile;
    /**
     * Stored as a float, which keeps about seven significant digits. A value like 19.0760891 is
     * held only to about 19.07609. An absent key gives 0.
     */
    @SerializedName("latitude")
    public float latitude;
    /**
     * Has the same float precision limit as latitude, and an absent key gives 0, so a 0 cannot be
     * told apart from a missing coordinate.
     */
    @SerializedName("longitude")
    public float longitude;
    @SerializedName("zomatotoken")
    public Object zomatoToken;
    @SerializedName("spree_api_key")
    public Object spreeApiKey;
    @SerializedName("url")
    public String url;
    @SerializedName("medium")
    public String medium;
    @SerializedName("thumb")
    public String thumb;

    /**
     * Follows writeToParcel order. The two Object-typed fields are not parceled and are null after
     * a round trip.
     */
    public UserProfile(Parcel in) {
        userId = in.readInt();
        email = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        mobile = in.readString();
        // Read with readFloat to match writeFloat; reading them as doubles would take eight bytes
        // each and shift url, medium and thumb.
        latitude = in.readFloat();
        longitude = in.readFloat();
        // The three image URL strings follow the coordinates, and a null one reads back as null.
        url = in.readString();
        medium = in.readString();
        thumb = in.readString();
    }

    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel in) {
            return new UserProfile(in);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags are ignored because nothing nested is written; every value here is a plain int,
     * float or string.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(userId);
        parcel.writeString(email);
        parcel.writeString(firstName);
        parcel.writeString(lastName);
        parcel.writeString(mobile);
        parcel.writeFloat(latitude);
        parcel.writeFloat(longitude);
        parcel.writeString(url);
        parcel.writeString(medium);
        parcel.writeString(thumb);
    }
}
