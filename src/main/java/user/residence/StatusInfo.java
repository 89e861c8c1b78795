/*
 * Wraps the single status string found under the user_society key of a residence and makes it
 * Parcelable so it can nest inside ResidenceDetails.
 */
package user.residence;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Represents status information in user residence records.
 */
public class StatusInfo implements Parcelable {
    @SerializedName("status")
    public String status;

    /**
     * The Parcel holds just this one string, which may be null since readString returns what
     * writeString wrote, null included.
     */
    public StatusInfo(Parcel in) {
        status = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
    }

    public static final Parcelable.Creator<StatusInfo> CREATOR = new Parcelable.Creator<StatusInfo>() {
        @Override
        public StatusInfo createFromParcel(Parcel in) {
            return new StatusInfo(in);
        }

        @Override
        public StatusInfo[] newArray(int size) {
            return new StatusInfo[size];
        }
    };
}
