/*
 * Holds one fit-out category from JSON, with a name, an active flag and an amount, and copies it
 * through parcels. Primitive fields are written directly with no presence bytes, so a key missing
 * from the JSON becomes 0 or false rather than null.
 */
package fitout;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FitoutCategory implements Parcelable {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("active")
    public boolean active;

    @SerializedName("society_id")
    public String societyId;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("updated_at")
    public String updatedAt;

    @SerializedName("amount")
    public int amount;

    /**
     * Reads in writeToParcel's order: id, name, active, societyId, createdAt, updatedAt, amount.
     */
    public FitoutCategory(Parcel in) {
        id = in.readInt();
        name = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        active = in.readByte() != 0;
        societyId = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        amount = in.readInt();
    }

    public static final Creator<FitoutCategory> CREATOR = new Creator<FitoutCategory>() {
        @Override
        public FitoutCategory createFromParcel(Parcel in) {
            return new FitoutCategory(in);
        }

        @Override
        public FitoutCategory[] newArray(int size) {
            return new FitoutCategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeString(societyId);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeInt(amount);
    }
}
