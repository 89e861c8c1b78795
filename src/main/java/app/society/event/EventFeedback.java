/*
 * Models one feedback entry on an event and parcels it. Integers use a presence byte before the
 * value so that null is kept. The six String fields follow in writer order. The two Object fields
 * are not parcelled, so they are null after unparcelling.
 */
package app.society.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EventFeedback implements Parcelable {

    @SerializedName("id")
    public Integer feedbackId;
    @SerializedName("comment")
    public String comment;
    @SerializedName("rating")
    public Integer rating;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("log_by")
    public String logBy;
    @SerializedName("r_flat")
    public String rFlat;
    @SerializedName("r_image")
    public String rImage;
    /**
     * Object-typed fields accept any JSON shape, but both parcel methods skip them.
     */
    @SerializedName("priority")
    public Object priority;
    @SerializedName("status")
    public String status;
    @SerializedName("current_status")
    public Object currentStatus;
    @SerializedName("staff")
    public String staff;

    /**
     * Strings are read as status, staff, rImage, rFlat, which is not declaration order but the
     * order writeToParcel uses; any change must be made on both sides.
     */
    public EventFeedback(Parcel in) {
        if (in.readByte() == 0) {
            feedbackId = null;
        } else {
            feedbackId = in.readInt();
        }
        comment = in.readString();
        if (in.readByte() == 0) {
            rating = null;
        } else {
            rating = in.readInt();
        }
        createdAt = in.readString();
        logBy = in.readString();
        status = in.readString();
        staff = in.readString();
        rImage = in.readString();
        rFlat = in.readString();
    }

    public static final Creator<EventFeedback> CREATOR = new Creator<EventFeedback>() {
        @Override
        public EventFeedback createFromParcel(Parcel in) {
            return new EventFeedback(in);
        }

        @Override
        public EventFeedback[] newArray(int size) {
            return new EventFeedback[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null id or rating writes only byte 0; a value writes byte 1 and then the int, so a
        // rating of 4 becomes the bytes 1 and 4.
        if (feedbackId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(feedbackId);
        }
        parcel.writeString(comment);
        if (rating == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(rating);
        }
        parcel.writeString(createdAt);
        parcel.writeString(logBy);
        parcel.writeString(status);
        parcel.writeString(staff);
        parcel.writeString(rImage);
        parcel.writeString(rFlat);
    }
}
