/*
 * Describes a society staff member as decoded from JSON, including identity, blocking status,
 * expiry, ratings and the flats they work in, and copies it through Android parcels. writeToParcel
 * and the Parcel constructor walk the same fixed sequence: nullable Integers use a presence byte,
 * and isBlocked uses a three-state byte. The nested lists are handled by ResidentReview and
 * FlatStaff through their CREATORs, so their layouts become part of this one. expiresInHash and
 * blockedBy are not in the parcel form and are null on a rebuilt object.
 */
package app.staff;

import android.os.Parcel;
import android.os.Parcelable;

import app.data.review.ResidentReview;
import app.data.review.ScheduleTime;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StaffProfile implements Parcelable {

    @SerializedName("id")
    public Integer id;
    @SerializedName("society_id")
    public Integer societyId;
    @SerializedName("staff_type")
    public String staffType;
    @SerializedName("first_name")
    public String firstName;
    @SerializedName("full_name")
    public String fullName;
    @SerializedName("last_name")
    public String lastName;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("user_id")
    public Integer userId;
    @SerializedName("active")
    public Integer active;
    @SerializedName("soc_staff_id")
    public String socStaffId;
    @SerializedName("expiry")
    public String expiry;
    @SerializedName("expires_in_hash")
    public ScheduleTime expiresInHash;
    @SerializedName("created_at")
    public String createdAt;
    /**
     * Kept as a Boolean so a missing key stays null, and the parcel form preserves that null
     * through its 0 byte.
     */
    @SerializedName("is_blocked")
    public Boolean isBlocked;
    @SerializedName("blocked_by")
    public Object blockedBy;
    @SerializedName("blocked_on")
    public String blockedOn;
    @SerializedName("block_reason")
    public String blockReason;
    @SerializedName("url")
    public String url;
    @SerializedName("expires_in")
    public String expiresIn;
    @SerializedName("type_id")
    public Integer typeId;
    @SerializedName("work_type")
    public String workType;
    @SerializedName("document")
    public String document;
    @SerializedName("staff_image_url")
    public String staffImageUrl;
    @SerializedName("average_rating")
    public Integer averageRating;
    @SerializedName("ratings")
    public List<ResidentReview> ratings = null;

    @SerializedName("asso_with_count")
    public Integer assoWithCount;

    @SerializedName("staff_workings")
    public ArrayList<FlatStaff> staffWorkings = null;

    /**
     * Field order here is the contract with the Parcel constructor. For example, id=null and
     * societyId=7 write the bytes 0 and 1 followed by the int 7, and the reader consumes exactly
     * those three values before staffType.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (societyId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(societyId);
        }
        dest.writeString(staffType);
        dest.writeString(firstName);
        dest.writeString(fullName);
        dest.writeString(lastName);
        dest.writeString(mobile);
        if (userId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userId);
        }
        if (active == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(active);
        }
        dest.writeString(socStaffId);
        dest.writeString(expiry);
        dest.writeString(createdAt);
        // 0 = null, 1 = true, 2 = false
        dest.writeByte((byte) (isBlocked == null ? 0 : isBlocked ? 1 : 2));
        dest.writeString(blockedOn);
        dest.writeString(blockReason);
        dest.writeString(url);
        dest.writeString(expiresIn);
        if (typeId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(typeId);
        }
        dest.writeString(workType);
        dest.writeString(document);
        dest.writeString(staffImageUrl);
        if (averageRating == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(averageRating);
        }
        // A null ratings list is written as length -1 and read back as null; otherwise each entry
        // goes through ResidentReview's own writeToParcel.
        dest.writeTypedList(ratings);
        // assoWithCount sits between the two lists, so the reader must take its presence byte
        // after ratings and before staffWorkings.
        if (assoWithCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(assoWithCount);
        }
        dest.writeTypedList(staffWorkings);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors writeToParcel step for step; a read added or dropped here without the matching write
     * misaligns every field after it.
     */
    public StaffProfile(Parcel in) {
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
        staffType = in.readString();
        firstName = in.readString();
        fullName = in.readString();
        lastName = in.readString();
        mobile = in.readString();
        if (in.readByte() == 0) {
            userId = null;
        } else {
            userId = in.readInt();
        }
        if (in.readByte() == 0) {
            active = null;
        } else {
            active = in.readInt();
        }
        socStaffId = in.readString();
        expiry = in.readString();
        createdAt = in.readString();
        // Decodes the three-state byte: 0 gives null, 1 gives true, and any other value, normally
        // 2, gives false.
        byte tmpIsBlocked = in.readByte();
        isBlocked = tmpIsBlocked == 0 ? null : tmpIsBlocked == 1;
        blockedOn = in.readString();
        blockReason = in.readString();
        url = in.readString();
        expiresIn = in.readString();
        if (in.readByte() == 0) {
            typeId = null;
        } else {
            typeId = in.readInt();
        }
        workType = in.readString();
        document = in.readString();
        staffImageUrl = in.readString();
        if (in.readByte() == 0) {
            averageRating = null;
        } else {
            averageRating = in.readInt();
        }
        // ResidentReview.CREATOR must consume exactly what ResidentReview's writeToParcel wrote,
        // because the values that follow are read from the same parcel.
        ratings = in.createTypedArrayList(ResidentReview.CREATOR);

        if (in.readByte() == 0) {
            assoWithCount = null;
        } else {
            assoWithCount = in.readInt();
        }

        // This is the last value read, matching the last write in writeToParcel; each flat entry
        // is rebuilt by FlatStaff.CREATOR.
        staffWorkings = in.createTypedArrayList(FlatStaff.CREATOR);
    }

    public static final Creator<StaffProfile> CREATOR = new Creator<StaffProfile>() {
        @Override
        public StaffProfile createFromParcel(Parcel in) {
            return new StaffProfile(in);
        }

        @Override
        public StaffProfile[] newArray(int size) {
            return new StaffProfile[size];
        }
    };
}
