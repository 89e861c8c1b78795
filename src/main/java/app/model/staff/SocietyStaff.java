/*
 * Models a staff entry of a society, filled by Gson from JSON and parcelled for passing between
 * Android components. The Parcel constructor and writeToParcel must handle id, societyId, name,
 * active, createdAt, updatedAt, estimatedTime, estimatedValue, createdById and createdBy in the
 * same sequence. Each nullable Integer is preceded by a presence byte, so a null value survives
 * the trip.
 */
package app.model.staff;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SocietyStaff implements Parcelable{
    @SerializedName("id")
    public Integer id;
    @SerializedName("society_id")
    public Integer societyId;
    @SerializedName("name")
    public String name;
    @SerializedName("active")
    public Integer active;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("estimated_time")
    public String estimatedTime;
    @SerializedName("estimated_value")
    public Integer estimatedValue;
    @SerializedName("created_by_id")
    public Integer createdById;
    @SerializedName("created_by")
    public String createdBy;
    /**
     * Declared as Object, so Gson keeps whatever JSON value arrives here in its generic form.
     */
    @SerializedName("icon_url")
    public Object iconUrl;
    /**
     * Holds a nested months, days, hours and minutes breakdown. ElapsedTime is a plain Gson holder
     * and not a Parcelable.
     */
    @SerializedName("support_staff_estimated_time_hash")
    public ElapsedTime supportStaffEstimatedTime;

    /**
     * For each Integer, a 0 byte restores null and skips the int, and any other byte means the
     * next int is the value. Strings need no marker because readString restores null itself.
     */
    public SocietyStaff(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            societyId = null;
        } else {
            societyId = in.readInt();
        }
        name = in.readString();
        if (in.readByte() == 0) {
            active = null;
        } else {
            active = in.readInt();
        }
        createdAt = in.readString();
        updatedAt = in.readString();
        estimatedTime = in.readString();
        if (in.readByte() == 0) {
            estimatedValue = null;
        } else {
            estimatedValue = in.readInt();
        }
        if (in.readByte() == 0) {
            createdById = null;
        } else {
            createdById = in.readInt();
        }
        createdBy = in.readString();
    }

    public static final Creator<SocietyStaff> CREATOR = new Creator<SocietyStaff>() {
        @Override
        public SocietyStaff createFromParcel(Parcel in) {
            return new SocietyStaff(in);
        }

        @Override
        public SocietyStaff[] newArray(int size) {
            return new SocietyStaff[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (id == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(id);
        }
        if (societyId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(societyId);
        }
        parcel.writeString(name);
        // A null active writes just byte 0. An active of 1 writes byte 1 and then int 1, which is
        // read back as 1.
        if (active == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(active);
        }
        parcel.writeString(createdAt);
        parcel.writeString(updatedAt);
        parcel.writeString(estimatedTime);
        if (estimatedValue == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(estimatedValue);
        }
        if (createdById == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(createdById);
        }
        // createdBy is the last value in the parcel, matching the constructor's final readString.
        parcel.writeString(createdBy);
    }
}
