/*
 * Maps one entry of a booking's osr_logs JSON array through Gson and parcels it, so that Booking
 * can carry the log list with writeTypedList and createTypedArrayList.
 */
package facility.booking.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ServiceRequestLog implements Parcelable {

    @SerializedName("id")
    
    public int logId;
    @SerializedName("comment")
    
    public String comment;
    @SerializedName("current_status")
    
    public String currentStatus;
    @SerializedName("log_by")
    
    public String logBy;
    @SerializedName("status")
    
    public String status;
    /**
     * Typed as Object so Gson takes whatever JSON value arrives for rating, and the same holds for
     * priority below; neither is parcelled, so both are null after a round trip.
     */
    @SerializedName("rating")
    
    public Object rating;
    @SerializedName("priority")
    
    public Object priority;
    @SerializedName("staff")
    public String staff;

    /**
     * Reads logId, then the strings comment, currentStatus, logBy and status, then staff, in the
     * same order writeToParcel writes them.
     */
    public ServiceRequestLog(Parcel in) {
        this.logId = in.readInt();
        this.comment = in.readString();
        this.currentStatus = in.readString();
        this.logBy = in.readString();
        this.status = in.readString();
        this.staff = in.readString();
    }

    public static final Parcelable.Creator<ServiceRequestLog> CREATOR = new Parcelable.Creator<ServiceRequestLog>() {
        @Override
        public ServiceRequestLog createFromParcel(Parcel source) {
            return new ServiceRequestLog(source);
        }

        @Override
        public ServiceRequestLog[] newArray(int size) {
            return new ServiceRequestLog[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added to the parcel must be written here and read in the constructor at the
        // same position, or later values are misread.
        dest.writeInt(this.logId);
        dest.writeString(this.comment);
        dest.writeString(this.currentStatus);
        dest.writeString(this.logBy);
        dest.writeString(this.status);
        dest.writeString(this.staff);
    }

}
