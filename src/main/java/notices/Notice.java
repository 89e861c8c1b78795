/*
 * Represents a notice decoded by Gson from JSON and passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order, since a
 * Parcel has no keys. The nested objects and the documents and recipient lists travel inside it.
 * The four Object-typed fields are never written, so a copy rebuilt through CREATOR has them null.
 */
package notices;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Notice implements Parcelable {

    @SerializedName("id")
    public int noticeId;
    @SerializedName("id_society")
    public int societyId;
    @SerializedName("notice_heading")
    public String noticeHeading;
    @SerializedName("notice_text")
    public String noticeText;
    @SerializedName("IsDelete")
    public boolean isDelete;
    @SerializedName("expire_time")
    public String expireTime;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("status")
    public String status;
    @SerializedName("canceler_id")
    public Object cancelerId;
    @SerializedName("canceled_by")
    public Object canceledBy;
    @SerializedName("active")
    public Object active;
    @SerializedName("is_expired")
    public int isExpired;
    @SerializedName("comment")
    public Object comment;
    @SerializedName("shared")
    public int shared;
    @SerializedName("documents")
    public ArrayList<NoticeDocument> documents = null;
    @SerializedName("user_flat")
    public FlatLocation userFlat;
    @SerializedName("user_society")
    public SocietyMembership userSociety;
    @SerializedName("user")
    public UserProfile user;
    @SerializedName("sharedwith")
    public ArrayList<NoticeRecipient> sharedWith = null;

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field must go at the same
     * position in both, or later reads land on the wrong bytes.
     */
    public Notice(Parcel in) {
        noticeId = in.readInt();
        societyId = in.readInt();
        noticeHeading = in.readString();
        noticeText = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, matching writeToParcel.
        isDelete = in.readByte() != 0;
        expireTime = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        status = in.readString();
        isExpired = in.readInt();
        shared = in.readInt();
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        documents = in.createTypedArrayList(NoticeDocument.CREATOR);
        userFlat = in.readParcelable(FlatLocation.class.getClassLoader());
        userSociety = in.readParcelable(SocietyMembership.class.getClassLoader());
        user = in.readParcelable(UserProfile.class.getClassLoader());
        sharedWith = in.createTypedArrayList(NoticeRecipient.CREATOR);
    }

    /**
     * Android uses this to rebuild Notice objects, and arrays of them, from a Parcel.
     */
    public static final Creator<Notice> CREATOR = new Creator<Notice>() {
        @Override
        public Notice createFromParcel(Parcel in) {
            return new Notice(in);
        }

        @Override
        public Notice[] newArray(int size) {
            return new Notice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(noticeId);
        parcel.writeInt(societyId);
        parcel.writeString(noticeHeading);
        parcel.writeString(noticeText);
        parcel.writeByte((byte) (isDelete ? 1 : 0));
        parcel.writeString(expireTime);
        parcel.writeString(createdAt);
        parcel.writeString(updatedAt);
        parcel.writeString(status);
        parcel.writeInt(isExpired);
        parcel.writeInt(shared);
        // Each element is flattened with its own writeToParcel and no class name is stored, so the
        // reader must supply the element type's CREATOR.
        parcel.writeTypedList(documents);
        parcel.writeParcelable(userFlat, flags);
        parcel.writeParcelable(userSociety, flags);
        parcel.writeParcelable(user, flags);
        parcel.writeTypedList(sharedWith);
    }
}
