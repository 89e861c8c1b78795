/*
 * Records one visit's entry and exit details, decoded by Gson and parcelled for passing between
 * Android components. Boxed fields let a JSON null or a missing key stay null. In the parcel, each
 * nullable Integer and Float is preceded by a presence byte, and each Boolean is written as a
 * three-state byte, so null survives the round trip. entryById, exitById, exitGateId, checkinTime
 * and checkoutTime are not parcelled and come back null.
 */
package app.visit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class VisitLog implements Parcelable {
    @SerializedName("id")
    public Integer id;

    @SerializedName("entry_by_id")
    public Object entryById;

    @SerializedName("exit_by_id")
    public Object exitById;

    @SerializedName("staff_id")
    public Integer staffId;

    @SerializedName("entry_time")
    public String entryTime;
    @SerializedName("exit_time")
    public String exitTime;
    @SerializedName("entry_gate_id")
    public Integer entryGateId;

    @SerializedName("exit_gate_id")
    public Object exitGateId;

    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;

    @SerializedName("checkin_time")
    public Object checkinTime;
    @SerializedName("checkout_time")
    public Object checkoutTime;
    @SerializedName("check_in")
    public Boolean checkIn;
    @SerializedName("check_out")
    public Boolean checkOut;

    /**
     * Boxed so that a missing reading is null rather than 0.0.
     */
    @SerializedName("temperature")
    public Float temperature;
    @SerializedName("mask_checked")
    public Boolean maskChecked;

    /**
     * Must read in writeToParcel's order: id, staffId, entryTime, exitTime, entryGateId,
     * createdAt, updatedAt, checkIn, checkOut, temperature, maskChecked. A mismatch shifts every
     * later read.
     */
    public VisitLog(Parcel in) {
        // Presence byte: 0 means null was written and no int follows. Any other value means an int
        // follows.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            staffId = null;
        } else {
            staffId = in.readInt();
        }
        entryTime = in.readString();
        exitTime = in.readString();
        if (in.readByte() == 0) {
            entryGateId = null;
        } else {
            entryGateId = in.readInt();
        }
        createdAt = in.readString();
        updatedAt = in.readString();
        byte tmpCheckIn = in.readByte();
        // Decodes the three-state byte: 0 gives null, 1 gives true, and any other value gives
        // false. The writer uses 2 for false.
        checkIn = tmpCheckIn == 0 ? null : tmpCheckIn == 1;
        byte tmpCheckOut = in.readByte();
        checkOut = tmpCheckOut == 0 ? null : tmpCheckOut == 1;
        // Same presence-byte scheme as the ints, but a float follows when the byte is non-zero.
        if (in.readByte() == 0) {
            temperature = null;
        } else {
            temperature = in.readFloat();
        }
        byte tmpCheckedMask = in.readByte();
        // Uses the same three-state decoding as checkIn and checkOut.
        maskChecked = tmpCheckedMask == 0 ? null : tmpCheckedMask == 1;
    }

    public static final Creator<VisitLog> CREATOR = new Creator<VisitLog>() {
        @Override
        public VisitLog createFromParcel(Parcel in) {
            return new VisitLog(in);
        }

        @Override
        public VisitLog[] newArray(int size) {
            return new VisitLog[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 0 alone for null, or 1 followed by the int. For example, id 42 gives the byte 1
        // and then the int 42. The reader checks this byte before it reads any int.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (staffId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(staffId);
        }
        dest.writeString(entryTime);
        dest.writeString(exitTime);
        if (entryGateId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(entryGateId);
        }
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        // Encodes null as 0, true as 1 and false as 2, so false stays distinct from null when the
        // constructor reads it back.
        dest.writeByte((byte) (checkIn == null ? 0 : checkIn ? 1 : 2));
        dest.writeByte((byte) (checkOut == null ? 0 : checkOut ? 1 : 2));
        // A temperature of 36.6f is written as the byte 1 followed by the float 36.6f. A null
        // temperature is written as the byte 0 alone.
        if (temperature == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(temperature);
        }
        dest.writeByte((byte) (maskChecked == null ? 0 : maskChecked ? 1 : 2));
    }
}
