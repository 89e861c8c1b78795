/*
 * A Parcelable wrapper around a single image url that Gson reads from the "url" key. Its only
 * string is written by writeToParcel and read back by the Parcel constructor. CREATOR rebuilds it
 * from a Parcel.
 */
package app.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The profile picture of a UserProfile; its url is what the login stores as the personal avatar.
 */
public class Avatar implements Parcelable {
    @SerializedName("url")
    public String url;

    /**
     * Reads the one string that writeToParcel writes; any field added later must be written and
     * read in the same position.
     */
    public Avatar(Parcel in) {
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    public static final Creator<Avatar> CREATOR = new Creator<Avatar>() {
        @Override
        public Avatar createFromParcel(Parcel in) {
            return new Avatar(in);
        }

        @Override
        public Avatar[] newArray(int size) {
            return new Avatar[size];
        }
    };
}
