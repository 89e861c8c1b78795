/*
 * Records one visit's entry and exit as a Parcelable: ids, raw and display times, gate names, and
 * check-in and check-out flags. writeToParcel encodes nullable Integers with a presence byte,
 * nullable Booleans as one tri-state byte, and strings directly. The Parcel constructor decodes
 * them in the same order. entryGateId, checkinTime and checkoutTime are typed Object and are never
 * written, so a record read back from a Parcel has them null. CREATOR feeds the constructor when
 * VisitorPass reads its list.
 */
package visitor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One entry and exit record of a visitor, carried as a typed list element inside VisitorPass's
 * parcel.
 */
public class VisitorInOut implements Parcelable {
    @SerializedName("id")
    public Integer inOutId;
    @SerializedName("gatekeeper_id")
    public Integer gatekeeperId;
    @SerializedName("guest_entry_time")
    public String guestEntryTime;
    @SerializedName("guest_exit_time")
    public String guestExitTime;
    @SerializedName("entry_gate_id")
    public Object entryGateId;
    @SerializedName("exit_gate_id")
    public Integer exitGateId;
    @SerializedName("out_by_id")
    public Integer outById;
    @SerializedName("checkin_time")
    public Object checkinTime;
    @SerializedName("checkout_time")
    public Object checkoutTime;
    @SerializedName("check_in")
    public Boolean checkIn;
    @SerializedName("check_out")
    public Boolean checkOut;

    @SerializedName("entry_gate")
    public String entryGate;
    @SerializedName("exit_gate")
    public String exitGate;
    @SerializedName("guest_entry_time_show")
    public String guestEntryTimeShow;
    @SerializedName("guest_exit_time_show")
    public String guestExitTimeShow;
    @SerializedName("out_by")
    public String outBy;

    /**
     * No-argument constructor, so Gson constructs through it and callers can build a record
     * without a Parcel.
     */
    public VisitorInOut() {}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For an inOutId of 7 the stream holds 1 and then 7. For null it holds only 0.
        if (this.inOutId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(this.inOutId);
        }
        if (this.gatekeeperId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(this.gatekeeperId);
        }
        // The two raw time strings sit between the gatekeeperId flag and the exitGateId flag.
        // writeString handles null by itself, so they need no presence byte.
        dest.writeString(this.guestEntryTime);
        dest.writeString(this.guestExitTime);
        // Presence byte: 0 for null, or 1 followed by the int.
        if (this.exitGateId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(this.exitGateId);
        }
        if (this.outById == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(this.outById);
        }
        // Tri-state byte: 0 is null, 1 is true and 2 is false.
        dest.writeByte((byte) (this.checkIn == null ? 0 : this.checkIn ? 1 : 2));
        // checkIn true with checkOut false gives bytes 1 and 2. Both null gives 0 and 0.
        dest.writeByte((byte) (this.checkOut == null ? 0 : this.checkOut ? 1 : 2));
        // The five strings at the end close the record. A new field needs a write here and a read
        // at the matching spot in the Parcel constructor.
        dest.writeString(this.entryGate);
        dest.writeString(this.exitGate);
        dest.writeString(this.guestEntryTimeShow);
        dest.writeString(this.guestExitTimeShow);
        dest.writeString(this.outBy);
    }

    public VisitorInOut(Parcel in) {
        // Reads mirror the writes one for one, presence flags included.
        if (in.readByte() == 0) {
            this.inOutId = null;
        } else {
            this.inOutId = in.readInt();
        }
        if (in.readByte() == 0) {
            this.gatekeeperId = null;
        } else {
            this.gatekeeperId = in.readInt();
        }
        this.guestEntryTime = in.readString();
        this.guestExitTime = in.readString();
        if (in.readByte() == 0) {
            this.exitGateId = null;
        } else {
            this.exitGateId = in.readInt();
        }
        if (in.readByte() == 0) {
            this.outById = null;
        } else {
            this.outById = in.readInt();
        }
        // 0 gives null. Otherwise the value is true only for 1 and false for anything else.
        byte tmpCheckIn = in.readByte();
        this.checkIn = tmpCheckIn == 0 ? null : tmpCheckIn == 1;
        byte tmpCheckOut = in.readByte();
        this.checkOut = tmpCheckOut == 0 ? null : tmpCheckOut == 1;

        this.entryGate = in.readString();
        this.exitGate = in.readString();
        this.guestEntryTimeShow = in.readString();
        this.guestExitTimeShow = in.readString();
        this.outBy = in.readString();
    }

    @Override
    public int describeContents() {
        // Always 0, because no field holds a file descriptor.
        return 0;
    }

    /**
     * createFromParcel reads one record through the Parcel constructor. newArray gives an array of
     * null slots sized for Parcel to fill.
     */
    public static final Creator<VisitorInOut> CREATOR = new Creator<VisitorInOut>() {
        @Override
        public VisitorInOut createFromParcel(Parcel in) {
            return new VisitorInOut(in);
        }

        @Override
        public VisitorInOut[] newArray(int size) {
            return new VisitorInOut[size];
        }
    };
}
