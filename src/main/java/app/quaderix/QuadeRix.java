/*
 * Carries one fee record parsed by Gson from the annotated JSON keys, and moves it between Android
 * components through a Parcel. The Parcel constructor and writeToParcel have to stay in step,
 * because a Parcel stores values by position and not by name. Booleans travel as single bytes, and
 * rate is sent as a float.
 */
package app.quaderix;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class QuadeRix implements Parcelable {

    @SerializedName("id")
    public int id;
    @SerializedName("module")
    public String module;
    @SerializedName("fee_for")
    public String feeFor;
    @SerializedName("fee_for_id")
    public int feeForId;
    @SerializedName("rate")
    public float rate;
    @SerializedName("fee_type")
    public String feeType;
    @SerializedName("active")
    public boolean active;
    @SerializedName("start_date")
    public String startDate;
    @SerializedName("end_date")
    public String endDate;
    @SerializedName("updated_by")
    public int updatedBy;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("cca_sub_account")
    public String ccaSubAccount;
    @SerializedName("visible")
    public boolean visible;
    @SerializedName("maxx")
    public Object max;


    /**
     * Reads the values back in the same order that writeToParcel wrote them, with the three ints,
     * the float and the strings in fixed places. If a read is added, dropped or moved on only one
     * side, every later value lands in the wrong field.
     */
    public QuadeRix(Parcel source) {
        this.id = source.readInt();
        this.module = source.readString();
        this.feeFor = source.readString();
        this.feeForId = source.readInt();
        this.rate = source.readFloat();
        this.feeType = source.readString();
        // Any nonzero byte counts as true; writeToParcel only ever writes 1 or 0.
        this.active = source.readByte() != 0;
        this.startDate = source.readString();
        this.endDate = source.readString();
        this.updatedBy = source.readInt();
        this.createdAt = source.readString();
        this.updatedAt = source.readString();
        this.ccaSubAccount = source.readString();
        this.visible = source.readByte() != 0;
    }

    /**
     * Android calls createFromParcel to rebuild an instance from a received Parcel; newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<QuadeRix> CREATOR = new Creator<QuadeRix>() {
        @Override
        public QuadeRix createFromParcel(Parcel source) {
            return new QuadeRix(source);
        }

        @Override
        public QuadeRix[] newArray(int size) {
            return new QuadeRix[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor step for step, for example id, then
        // module, then feeFor.
        dest.writeInt(this.id);
        dest.writeString(this.module);
        dest.writeString(this.feeFor);
        dest.writeInt(this.feeForId);
        dest.writeFloat(this.rate);
        dest.writeString(this.feeType);
        // Writes true as 1 and false as 0, which the constructor turns back into a boolean.
        dest.writeByte((byte) (this.active ? 1 : 0));
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeInt(this.updatedBy);
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
        dest.writeString(this.ccaSubAccount);
        dest.writeByte((byte) (this.visible ? 1 : 0));
    }

}
