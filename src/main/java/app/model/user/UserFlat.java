/*
 * Links a user to a flat in a society, with block and flat labels and an optional ivr flag, mapped
 * from JSON by Gson and parcelled for Android. The constructor reads the id, user id, society id,
 * flat, block, society flat id and the ivr byte in the order writeToParcel writes them.
 * buildingNumber, associateFlatId, flatName and primary are not in the parcel, so after CREATOR
 * rebuilds an instance the int reads 0 and the objects read null.
 */
package app.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserFlat implements Parcelable {
    @SerializedName("block")
    public String block;

    /**
     * Typed Object so any JSON type is accepted, with Gson yielding a Double for a number and a
     * String for text; it is not parcelled.
     */
    @SerializedName("building_number")
    public Object buildingNumber;

    @SerializedName("flat")
    public String flat;

    @SerializedName("id")
    public int id;

    @SerializedName("ivr_enabled")
    public Boolean ivrEnabled;

    @SerializedName("society_flat_id")
    public int societyFlatId;

    /** Read by the sign-in and the start, which store it as the associate flat; not parcelled. */
    @SerializedName("associate_flat_id")
    public int associateFlatId;

    @SerializedName("society_id")
    public int societyId;

    @SerializedName("id_user")
    public int userId;

    public static final Parcelable.Creator<UserFlat> CREATOR = new Parcelable.Creator<UserFlat>() {
        @Override
        public UserFlat createFromParcel(Parcel parcel) {
            return new UserFlat(parcel);
        }

        @Override
        public UserFlat[] newArray(int i) {
            return new UserFlat[i];
        }
    };

    public UserFlat(Parcel parcel) {
        this.id = parcel.readInt();
        this.userId = parcel.readInt();
        this.societyId = parcel.readInt();
        this.flat = parcel.readString();
        this.block = parcel.readString();
        this.societyFlatId = parcel.readInt();
        byte ivrByte = parcel.readByte();
        // Same tri-state byte as SocietyDetail: 0 is null, 1 is true, and anything else is false.
        this.ivrEnabled = ivrByte == 0 ? null : Boolean.valueOf(ivrByte == 1);
    }

    public String getBlock() {
        return this.block;
    }

    public String getFlat() {
        return this.flat;
    }

    public int getId() {
        return this.id;
    }

    public Boolean getIvrEnabled() {
        return this.ivrEnabled;
    }

    public int getSocietyFlatId() {
        return this.societyFlatId;
    }

    public int getSocietyId() {
        return this.societyId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeInt(this.userId);
        parcel.writeInt(this.societyId);
        parcel.writeString(this.flat);
        parcel.writeString(this.block);
        parcel.writeInt(this.societyFlatId);
        Boolean ivr = this.ivrEnabled;
        // Writes 0 for null, 1 for true and 2 for false; for example, an ivrEnabled of null writes
        // 0 and reads back null, not false.
        parcel.writeByte((byte) (ivr == null ? 0 : ivr.booleanValue() ? 1 : 2));
    }

    // Read from JSON only, for the home screen's preferences.
    @SerializedName("flat_name")
    public String flatName;
    /**
     * Boxed, so a missing key leaves getPrimary returning null.
     */
    @SerializedName("primary")
    public Boolean primary;

    public String getFlatName() {
        return flatName;
    }

    public Boolean getPrimary() {
        return primary;
    }
}
