/*
 * Gson model of one entry in a notice's shared-with list, also parceled so that Notice can write
 * the list with writeTypedList and read it back through CREATOR. Seven scalar fields cross the
 * parcel in one fixed order.
 */
package notices;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NoticeRecipient implements Parcelable {

    @SerializedName("id")
    public int recipientId;
    @SerializedName("notice_id")
    public int noticeId;
    /**
     * Object because the JSON value may be null or a number; Gson turns a number into a Double.
     */
    @SerializedName("user_id")
    public Object userId;
    /**
     * A plain int, so a missing active key gives 0, which cannot be told apart from an explicit 0.
     */
    @SerializedName("active")
    public int active;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("user_society_id")
    public int userSocietyId;
    @SerializedName("flat_number")
    public String flatNumber;
    @SerializedName("user")
    public UserProfile user;

    /**
     * Mirrors writeToParcel field for field. userId and user are never written, so a rebuilt
     * recipient has them null.
     */
    public NoticeRecipient(Parcel in) {
        recipientId = in.readInt();
        noticeId = in.readInt();
        active = in.readInt();
        createdAt = in.readString();
        updatedAt = in.readString();
        userSocietyId = in.readInt();
        flatNumber = in.readString();
    }

    /**
     * Notice's createTypedArrayList calls createFromParcel once for each entry it reads, and
     * newArray only sizes the typed array.
     */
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

    /**
     * The flags argument is ignored because no nested object is written; writeTypedList in Notice
     * calls this once for each recipient in the list.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(recipientId);
        parcel.writeInt(noticeId);
        parcel.writeInt(active);
        parcel.writeString(createdAt);
        parcel.writeString(updatedAt);
        parcel.writeInt(userSocietyId);
        parcel.writeString(flatNumber);
    }
}
