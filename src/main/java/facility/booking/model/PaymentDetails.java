/*
 * Holds the payment and refund details from a booking's lock_payment object as mapped by Gson, and
 * parcels them so they ride inside a parcelled Booking. Most values are kept as strings, including
 * amounts such as subTotal, gst, discount and refundedAmount, whereas totalAmount and paidAmount
 * are nullable Integers. The Parcel constructor reads back in writeToParcel's exact order, with a
 * presence byte in front of each nullable Integer.
 */
package facility.booking.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaymentDetails implements Parcelable{

    @SerializedName("cheque_number")
    public String chequeNumber;
    @SerializedName("notes")
    public String notes;
    @SerializedName("order_number")
    public String orderNumber;
    @SerializedName("payment_mode")
    public String paymentMode;
    @SerializedName("sub_total")
    public String subTotal;
    @SerializedName("gst")
    public String gst;
    @SerializedName("discount")
    public String discount;
    /**
     * Integer rather than int, so an absent or JSON-null total_amount stays null instead of
     * becoming 0; paidAmount below works the same way.
     */
    @SerializedName("total_amount")
    public Integer totalAmount;
    @SerializedName("paid_amount")
    public Integer paidAmount;
    @SerializedName("payment_status")
    public String paymentStatus;
    @SerializedName("pg_state")
    public String pgState;
    @SerializedName("pg_response_code")
    public String pgResponseCode;
    @SerializedName("pg_response_msg")
    public String pgResponseMsg;
    @SerializedName("pg_transaction_id")
    public String pgTransactionId;
    @SerializedName("payment_method")
    public String paymentMethod;
    @SerializedName("payment_gateway")
    public String paymentGateway;
    @SerializedName("convenience_charge")
    public String convenienceCharge;
    @SerializedName("bank_name")
    public String bankName;
    @SerializedName("refunded_amount")
    public String refundedAmount;
    @SerializedName("refund_mode")
    public String refundMode;
    @SerializedName("refund_transaction_no")
    public String refundTransactionNo;
    @SerializedName("refund_note")
    public String refundNote;
    @SerializedName("refunded_by")
    public String refundedBy;
    @SerializedName("refunded_on")
    public String refundedOn;
    @SerializedName("refunded_by_user")
    public String refundedByUser;

    /**
     * String fields need no extra handling because readString restores a null written by
     * writeString; only the two Integer fields need the explicit presence byte handled below.
     */
    public PaymentDetails(Parcel in) {
        chequeNumber = in.readString();
        notes = in.readString();
        orderNumber = in.readString();
        paymentMode = in.readString();
        subTotal = in.readString();
        gst = in.readString();
        discount = in.readString();
        // A 0 byte means the writer had null and wrote no int, so no int may be read here; reading
        // one anyway would consume the next field's data and misalign every later string.
        if (in.readByte() == 0) {
            totalAmount = null;
        } else {
            totalAmount = in.readInt();
        }
        if (in.readByte() == 0) {
            paidAmount = null;
        } else {
            paidAmount = in.readInt();
        }
        paymentStatus = in.readString();
        pgState = in.readString();
        pgResponseCode = in.readString();
        pgResponseMsg = in.readString();
        pgTransactionId = in.readString();
        paymentMethod = in.readString();
        paymentGateway = in.readString();
        convenienceCharge = in.readString();
        bankName = in.readString();
        refundedAmount = in.readString();
        refundMode = in.readString();
        refundTransactionNo = in.readString();
        refundNote = in.readString();
        refundedBy = in.readString();
        refundedOn = in.readString();
        refundedByUser = in.readString();
    }

    /**
     * Booking's readParcelable finds this static field through the class loader it passes and
     * calls it to rebuild the nested payment details.
     */
    public static final Creator<PaymentDetails> CREATOR = new Creator<PaymentDetails>() {
        @Override
        public PaymentDetails createFromParcel(Parcel in) {
            return new PaymentDetails(in);
        }

        @Override
        public PaymentDetails[] newArray(int size) {
            return new PaymentDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(chequeNumber);
        parcel.writeString(notes);
        parcel.writeString(orderNumber);
        parcel.writeString(paymentMode);
        parcel.writeString(subTotal);
        parcel.writeString(gst);
        parcel.writeString(discount);
        // For example, a null totalAmount writes only byte 0, while a totalAmount of 500 writes
        // byte 1 followed by int 500, which the constructor reads back as 500.
        if (totalAmount == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(totalAmount);
        }
        if (paidAmount == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(paidAmount);
        }
        parcel.writeString(paymentStatus);
        parcel.writeString(pgState);
        parcel.writeString(pgResponseCode);
        parcel.writeString(pgResponseMsg);
        parcel.writeString(pgTransactionId);
        parcel.writeString(paymentMethod);
        parcel.writeString(paymentGateway);
        parcel.writeString(convenienceCharge);
        parcel.writeString(bankName);
        parcel.writeString(refundedAmount);
        parcel.writeString(refundMode);
        parcel.writeString(refundTransactionNo);
        parcel.writeString(refundNote);
        parcel.writeString(refundedBy);
        parcel.writeString(refundedOn);
        parcel.writeString(refundedByUser);
    }

}
