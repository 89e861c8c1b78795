/*
 * Models one complaint, together with its documents, status logs and feedback lists, as Gson
 * builds it from JSON and as it moves between Android components as a Parcelable. writeToParcel
 * writes the scalars, with three booleans as bytes, and then the three lists with writeTypedList;
 * the Parcel constructor reads them back in the same order, using each element type's CREATOR.
 * Writing the logs calls each ComplaintLog's own writeToParcel, so each log's nested documents
 * travel too. isDeleted and active are not parcelled and are null on a rebuilt copy.
 */
package app.complaint;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Complaint implements Parcelable
{
    @SerializedName("id")
    public int complaintId;

    @SerializedName("ticket_number")
    public String ticketNumber;

    @SerializedName("id_society")
    public int societyId;

    @SerializedName("id_user")
    public int userId;

    @SerializedName("heading")
    public String heading;

    @SerializedName("text")
    public String text;

    @SerializedName("action")
    public boolean actionFlag;

    @SerializedName("flat_number")
    public String flatNumber;

    @SerializedName("is_urgent")
    public boolean isUrgent;

    @SerializedName("complaint_type")
    public String complaintType;

    @SerializedName("issue_type")
    public String issueType;

    @SerializedName("issue_status")
    public String issueStatus;

    @SerializedName("reopen_status")
    public boolean reopenStatus;

    @SerializedName("reopen_status_id")
    public String reopenStatusId;

    @SerializedName("color_code")
    public String colorCode;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("updated_at")
    public String updatedAt;

    @SerializedName("url")
    public String url;

    @SerializedName("category_type")
    public String categoryType;

    @SerializedName("updated_by")
    public String updatedBy;

    @SerializedName("posted_by")
    public String postedBy;

    @SerializedName("priority")
    public String priority;

    @SerializedName("assigned_staff")
    public String assignedStaff;

    @SerializedName("IsDelete")
    public Object isDeleted;

    @SerializedName("active")
    public Object active;

    @SerializedName("documents")
    public ArrayList<ComplaintDocument> documents = new ArrayList<>();

    @SerializedName("complaint_logs")
    public ArrayList<ComplaintLog> complaintLogs = new ArrayList<>();

    @SerializedName("feedbacks")
    public ArrayList<ComplaintFeedback> feedbacks;

    @SerializedName("urgency")
    public int urgency;

    @SerializedName("current_fixed_state")
    public String currentFixedState;

    @SerializedName("society_name")
    public String societyName;

    /**
     * Reads values in exactly the order and types that writeToParcel writes them. A single
     * mismatch shifts every later value, including the three lists.
     */
    public Complaint(Parcel parcel) {
        complaintId = parcel.readInt();
        ticketNumber = parcel.readString();
        societyId = parcel.readInt();
        userId = parcel.readInt();
        heading = parcel.readString();
        text = parcel.readString();
        // Each boolean is stored as one byte, 1 or 0, and any nonzero byte reads back as true.
        actionFlag = (parcel.readByte() != 0);
        flatNumber = parcel.readString();
        isUrgent = (parcel.readByte() != 0);
        complaintType = parcel.readString();
        issueType = parcel.readString();
        issueStatus = parcel.readString();
        reopenStatus = (parcel.readByte() != 0);
        reopenStatusId = parcel.readString();
        colorCode = parcel.readString();
        createdAt = parcel.readString();
        updatedAt = parcel.readString();
        url = parcel.readString();
        categoryType = parcel.readString();
        updatedBy = parcel.readString();
        postedBy = parcel.readString();
        priority = parcel.readString();
        assignedStaff = parcel.readString();
        // The lists must be read in the order documents, complaintLogs, feedbacks, matching the
        // three writeTypedList calls. Otherwise elements would be built by the wrong CREATOR.
        documents = parcel.createTypedArrayList(ComplaintDocument.CREATOR);
        complaintLogs = parcel.createTypedArrayList(ComplaintLog.CREATOR);
        feedbacks = parcel.createTypedArrayList(ComplaintFeedback.CREATOR);
        urgency = parcel.readInt();
        currentFixedState = parcel.readString();
        societyName = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeInt(complaintId);
        dest.writeString(ticketNumber);
        dest.writeInt(societyId);
        dest.writeInt(userId);
        dest.writeString(heading);
        dest.writeString(text);
        dest.writeByte((byte) (actionFlag ? 1 : 0));
        dest.writeString(flatNumber);
        dest.writeByte((byte) (isUrgent ? 1 : 0));
        dest.writeString(complaintType);
        dest.writeString(issueType);
        dest.writeString(issueStatus);
        dest.writeByte((byte) (reopenStatus ? 1 : 0));
        dest.writeString(reopenStatusId);
        dest.writeString(colorCode);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(url);
        dest.writeString(categoryType);
        dest.writeString(updatedBy);
        dest.writeString(postedBy);
        dest.writeString(priority);
        dest.writeString(assignedStaff);
        // writeTypedList stores the list size, or -1 for a null list, followed by the
        // writeToParcel output of each element.
        dest.writeTypedList(documents);
        dest.writeTypedList(complaintLogs);
        dest.writeTypedList(feedbacks);
        dest.writeInt(urgency);
        dest.writeString(currentFixedState);
        dest.writeString(societyName);
    }

    public static final Creator<Complaint> CREATOR = new Creator<Complaint>() {
        @Override
        public Complaint createFromParcel(Parcel parcel) {
            return new Complaint(parcel);
        }

        @Override
        public Complaint[] newArray(int size) {
            return new Complaint[size];
        }
    };
}
