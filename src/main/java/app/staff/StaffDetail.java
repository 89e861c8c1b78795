/*
 * Describes one staff member's profile, filled by Gson from JSON and able to cross component
 * boundaries as a Parcelable. The Parcel constructor mirrors writeToParcel field by field. Strings
 * are written directly, the three nullable Integer fields (typeId, active, approved) are each
 * preceded by a presence byte, and the isBlocked boolean travels as one byte. Changing the order
 * on one side without the other shifts every value that follows.
 */
package app.staff;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StaffDetail implements Parcelable {

    @SerializedName("first_name")
    public String firstName;
    @SerializedName("last_name")
    public String lastName;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("staff_type")
    public String staffType;
    @SerializedName("type_id")
    public Integer typeId;
    @SerializedName("is_blocked")
    public boolean isBlocked;
    @SerializedName("block_requested_by")
    public String blockRequestedBy;
    /**
     * blockedOn, blockedBy and blockReason are Objects, so Gson keeps whatever JSON type arrives
     * for them.
     */
    @SerializedName("blocked_on")
    public Object blockedOn;
    @SerializedName("blocked_by")
    public Object blockedBy;
    @SerializedName("block_reason")
    public Object blockReason;
    @SerializedName("active")
    public Integer active;
    @SerializedName("document")
    public String document;
    @SerializedName("work_type")
    public String workType;
    @SerializedName("average_rating")
    public String averageRating;
    @SerializedName("approved")
    public Integer approved;
    @SerializedName("per_share")
    public String perShare;
    @SerializedName("staff_image_url")
    public String imageUrl;

    /**
     * Reads the four name and type strings, then typeId with its marker, then isBlocked, then the
     * remaining fields, in exactly the order writeToParcel writes them.
     */
    public StaffDetail(Parcel source) {
        this.firstName = source.readString();
        this.lastName = source.readString();
        this.mobile = source.readString();
        this.staffType = source.readString();
        // A marker byte of 0 means the writer had a null typeId, and no int follows it.
        if (source.readByte() == 0) {
            this.typeId = null;
        } else {
            this.typeId = source.readInt();
        }

        // A nonzero byte means blocked; the writer emits only 1 or 0.
        this.isBlocked = source.readByte() != 0;
        this.blockRequestedBy = source.readString();
        // The same marker scheme as typeId, so a null active stays null instead of becoming 0.
        if (source.readByte() == 0) {
            this.active = null;
        } else {
            this.active = source.readInt();
        }

        this.document = source.readString();
        this.workType = source.readString();
        this.averageRating = source.readString();
        if (source.readByte() == 0) {
            this.approved = null;
        } else {
            this.approved = source.readInt();
        }
        this.perShare = source.readString();
        this.imageUrl = source.readString();
    }

    public static final Creator<StaffDetail> CREATOR = new Creator() {
        public StaffDetail createFromParcel(Parcel source) {
            return new StaffDetail(source);
        }

        public StaffDetail[] newArray(int size) {
            return new StaffDetail[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Must mirror the constructor: strings, then the typeId marker and value, the isBlocked byte,
     * and so on down to imageUrl.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.mobile);
        dest.writeString(this.staffType);
        // For example, a typeId of 3 writes the byte 1 followed by the int 3, while a null typeId
        // writes only the byte 0.
        if (this.typeId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.typeId);
        }

        dest.writeByte((byte) (this.isBlocked ? 1 : 0));
        dest.writeString(this.blockRequestedBy);
        if (this.active == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.active);
        }

        dest.writeString(this.document);
        dest.writeString(this.workType);
        dest.writeString(this.averageRating);
        if (this.approved == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.approved);
        }
        dest.writeString(this.perShare);
        dest.writeString(this.imageUrl);
    }

}
