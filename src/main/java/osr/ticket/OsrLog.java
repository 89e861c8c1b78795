/*
 * Holds one log entry of a ticket as Gson decodes it. OsrTicket carries a list of these through a
 * parcel by way of writeTypedList and createTypedArrayList with this CREATOR.
 */
package osr.ticket;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OsrLog implements Parcelable {

    @SerializedName("id")
    public int id;

    @SerializedName("comment")
    public String comment;

    @SerializedName("log_by")
    public String logBy;

    @SerializedName("status")
    public String status;

    @SerializedName("staff")
    public String staff;

    /**
     * Typed Object, so Gson stores whatever JSON shape arrives: a String, a Double for any number,
     * a map, a list, or null.
     */
    @SerializedName("priority")
    public Object priority;

    @SerializedName("rating")
    public Object rating;

    /**
     * Reads the id and then four strings, in the order writeToParcel writes them.
     */
    public OsrLog(Parcel in) {
        id = in.readInt();
        comment = in.readString();
        logBy = in.readString();
        status = in.readString();
        staff = in.readString();
    }

    public static final Parcelable.Creator<OsrLog> CREATOR = new Parcelable.Creator<OsrLog>() {
        public OsrLog createFromParcel(Parcel in) {
            return new OsrLog(in);
        }

        public OsrLog[] newArray(int size) {
            return new OsrLog[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(comment);
        dest.writeString(logBy);
        dest.writeString(status);
        dest.writeString(staff);
    }
}
