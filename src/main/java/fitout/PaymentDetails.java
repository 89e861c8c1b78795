/*
 * Records the payment side of a fit-out request: order number, amounts, gateway response and bank.
 * FitoutRequest writes it as a nested Parcelable and reads it back through readParcelable, which
 * uses this class's CREATOR. Every field except gst is parceled, in the order id, orderNumber,
 * paymentMode, subTotal, discount, totalAmount, then the gateway strings, then convenienceCharge
 * and bankName.
 */
package fitout;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaymentDetails implements Parcelable {

    @SerializedName("id")
    public int id;

    @SerializedName("order_number")
    public String orderNumber;

    @SerializedName("payment_mode")
    public String paymentMode;

    @SerializedName("sub_total")
    public float subTotal;

    @SerializedName("discount")
    public float discount;

    /**
     * Object-typed and absent from the parcel form, so it is null after a round trip even when the
     * JSON held a value.
     */
    @SerializedName("gst")
    public Object gst;

    @SerializedName("total_amount")
    public float totalAmount;

    @SerializedName("payment_status")
    public String paymentStatus;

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
    public float convenienceCharge;

    @SerializedName("bank_name")
    public String bankName;

    /**
     * gst is declared between discount and totalAmount but is skipped, so the float read after
     * discount is totalAmount; both methods must keep that sequence.
     */
    public PaymentDetails(Parcel in) {
        id = in.readInt();
        orderNumber = in.readString();
        paymentMode = in.readString();
        subTotal = in.readFloat();
        discount = in.readFloat();
        totalAmount = in.readFloat();
        paymentStatus = in.readString();
        pgResponseCode = in.readString();
        pgResponseMsg = in.readString();
        pgTransactionId = in.readString();
        paymentMethod = in.readString();
        paymentGateway = in.readString();
        convenienceCharge = in.readFloat();
        bankName = in.readString();
    }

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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(orderNumber);
        dest.writeString(paymentMode);
        dest.writeFloat(subTotal);
        dest.writeFloat(discount);
        dest.writeFloat(totalAmount);
        dest.writeString(paymentStatus);
        dest.writeString(pgResponseCode);
        dest.writeString(pgResponseMsg);
        dest.writeString(pgTransactionId);
        dest.writeString(paymentMethod);
        dest.writeString(paymentGateway);
        // convenienceCharge comes after the gateway strings rather than with the other floats,
        // matching the read in the Parcel constructor.
        dest.writeFloat(convenienceCharge);
        dest.writeString(bankName);
    }
}
