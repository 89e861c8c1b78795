/*
 * Models one feedback entry on a complaint as Gson fills it, and travels inside a Complaint's
 * Parcel as an element of a typed list. The Parcel constructor reads back, in the same order, the
 * ten values writeToParcel writes. priorityLevel is not among them, so it is null on a rebuilt
 * copy.
 */
package app.complaint;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ComplaintFeedback implements Parcelable {
    @SerializedName("id")
    public int feedbackId;

    @SerializedName("comment")
    public String comment;

    @SerializedName("rating")
    public int rating;

    @SerializedName("priority")
    public Object priorityLevel;

    @SerializedName("current_status")
    public String currentStatus;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("log_by")
    public String logBy;

    @SerializedName("status")
    public String feedbackStatus;

    @SerializedName("staff")
    public String staff;

    @SerializedName("r_image")
    public String replyImage;

    @SerializedName("r_flat")
    public String replyFlat;

    /**
     * The read order must follow writeToParcel exactly. For example, swapping comment and rating
     * would read the string's data as an int.
     */
    public ComplaintFeedback(Parcel parcel) {
        feedbackId = parcel.readInt();
        comment = parcel.readString();
        rating = parcel.readInt();
        currentStatus = parcel.readString();
        createdAt = parcel.readString();
        logBy = parcel.readString();
        feedbackStatus = parcel.readString();
        staff = parcel.readString();
        replyImage = parcel.readString();
        replyFlat = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // Writes the ten values in the order the Parcel constructor reads them. Any field added
        // here needs a read at the same position there.
        dest.writeInt(feedbackId);
        dest.writeString(comment);
        dest.writeInt(rating);
        dest.writeString(currentStatus);
        dest.writeString(createdAt);
        dest.writeString(logBy);
        dest.writeString(feedbackStatus);
        dest.writeString(staff);
        dest.writeString(replyImage);
        dest.writeString(replyFlat);
    }

    /**
     * Complaint's Parcel constructor passes this CREATOR to createTypedArrayList to rebuild its
     * feedbacks.
     */
    public static final Creator<ComplaintFeedback> CREATOR = new Creator<ComplaintFeedback>() {
        @Override
        public ComplaintFeedback createFromParcel(Parcel parcel) {
            return new ComplaintFeedback(parcel);
        }

        @Override
        public ComplaintFeedback[] newArray(int size) {
            return new ComplaintFeedback[size];
        }
    };
}
