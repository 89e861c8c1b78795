/*
 * Holds one payment record parsed by Gson and makes it Parcelable. writeToParcel writes every
 * field, and the Parcel constructor reads them back in the same order. Each of the three boxed
 * numeric fields is preceded by a presence byte: 0 for null, 1 for a value. Parcel's int and float
 * writes cannot carry null. Strings are written directly because writeString accepts null.
 */
package app.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Payment implements Parcelable {

    @SerializedName("id")
    public Integer paymentId;
    @SerializedName("payment_of")
    public String paymentOf;
    @SerializedName("payment_of_id")
    public Integer paymentOfId;
    @SerializedName("payment_mode")
    public String paymentMode;
    @SerializedName("total_amount")
    public Float totalAmount;
    @SerializedName("payment_status")
    public String paymentStatus;
    @SerializedName("pg_transaction_id")
    public String pgTransactionId;
    @SerializedName("paid_amount")
    public String paidAmount;
    @SerializedName("payment_method")
    public String paymentMethod;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("eval_status")
    public String evalStatus;

    /**
     * Reads back in writeToParcel's order and checks each presence byte before reading its value.
     * For example, if paymentId was null the stream starts with byte 0 followed directly by
     * paymentOf's string, so no int is read for paymentId.
     */
    public Payment(Parcel in) {
        if (in.readByte() == 0) {
            paymentId = null;
        } else {
            paymentId = in.readInt();
        }
        paymentOf = in.readString();
        if (in.readByte() == 0) {
            paymentOfId = null;
        } else {
            paymentOfId = in.readInt();
        }
        paymentMode = in.readString();
        if (in.readByte() == 0) {
            totalAmount = null;
        } else {
            totalAmount = in.readFloat();
        }
        paymentStatus = in.readString();
        pgTransactionId = in.readString();
        paidAmount = in.readString();
        paymentMethod = in.readString();
        createdAt = in.readString();
        evalStatus = in.readString();
    }

    /**
     * Android calls createFromParcel when it unparcels a Payment, for example from Intent extras.
     * newArray gives it a typed array for Parcelable arrays.
     */
    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel in) {
            return new Payment(in);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Checking for null first avoids unboxing a null Integer, which would throw
        // NullPointerException. The marker byte tells the reader whether an int follows.
        if (paymentId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(paymentId);
        }
        parcel.writeString(paymentOf);
        if (paymentOfId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(paymentOfId);
        }
        parcel.writeString(paymentMode);
        if (totalAmount == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeFloat(totalAmount);
        }
        parcel.writeString(paymentStatus);
        parcel.writeString(pgTransactionId);
        parcel.writeString(paidAmount);
        parcel.writeString(paymentMethod);
        parcel.writeString(createdAt);
        parcel.writeString(evalStatus);
    }
}
