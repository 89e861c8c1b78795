/*
 * Links a staff member to a flat, filled by Gson from JSON and passed between components through a
 * Parcel. Nullable number and string fields are preceded by a presence byte, so a null can survive
 * the trip. The nested StaffDetail is written as a Parcelable, and the Parcel constructor has to
 * read everything in the order writeToParcel writes it.
 */
package app.staff;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FlatStaff implements Parcelable {

    /**
     * Each nullable field starts with a marker byte: 0 means null, and anything else means the
     * value follows. The markers and values must be consumed in the same order writeToParcel
     * produced them.
     */
    public FlatStaff(Parcel source) {
        if (source.readByte() == 0) {
            this.id = null;
        } else {
            this.id = source.readInt();
        }

        if (source.readByte() == 0) {
            this.staffId = null;
        } else {
            this.staffId = source.readString();
        }

        if (source.readByte() == 0) {
            this.flatId = null;
        } else {
            this.flatId = source.readInt();
        }

        if (source.readByte() == 0) {
            this.active = null;
        } else {
            this.active = source.readInt();
        }

        this.createdAt = source.readString();
        this.updatedAt = source.readString();
        // Uses StaffDetail's class loader so that readParcelable can resolve the class name that
        // writeParcelable stored and then call its CREATOR.
        this.staff = source.readParcelable(StaffDetail.class.getClassLoader());
    }

    public static final Creator<FlatStaff> CREATOR = new Creator() {
        public FlatStaff createFromParcel(Parcel source) {
            return new FlatStaff(source);
        }

        public FlatStaff[] newArray(int size) {
            return new FlatStaff[size];
        }
    };
    @SerializedName("id")
    public Integer id;
    @SerializedName("staff_id")
    public String staffId;
    @SerializedName("flat_id")
    public Integer flatId;
    @SerializedName("active")
    public Integer active;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("is_delete")
    public Object isDeleted;
    @SerializedName("staff")
    public StaffDetail staff;
    @SerializedName("flat")
    public FlatAddress flat;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // For example, a null id writes the single byte 0, while an id of 7 writes the byte 1
        // followed by the int 7.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.id);
        }

        if (this.staffId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(this.staffId);
        }

        if (this.flatId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.flatId);
        }

        if (this.active == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.active);
        }

        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);

        // writeParcelable stores the object's class name before its contents, which is what
        // readParcelable in the constructor relies on.
        dest.writeParcelable(this.staff, flags);
    }

}
