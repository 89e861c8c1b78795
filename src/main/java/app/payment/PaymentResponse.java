/*
 * Holds a payment gateway's transaction result as parsed by Gson: order and tracking ids, status,
 * amounts, offers, and billing and delivery details. It is Parcelable, but only the twenty-one
 * String fields are written. Every Object-typed field (merchant params, billing and delivery
 * details, failure message, bin country, billing notes) is skipped, so those fields are null after
 * unparcelling. The constructor and writeToParcel run the same fixed sequence of string reads and
 * writes. Amounts, fees, dates and codes are held as strings, so a caller must parse them before
 * doing arithmetic.
 */
package app.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaymentResponse implements Parcelable {

    @SerializedName("delivery_tel")
    public Object deliveryTel;
    @SerializedName("order_id")
    public String orderId;
    @SerializedName("merchant_param1")
    public Object merchantParam1;
    @SerializedName("merchant_param2")
    public Object merchantParam2;
    @SerializedName("merchant_param3")
    public Object merchantParam3;
    @SerializedName("merchant_param4")
    public Object merchantParam4;
    @SerializedName("merchant_param5")
    public Object merchantParam5;
    @SerializedName("tracking_id")
    public String trackingId;
    @SerializedName("bank_ref_no")
    public String bankRefNo;
    @SerializedName("order_status")
    public String orderStatus;
    @SerializedName("billing_notes")
    public Object billingNotes;
    @SerializedName("bin_country")
    public Object binCountry;
    @SerializedName("failure_message")
    public Object failureMessage;
    /**
     * The gateway's own payment_mode string, kept apart from the Payment model's paymentMode.
     */
    @SerializedName("payment_mode")
    public String paymentMode;
    @SerializedName("card_name")
    public String cardName;
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("status_message")
    public String statusMessage;
    @SerializedName("currency")
    public String currency;
    @SerializedName("amount")
    public String amount;
    @SerializedName("billing_name")
    public Object billingName;
    @SerializedName("billing_address")
    public Object billingAddress;
    @SerializedName("billing_city")
    public Object billingCity;
    @SerializedName("billing_state")
    public Object billingState;
    @SerializedName("billing_zip")
    public Object billingZip;
    @SerializedName("billing_country")
    public Object billingCountry;
    @SerializedName("billing_tel")
    public Object billingTel;
    @SerializedName("billing_email")
    public Object billingEmail;
    @SerializedName("delivery_name")
    public Object deliveryName;
    @SerializedName("delivery_address")
    public Object deliveryAddress;
    @SerializedName("delivery_city")
    public Object deliveryCity;
    @SerializedName("delivery_state")
    public Object deliveryState;
    @SerializedName("delivery_zip")
    public Object deliveryZip;
    @SerializedName("delivery_country")
    public Object deliveryCountry;
    @SerializedName("vault")
    public String vault;
    @SerializedName("offer_type")
    public String offerType;
    @SerializedName("offer_code")
    public String offerCode;
    @SerializedName("discount_value")
    public String discountValue;
    @SerializedName("mer_amount")
    public String merAmount;
    @SerializedName("eci_value")
    public String eciValue;
    @SerializedName("retry")
    public String retry;
    @SerializedName("response_code")
    public String responseCode;
    @SerializedName("trans_date")
    public String transDate;
    @SerializedName("trans_fee")
    public String transFee;
    @SerializedName("service_tax")
    public String serviceTax;

    /**
     * Reads the 21 strings in writeToParcel's order. Every entry is a string, so a misordered read
     * does not fail. It silently puts one value into another field, for example the tracking id
     * into bankRefNo.
     */
    public PaymentResponse(Parcel in) {
        orderId = in.readString();
        trackingId = in.readString();
        bankRefNo = in.readString();
        orderStatus = in.readString();
        paymentMode = in.readString();
        cardName = in.readString();
        statusCode = in.readString();
        statusMessage = in.readString();
        currency = in.readString();
        amount = in.readString();
        vault = in.readString();
        offerType = in.readString();
        offerCode = in.readString();
        discountValue = in.readString();
        merAmount = in.readString();
        eciValue = in.readString();
        retry = in.readString();
        responseCode = in.readString();
        transDate = in.readString();
        transFee = in.readString();
        serviceTax = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a PaymentResponse from a Parcel. newArray supplies
     * typed arrays when the framework unparcels arrays of them.
     */
    public static final Creator<PaymentResponse> CREATOR = new Creator<PaymentResponse>() {
        @Override
        public PaymentResponse createFromParcel(Parcel in) {
            return new PaymentResponse(in);
        }

        @Override
        public PaymentResponse[] newArray(int size) {
            return new PaymentResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(orderId);
        parcel.writeString(trackingId);
        parcel.writeString(bankRefNo);
        parcel.writeString(orderStatus);
        parcel.writeString(paymentMode);
        parcel.writeString(cardName);
        parcel.writeString(statusCode);
        parcel.writeString(statusMessage);
        parcel.writeString(currency);
        parcel.writeString(amount);
        parcel.writeString(vault);
        parcel.writeString(offerType);
        parcel.writeString(offerCode);
        parcel.writeString(discountValue);
        parcel.writeString(merAmount);
        parcel.writeString(eciValue);
        parcel.writeString(retry);
        parcel.writeString(responseCode);
        parcel.writeString(transDate);
        parcel.writeString(transFee);
        parcel.writeString(serviceTax);
    }
}
