/*
 * Models a notice from the server: Gson fills the annotated fields from JSON, and the Parcelable
 * methods carry it between components. Parceling is recursive, since the attached flat, user
 * society and user, plus the document and recipient lists, are each written by their own
 * writeToParcel and read back by their own CREATOR. The constructor must read field for field in
 * the order writeToParcel writes, or every later value shifts.
 */
package app.model.resident;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import notices.NoticeDocument;

public class Notice implements Parcelable {

    @SerializedName(value = "id")
    public int id;
    @SerializedName(value = "id_society")
    public int idSociety;
    @SerializedName(value = "notice_heading")
    public String noticeHeading;
    @SerializedName(value = "notice_text")
    public String noticeText;
    @SerializedName(value = "IsDelete")
    public boolean isDelete;
    @SerializedName(value = "expire_time")
    public String expireTime;
    @SerializedName(value = "created_at")
    public String createdAt;
    @SerializedName(value = "updated_at")
    public String updatedAt;
    @SerializedName(value = "status")
    public String status;
    @SerializedName(value = "is_expired")
    public int isExpired;
    @SerializedName(value = "shared")
    public int shared;
    @SerializedName(value = "documents")
    public ArrayList<NoticeDocument> documents = null;
    @SerializedName(value = "sharedwith")
    public ArrayList<NoticeRecipient> noticeRecipients = null;
    /**
     * comment, cancelerId, canceledBy and active are typed Object and are not written to the
     * Parcel, so a Notice rebuilt from a Parcel has all four null.
     */
    @SerializedName(value = "comment")
    public Object comment;
    @SerializedName(value = "canceler_id")
    public Object cancelerId;
    @SerializedName(value = "canceled_by")
    public Object canceledBy;
    @SerializedName(value = "active")
    public Object active;
    @SerializedName(value = "user_flat")
    public Flat flat;
    @SerializedName(value = "user_society")
    public UserSociety userSociety;
    @SerializedName(value = "user")
    public User user;


    public Notice(Parcel in) {
        id = in.readInt();
        idSociety = in.readInt();
        noticeHeading = in.readString();
        noticeText = in.readString();
        // The boolean travels as one byte: writeToParcel stores 1 or 0, and any nonzero byte reads
        // back as true.
        isDelete = in.readByte() != 0;
        expireTime = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        status = in.readString();
        isExpired = in.readInt();
        shared = in.readInt();
        // createTypedArrayList returns null when the written list was null, because writeTypedList
        // records a length of -1 for it; a non-null empty list comes back empty.
        documents = in.createTypedArrayList(NoticeDocument.CREATOR);
        // Each nested object is read with its own class's loader to find its CREATOR; a null
        // written by writeParcelable reads back as null.
        flat = in.readParcelable(Flat.class.getClassLoader());
        userSociety = in.readParcelable(UserSociety.class.getClassLoader());
        user = in.readParcelable(User.class.getClassLoader());
        noticeRecipients = in.createTypedArrayList(NoticeRecipient.CREATOR);
    }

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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(idSociety);
        dest.writeString(noticeHeading);
        dest.writeString(noticeText);
        dest.writeByte((byte) (isDelete ? 1 : 0));
        dest.writeString(expireTime);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(status);
        dest.writeInt(isExpired);
        dest.writeInt(shared);
        dest.writeTypedList(documents);
        dest.writeParcelable(flat, flags);
        dest.writeParcelable(userSociety, flags);
        dest.writeParcelable(user, flags);
        dest.writeTypedList(noticeRecipients);
    }
}
