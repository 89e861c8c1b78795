/*
 * Holds refund details that Gson fills from JSON and passes between Android components as a
 * Parcelable. Only amount travels through a Parcel, so returnPercentage is null on any copy
 * rebuilt by CREATOR.
 */
package app.booking.facility;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CancellationRefund implements Parcelable {
    @SerializedName("return_percentage")
    public Object returnPercentage;
    @SerializedName("amount")
    public int amount;

    public CancellationRefund(Parcel parcel) {
        amount = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeInt(amount);
    }

    public static final Creator<CancellationRefund> CREATOR = new Creator<CancellationRefund>() {

        @Override
        public CancellationRefund createFromParcel(Parcel parcel) {
            return new CancellationRefund(parcel);
        }

        @Override
        public CancellationRefund[] newArray(int size) {
            return new CancellationRefund[size];
        }
    };
}
