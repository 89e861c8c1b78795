/*
 * Models one gate entry log record, with gatekeeper, gate, parking slot, timing, vehicle and
 * delivery provider details, as Gson maps it from JSON, and makes it Parcelable. The Parcel
 * constructor and writeToParcel mirror each other field by field. Each of the eight nullable
 * Integers goes as a presence byte followed by an optional int, and the nine strings are written
 * directly. Reading and writing must therefore keep the same sequence, or every later field is
 * misread.
 */
package app.entrylog;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EntryLog implements Parcelable{
    /**
     * Android looks up this static field by name to recreate EntryLog objects, and newArray backs
     * typed arrays for lists of them.
     */
    public static final Creator<EntryLog> CREATOR = new Creator<EntryLog>() {
        @Override
        public EntryLog createFromParcel(Parcel in) {
            return new EntryLog(in);
        }

        @Override
        public EntryLog[] newArray(int size) {
            return new EntryLog[size];
        }
    };

    @SerializedName("id")
    public Integer entryId;
    @SerializedName("gatekeeper_id")
    public Integer gatekeeperId;
    @SerializedName("visitor_parking_slot_id")
    public Integer visitorParkingSlotId;
    @SerializedName("entry_gate_id")
    public Integer entryGateId;
    @SerializedName("exit_gate_id")
    public Integer exitGateId;
    @SerializedName("user_society_id")
    public Integer userSocietyId;
    /**
     * The time fields stay as the raw strings from JSON, and nothing in this class parses them.
     */
    @SerializedName("in_time")
    public String inTime;
    @SerializedName("out_time")
    public String outTime;
    @SerializedName("created_by_id")
    public Integer createdById;
    @SerializedName("vehicle_number")
    public String vehicleNumber;
    @SerializedName("expected_at")
    public String expectedAt;
    @SerializedName("delivery_service_provider_id")
    public Integer deliveryServiceProviderId;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("visitor_name")
    public String visitorName;
    @SerializedName("delivery_service_provider")
    public String deliveryServiceProvider;
    @SerializedName("delivery_service_provider_icon")
    public String deliveryServiceProviderIcon;

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. One skipped or extra read
     * shifts every later value. For example, dropping the exitGateId read would make its flag and
     * int be taken as userSocietyId's, and everything after would be misaligned.
     */
    public EntryLog(Parcel in) {
        // Flag 0 means the value was null and nothing else was written for it. Any other flag
        // means the following int is consumed as the value.
        if (in.readByte() == 0) {
            entryId = null;
        } else {
            entryId = in.readInt();
        }
        if (in.readByte() == 0) {
            gatekeeperId = null;
        } else {
            gatekeeperId = in.readInt();
        }
        if (in.readByte() == 0) {
            visitorParkingSlotId = null;
        } else {
            visitorParkingSlotId = in.readInt();
        }
        if (in.readByte() == 0) {
            entryGateId = null;
        } else {
            entryGateId = in.readInt();
        }
        if (in.readByte() == 0) {
            exitGateId = null;
        } else {
            exitGateId = in.readInt();
        }
        if (in.readByte() == 0) {
            userSocietyId = null;
        } else {
            userSocietyId = in.readInt();
        }
        // Strings need no flag byte because Parcel's writeString and readString carry null
        // themselves.
        inTime = in.readString();
        outTime = in.readString();
        if (in.readByte() == 0) {
            createdById = null;
        } else {
            createdById = in.readInt();
        }
        vehicleNumber = in.readString();
        expectedAt = in.readString();
        if (in.readByte() == 0) {
            deliveryServiceProviderId = null;
        } else {
            deliveryServiceProviderId = in.readInt();
        }
        createdAt = in.readString();
        updatedAt = in.readString();
        visitorName = in.readString();
        deliveryServiceProvider = in.readString();
        deliveryServiceProviderIcon = in.readString();
    }

    /**
     * Writes each nullable Integer as flag 0 alone, or as flag 1 followed by the int. This way a
     * null never reaches writeInt, where auto-unboxing it would throw a NullPointerException.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (entryId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(entryId);
        }
        if (gatekeeperId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(gatekeeperId);
        }
        if (visitorParkingSlotId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(visitorParkingSlotId);
        }
        if (entryGateId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(entryGateId);
        }
        if (exitGateId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(exitGateId);
        }
        if (userSocietyId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userSocietyId);
        }
        dest.writeString(inTime);
        dest.writeString(outTime);
        if (createdById == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(createdById);
        }
        dest.writeString(vehicleNumber);
        dest.writeString(expectedAt);
        if (deliveryServiceProviderId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(deliveryServiceProviderId);
        }
        // These last five strings close the layout. Any added field must be written here and read
        // in the constructor at the same position.
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(visitorName);
        dest.writeString(deliveryServiceProvider);
        dest.writeString(deliveryServiceProviderIcon);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
