/*
 * Models one gate pass entry decoded from JSON, covering who or what went in and out, the staff
 * and visitor details and the attachments, and lets it travel between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor follow one fixed order that differs from
 * the field declaration order, starting with staffType, name and mobileNumber, and the two must
 * stay in lockstep. OutwardGood holds one of these, and OutwardGoodsList parcels lists of them
 * through CREATOR.
 */
package app.staff;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GatePass implements Parcelable {

    @SerializedName("id")
    public Integer id;

    @SerializedName("resource_id")
    public Integer resourceId;

    @SerializedName("resource_type")
    public String resourceType;

    @SerializedName("user_society_id")
    public Integer userSocietyId;

    @SerializedName("in_at")
    public String inAt;

    @SerializedName("out_at")
    public String outAt;

    @SerializedName("staff_type")
    public String staffType;

    @SerializedName("name")
    public String name;

    @SerializedName("mobile_number")
    public String mobileNumber;

    @SerializedName("description")
    public String description;

    @SerializedName("society_staff_id")
    public Integer societyStaffId;

    @SerializedName("out_by_id")
    public Integer outById;

    @SerializedName("item_name")
    public String itemName;

    /**
     * Stays null when the JSON lacks the key; a null list is parceled as a length of -1 and read
     * back as null rather than as an empty list.
     */
    @SerializedName("attachments")
    public List<Attachment> attachments = null;

    @SerializedName("society_staff_name")
    public String societyStaffName;

    @SerializedName("out_by")
    public String outBy;

    @SerializedName("in_by")
    public String inBy;

    @SerializedName("visitor_type")
    public String visitorType;

    @SerializedName("profile_image")
    public String profileImage;

    @SerializedName("flat")
    public String flat;

    @SerializedName("created_date")
    public String createdDate;

    // Nullable integers are written as a presence byte followed by the value
    public void writeToParcel(Parcel dest, int flags) {
        // Strings come first because the Parcel constructor reads staffType, name and mobileNumber
        // first; moving any write here means moving the matching read.
        dest.writeString(staffType);
        dest.writeString(name);
        dest.writeString(mobileNumber);
        if (societyStaffId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(societyStaffId);
        }
        dest.writeString(itemName);
        dest.writeString(description);
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (resourceId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(resourceId);
        }
        dest.writeString(resourceType);
        if (userSocietyId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userSocietyId);
        }
        dest.writeString(inAt);
        dest.writeString(outAt);
        if (outById == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(outById);
        }
        // Each element is written by Attachment.writeToParcel, so a change to Attachment's layout
        // also changes this parcel's layout.
        dest.writeTypedList(attachments);
        dest.writeString(societyStaffName);
        dest.writeString(outBy);
        dest.writeString(inBy);
        dest.writeString(visitorType);
        dest.writeString(profileImage);
        dest.writeString(flat);
        dest.writeString(createdDate);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Reads back in writeToParcel's order. For example, the byte read for societyId comes right
     * after mobileNumber, and a 0 there leaves the field null without consuming an int.
     */
    public GatePass(Parcel in) {
        staffType = in.readString();
        name = in.readString();
        mobileNumber = in.readString();
        if (in.readByte() == 0) {
            societyStaffId = null;
        } else {
            societyStaffId = in.readInt();
        }
        itemName = in.readString();
        description = in.readString();
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            resourceId = null;
        } else {
            resourceId = in.readInt();
        }
        resourceType = in.readString();
        if (in.readByte() == 0) {
            userSocietyId = null;
        } else {
            userSocietyId = in.readInt();
        }
        inAt = in.readString();
        outAt = in.readString();
        if (in.readByte() == 0) {
            outById = null;
        } else {
            outById = in.readInt();
        }
        // Uses Attachment.CREATOR, so each element is rebuilt by Attachment's Parcel constructor.
        attachments = in.createTypedArrayList(Attachment.CREATOR);
        societyStaffName = in.readString();
        outBy = in.readString();
        inBy = in.readString();
        visitorType = in.readString();
        profileImage = in.readString();
        flat = in.readString();
        createdDate = in.readString();
    }

    /**
     * Lets callers build an empty pass and fill the public fields directly; every field starts out
     * null.
     */
    public GatePass() {
    }

    public static final Creator<GatePass> CREATOR = new Creator<GatePass>() {
        public GatePass createFromParcel(Parcel in) {
            return new GatePass(in);
        }

        public GatePass[] newArray(int size) {
            return new GatePass[size];
        }
    };

}
