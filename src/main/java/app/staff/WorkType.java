/*
 * Represents one work type, made of an optional numeric id and a staff-type name. It can be built
 * directly, filled by Gson from JSON, or rebuilt from a Parcel. The id is written behind a
 * presence byte so that a null survives the trip, followed by the name.
 */
package app.staff;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WorkType implements Parcelable {

    @SerializedName("id")
    public Integer id;
    @SerializedName("staff_type")
    public String staffType;

    /**
     * Builds an instance directly; both values may be null, and a null id is carried through the
     * Parcel unchanged.
     */
    public WorkType(Integer id, String staffType) {
        this.id = id;
        this.staffType = staffType;
    }

    /**
     * A marker byte of 0 means the id was null and no int follows; otherwise the next int is the
     * id, and the name string comes after it.
     */
    public WorkType(Parcel source) {
        if (source.readByte() == 0) {
            this.id = null;
        } else {
            this.id = source.readInt();
        }

        this.staffType = source.readString();
    }

    public static final Creator<WorkType> CREATOR = new Creator<WorkType>() {
        public WorkType createFromParcel(Parcel source) {
            return new WorkType(source);
        }

        public WorkType[] newArray(int size) {
            return new WorkType[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // For example, an id of 5 writes the byte 1 and then the int 5, while a null id writes
        // only the byte 0.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.id);
        }

        dest.writeString(this.staffType);
    }

}
