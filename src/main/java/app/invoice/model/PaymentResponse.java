/*
 * Holds the result of a payment as returned in JSON: order and tracking ids, status codes and
 * messages, amounts as text, and billing, delivery and merchant parameter fields. Gson fills every
 * field by its @SerializedName key. Only the twenty-one String fields from retry to vault are
 * written to and read from a Parcel. The Object-typed billing, delivery and merchant fields are
 * not parcelled, so they are null on an instance rebuilt from a parcel.
 */
package app.invoice.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaymentResponse implements Parcelable {


    /**
     * Reads the twenty-one strings in the order writeToParcel writes them. A null written by
     * writeString reads back as null.
     */
    public PaymentResponse(Parcel in) {
        retry = in.readString();
        paymentMode = in.readString();
        amount = in.readString();
        failureMessage = in.readString();
        cardName = in.readString();
        statusCode = in.readString();
        currency = in.readString();
        transDate = in.readString();
        binCountry = in.readString();
        offerType = in.readString();
        orderId = in.readString();
        merAmount = in.readString();
        responseCode = in.readString();
        discountValue = in.readString();
        bankRefNo = in.readString();
        offerCode = in.readString();
        orderStatus = in.readString();
        eciValue = in.readString();
        trackingId = in.readString();
        statusMessage = in.readString();
        vault = in.readString();
    }

    /**
     * The Creator here is raw, so its methods are declared to return Object, while the bodies
     * build PaymentResponse objects and arrays.
     */
    public static final Creator<PaymentResponse> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new PaymentResponse(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new PaymentResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the String fields from retry through vault in declaration order, which the Parcel
     * constructor depends on. Fields of type Object are skipped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(retry);
        dest.writeString(paymentMode);
        dest.writeString(amount);
        dest.writeString(failureMessage);
        dest.writeString(cardName);
        dest.writeString(statusCode);
        dest.writeString(currency);
        dest.writeString(transDate);
        dest.writeString(binCountry);
        dest.writeString(offerType);
        dest.writeString(orderId);
        dest.writeString(merAmount);
        dest.writeString(responseCode);
        dest.writeString(discountValue);
        dest.writeString(bankRefNo);
        dest.writeString(offerCode);
        dest.writeString(orderStatus);
        dest.writeString(eciValue);
        dest.writeString(trackingId);
        dest.writeString(statusMessage);
        dest.writeString(vault);
    }

    /**
     * Because these are declared as Object, Gson stores whatever JSON value appears: a String, a
     * number as Double, a nested object as a map, a list, or null.
     */
    @SerializedName("billing_notes")
    public Object billingNotes;

    @SerializedName("billing_address")
    public Object billingAddress;

    @SerializedName("billing_country")
    public Object billingCountry;

    @SerializedName("billing_state")
    public Object billingState;

    @SerializedName("billing_name")
    public Object billingName;

    @SerializedName("billing_tel")
    public Object billingTel;

    @SerializedName("billing_city")
    public Object billingCity;

    @SerializedName("billing_email")
    public Object billingEmail;

    @SerializedName("billing_zip")
    public Object billingZip;

    @SerializedName("delivery_address")
    public Object deliveryAddress;

    @SerializedName("delivery_country")
    public Object deliveryCountry;

    @SerializedName("delivery_state")
    public Object deliveryState;

    @SerializedName("delivery_name")
    public Object deliveryName;

    @SerializedName("delivery_tel")
    public Object deliveryTel;

    @SerializedName("delivery_city")
    public Object deliveryCity;

    @SerializedName("delivery_zip")
    public Object deliveryZip;

    /**
     * The merchant parameters are also Object-typed, and they too are left out of the parcel.
     */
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

    @SerializedName("retry")
    public String retry;

    @SerializedName("payment_mode")
    public String paymentMode;

    /**
     * Amounts are kept as the text received. Any arithmetic needs them parsed first, and a blank
     * or non-numeric value will fail to parse.
     */
    @SerializedName("amount")
    public String amount;

    @SerializedName("failure_message")
    public String failureMessage;

    @SerializedName("card_name")
    public String cardName;

    @SerializedName("status_code")
    public String statusCode;

    @SerializedName("currency")
    public String currency;

    @SerializedName("trans_date")
    public String transDate;

    @SerializedName("bin_country")
    public String binCountry;

    @SerializedName("offer_type")
    public String offerType;

    @SerializedName("order_id")
    public String orderId;

    @SerializedName("mer_amount")
    public String merAmount;

    @SerializedName("response_code")
    public String responseCode;

    @SerializedName("discount_value")
    public String discountValue;

    @SerializedName("bank_ref_no")
    public String bankRefNo;

    @SerializedName("offer_code")
    public String offerCode;

    @SerializedName("order_status")
    public String orderStatus;

    @SerializedName("eci_value")
    public String eciValue;

    /**
     * trackingId and orderId are plain strings here, so comparing them with other ids means
     * matching them as text.
     */
    @SerializedName("tracking_id")
    public String trackingId;

    @SerializedName("status_message")
    public String statusMessage;

    @SerializedName("vault")
    public String vault;
}
