/*
 * Holds one log entry on a fit-out request: a comment, a time, who logged it, a status and a staff
 * name. Only id, comment, createdAt, logBy, status and staff travel through a parcel, in that
 * order. The Object-typed currentStatus, priority and rating are not written and are null on a
 * rebuilt entry.
 */
package fitout;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OsrLog implements Parcelable {

    @SerializedName("id")
    public int id;

    @SerializedName("comment")
    public String comment;

    @SerializedName("created_at")
    public String createdAt;

    /**
     * Typed as Object, so Gson fills it with whatever JSON shape arrives, such as a string, a
     * number or a map.
     */
    @SerializedName("current_status")
    public Object currentStatus;

    @SerializedName("priority")
    public Object priority;

    @SerializedName("rating")
    public Object rating;

    @SerializedName("log_by")
    public String logBy;

    @SerializedName("status")
    public String status;

    @SerializedName("staff")
    public String staff;

    public OsrLog(Parcel in) {
        id = in.readInt();
        comment = in.readString();
        createdAt = in.readString();
        logBy = in.readString();
        status = in.readString();
        staff = in.readString();
    }

    public static final Creator<OsrLog> CREATOR = new Creator<OsrLog>() {
        @Override
        public OsrLog createFromParcel(Parcel in) {
            return new OsrLog(in);
        }

        @Override
        public OsrLog[] newArray(int size) {
            return new OsrLog[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(comment);
        dest.writeString(createdAt);
        dest.writeString(logBy);
        dest.writeString(status);
        dest.writeString(staff);
    }
}
