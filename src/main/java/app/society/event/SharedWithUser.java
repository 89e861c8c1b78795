/*
 * Models one entry of an event's shared-with list as Gson maps it, and parcels part of it. The
 * three Integers travel as a presence byte plus a value, followed by the two timestamps as
 * Strings. The Object fields userId and user are not parcelled, so they are null after
 * unparcelling.
 */
package app.society.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SharedWithUser implements Parcelable {

    /**
     * eventId holds the JSON "id" key, while eventRefId holds "event_id".
     */
    @SerializedName("id")
    public Integer eventId;
    @SerializedName("event_id")
    public Integer eventRefId;
    /**
     * Typed as Object so that Gson accepts any JSON value here; neither parcel method touches it.
     */
    @SerializedName("user_id")
    public Object userId;
    @SerializedName("active")
    public Integer active;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("user")
    public Object user;

    /**
     * Reads eventId, eventRefId and active as flag-guarded ints, then createdAt and updatedAt,
     * matching writeToParcel exactly.
     */
    public SharedWithUser(Parcel in) {
        if (in.readByte() == 0) {
            eventId = null;
        } else {
            eventId = in.readInt();
        }
        if (in.readByte() == 0) {
            eventRefId = null;
        } else {
            eventRefId = in.readInt();
        }
        if (in.readByte() == 0) {
            active = null;
        } else {
            active = in.readInt();
        }
        createdAt = in.readString();
        updatedAt = in.readString();
    }

    public static final Creator<SharedWithUser> CREATOR = new Creator<SharedWithUser>() {
        @Override
        public SharedWithUser createFromParcel(Parcel in) {
            return new SharedWithUser(in);
        }

        @Override
        public SharedWithUser[] newArray(int size) {
            return new SharedWithUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (eventId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(eventId);
        }
        if (eventRefId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(eventRefId);
        }
        // An active value of 1 is written as byte 1 and then int 1; a null active writes a single
        // 0, so the reader sets it back to null.
        if (active == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(active);
        }
        parcel.writeString(createdAt);
        parcel.writeString(updatedAt);
    }
}
