/*
 * Holds one notification preference, filled by Gson from keyed JSON and passed between Android
 * components as a Parcel. The Integer ids use a presence byte before the value. The nullable
 * Boolean allowed packs three states into one byte. The constructor reads in the same order
 * writeToParcel writes.
 */
package app.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NotificationSetting implements Parcelable {
    @SerializedName("id")
    public Integer id;
    @SerializedName("user_id")
    public Integer userId;
    @SerializedName("society_id")
    public Integer societyId;
    @SerializedName("notif_type")
    public String notifType;
    @SerializedName("allowed")
    public Boolean allowed;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;

    public NotificationSetting(Parcel in) {
        byte tmpId = in.readByte();
        // A 0 flag means null and no int follows, so readInt is called only when a value was
        // actually written.
        id = tmpId == 0 ? null : in.readInt();
        byte tmpUserId = in.readByte();
        userId = tmpUserId == 0 ? null : in.readInt();
        byte tmpSocietyId = in.readByte();
        societyId = tmpSocietyId == 0 ? null : in.readInt();
        notifType = in.readString();
        // 0 = null, 1 = true, anything else = false
        byte tmpAllowed = in.readByte();
        allowed = tmpAllowed == 0 ? null : tmpAllowed == 1;
        createdAt = in.readString();
        updatedAt = in.readString();
    }

    public static final Creator<NotificationSetting> CREATOR = new Creator<NotificationSetting>() {
        @Override
        public NotificationSetting createFromParcel(Parcel in) {
            return new NotificationSetting(in);
        }

        @Override
        public NotificationSetting[] newArray(int size) {
            return new NotificationSetting[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (userId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userId);
        }
        if (societyId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(societyId);
        }
        dest.writeString(notifType);
        // Encodes null as 0, true as 1 and false as 2, so false survives the trip: 2 is not 0, and
        // 2 == 1 is false, giving Boolean false back. Writing 0 for false would come back as null
        // instead.
        dest.writeByte((byte) (allowed == null ? 0 : allowed ? 1 : 2));
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
    }
}
