/*
 * Describes one recipient a notice was shared with, filled from JSON by Gson and passed around as
 * a Parcelable. Only the int and String fields cross the Parcel, and the constructor reads them in
 * exactly the order writeToParcel writes them.
 */
package app.model.resident;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NoticeRecipient implements Parcelable {

    @SerializedName(value = "id")
    public int id;
    @SerializedName(value = "notice_id")
    public int noticeId;
    /**
     * userId is typed Object, so Gson picks its runtime type from the JSON value: a number becomes
     * a Double and a string a String.
     */
    @SerializedName(value = "user_id")
    public Object userId;
    @SerializedName(value = "active")
    public int active;
    @SerializedName(value = "created_at")
    public String createdAt;
    @SerializedName(value = "updated_at")
    public String updatedAt;
    @SerializedName(value = "user_society_id")
    public int userSocietyId;
    @SerializedName(value = "flat_number")
    public String flatNumber;
    @SerializedName(value = "user")
    public User user;

    /**
     * userId and user are neither written nor read here, so after a round trip through a Parcel
     * both are null.
     */
    public NoticeRecipient(Parcel in) {
        id = in.readInt();
        noticeId = in.readInt();
        active = in.readInt();
        createdAt = in.readString();
        updatedAt = in.readString();
        userSocietyId = in.readInt();
        flatNumber = in.readString();
    }

    public static final Creator<NoticeRecipient> CREATOR = new Creator<NoticeRecipient>() {
        @Override
        public NoticeRecipient createFromParcel(Parcel in) {
            return new NoticeRecipient(in);
        }

        @Override
        public NoticeRecipient[] newArray(int size) {
            return new NoticeRecipient[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(noticeId);
        dest.writeInt(active);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeInt(userSocietyId);
        dest.writeString(flatNumber);
    }
}
