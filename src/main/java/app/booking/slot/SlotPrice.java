/*
 * Carries one slot's id, tentative price and am/pm text from Gson-parsed JSON and across Android
 * components as a Parcelable. All three fields go through the Parcel, written and read back in the
 * same int, float, string order.
 */
package app.booking.slot;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SlotPrice implements Parcelable {
    @SerializedName("id")
    public int slotId;

    /**
     * A float, so JSON such as 1250.5 keeps its fraction. It is written with writeFloat and read
     * with readFloat to match.
     */
    @SerializedName("tentative_price")
    public float tentativePrice;

    @SerializedName("ampm")
    public String amPm;

    public SlotPrice(Parcel parcel) {
        slotId = parcel.readInt();
        tentativePrice = parcel.readFloat();
        amPm = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeInt(slotId);
        dest.writeFloat(tentativePrice);
        dest.writeString(amPm);
    }

    public static final Creator<SlotPrice> CREATOR = new Creator<SlotPrice>() {

        @Override
        public SlotPrice createFromParcel(Parcel parcel) {
            return new SlotPrice(parcel);
        }

        @Override
        public SlotPrice[] newArray(int size) {
            return new SlotPrice[size];
        }
    };
}
