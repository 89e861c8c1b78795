package app.society.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The flat of a membership request. A missing block or flat number comes as the text "null".
 */
public class UserFlat implements Parcelable {

    @SerializedName("id")
    public int userFlatId;

    @SerializedName("block")
    public String block;

    @SerializedName("flat")
    public String flatNo;

    public UserFlat(Parcel in) {
        userFlatId = in.readInt();
        block = in.readString();
        flatNo = in.readString();
    }

    public static final Creator<UserFlat> CREATOR = new Creator<UserFlat>() {
        @Override
        public UserFlat createFromParcel(Parcel in) {
            return new UserFlat(in);
        }

        @Override
        public UserFlat[] newArray(int size) {
            return new UserFlat[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userFlatId);
        dest.writeString(block);
        dest.writeString(flatNo);
    }
}
