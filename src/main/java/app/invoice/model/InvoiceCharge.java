/*
 * Represents one charge line of an invoice, with its quantity, rate, discount and the cgst, sgst
 * and igst rate and amount pairs. Gson reads it from JSON, and it is parcelled as an element of an
 * Invoice's charges list. The Parcel constructor and writeToParcel both handle one int, one string
 * and thirteen floats in the same order.
 */
package app.invoice.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InvoiceCharge implements Parcelable {


    /**
     * Each tax pair is read rate first and amount second, matching the writes. Swapping the two in
     * only one method would silently exchange the values.
     */
    public InvoiceCharge(Parcel in) {
        id = in.readInt();
        name = in.readString();
        value = in.readFloat();
        qty = in.readFloat();
        unit = in.readFloat();
        rate = in.readFloat();
        abatement = in.readFloat();
        discount = in.readFloat();
        tax = in.readFloat();

        cgstRate = in.readFloat();
        cgstAmount = in.readFloat();

        sgstRate = in.readFloat();
        sgstAmount = in.readFloat();

        igstRate = in.readFloat();
        igstAmount = in.readFloat();
    }

    public static final Creator<InvoiceCharge> CREATOR = new Creator<InvoiceCharge>() {
        @Override
        public InvoiceCharge createFromParcel(Parcel in) {
            return new InvoiceCharge(in);
        }

        @Override
        public InvoiceCharge[] newArray(int size) {
            // Lets the framework size an array of charges before it fills the array.
            return new InvoiceCharge[size];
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
        dest.writeFloat(value);
        dest.writeFloat(qty);
        dest.writeFloat(unit);
        dest.writeFloat(rate);
        dest.writeFloat(abatement);
        dest.writeFloat(discount);
        dest.writeFloat(tax);

        dest.writeFloat(cgstRate);
        dest.writeFloat(cgstAmount);

        dest.writeFloat(sgstRate);
        dest.writeFloat(sgstAmount);

        dest.writeFloat(igstRate);
        dest.writeFloat(igstAmount);
    }


    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    /**
     * A numeric key missing from the JSON leaves its float at 0, which cannot be told apart from
     * an explicit zero.
     */
    @SerializedName("value")
    public float value;

    @SerializedName("qty")
    public float qty;

    @SerializedName("unit")
    public float unit;

    @SerializedName("rate")
    public float rate;

    @SerializedName("abatement")
    public float abatement;

    @SerializedName("discount")
    public float discount;

    @SerializedName("tax")
    public float tax;


    @SerializedName("cgst_rate")
    public float cgstRate;

    @SerializedName("cgst_amount")
    public float cgstAmount;


    @SerializedName("sgst_rate")
    public float sgstRate;

    @SerializedName("sgst_amount")
    public float sgstAmount;


    @SerializedName("igst_rate")
    public float igstRate;

    @SerializedName("igst_amount")
    public float igstAmount;


}
