package app.society.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The society of a membership request: its id and name.
 */
public class Society implements Parcelable {

    @SerializedName("id")
    public int societyId;

    @SerializedName("name")
    public String name;

    public Society(Parcel in) {
        societyId = in.readInt();
        name = in.readString();
    }

    public static final Creator<Society> CREATOR = new Creator<Society>() {
        @Override
        public Society createFromParcel(Parcel in) {
            return new Society(in);
        }

        @Override
        public Society[] newArray(int size) {
            return new Society[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(societyId);
        dest.writeString(name);
    }
}
