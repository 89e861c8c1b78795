/*
 * Models one status log entry of a complaint, with its attached documents, as Gson fills it and as
 * an element of Complaint's parcelled complaintLogs. writeToParcel writes seven scalar values and
 * then the documents list, and the Parcel constructor reads them back in that order.
 * complaintStatusId, logStatus and priority are typed Object and are not parcelled, so they are
 * null on a rebuilt copy.
 */
package app.complaint;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ComplaintLog implements Parcelable {
    @SerializedName("id")
    public int logId;

    @SerializedName("complaint_id")
    public int complaintId;

    @SerializedName("changed_by")
    public int changedBy;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("updated_at")
    public String updatedAt;

    @SerializedName("log_by")
    public String logBy;

    @SerializedName("log_comment")
    public String logComment;

    @SerializedName("complaint_status_id")
    public Object complaintStatusId;

    @SerializedName("log_status")
    public Object logStatus;

    @SerializedName("priority")
    public Object priority;

    @SerializedName("documents")
    public ArrayList<ComplaintDocument> documents = new ArrayList<>();

    /**
     * Private, so outside code rebuilds logs from a Parcel only through CREATOR. The empty
     * documents default is overwritten here, and it becomes null if a null list was written.
     */
    private ComplaintLog(Parcel parcel) {
        logId = parcel.readInt();
        complaintId = parcel.readInt();
        changedBy = parcel.readInt();
        createdAt = parcel.readString();
        updatedAt = parcel.readString();
        logBy = parcel.readString();
        logComment = parcel.readString();
        documents = parcel.createTypedArrayList(ComplaintDocument.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(logId);
        dest.writeInt(complaintId);
        dest.writeInt(changedBy);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(logBy);
        dest.writeString(logComment);
        // Written last, after the four strings, so it matches the constructor's final read.
        dest.writeTypedList(documents);
    }

    public static final Creator<ComplaintLog> CREATOR = new Creator<ComplaintLog>() {

        @Override
        public ComplaintLog createFromParcel(Parcel parcel) {
            return new ComplaintLog(parcel);
        }

        @Override
        public ComplaintLog[] newArray(int size) {
            return new ComplaintLog[size];
        }
    };
}
