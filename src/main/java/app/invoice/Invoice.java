/*
 * Holds one invoice record that Gson builds from JSON through the SerializedName keys, and lets it
 * pass between Android components as a Parcelable. The Parcel constructor reads fields in exactly
 * the order writeToParcel writes them, and CREATOR hands that constructor to the framework. Only
 * the ten scalar fields are parcelled. invoiceNumber, address and payments are never written, so a
 * copy rebuilt from a Parcel has payments set to null and the other two left null.
 */
package app.invoice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.invoice.model.CompanyInfo;

public class Invoice implements Parcelable {
    @SerializedName("id")
    public int id;
    @SerializedName("society_block_id")
    public int societyBlockId;
    @SerializedName("society_flat_id")
    public int societyFlatId;
    @SerializedName("reciept_number")
    public String receiptNumber;
    @SerializedName("admin_invoice_address_id")
    public int adminInvoiceAddressId;
    @SerializedName("society_id")
    public int societyId;
    @SerializedName("amount")
    public float amount;
    @SerializedName("receipt_date")
    public String receiptDate;
    @SerializedName("payment_date")
    public String paymentDate;
    @SerializedName("reciept_pdf")
    public String receiptPdf;
    @SerializedName("invoice_number")
    public Object invoiceNumber;
    @SerializedName("admin_invoice_address")
    public CompanyInfo address;
    @SerializedName("admin_invoice_payments")
    public ArrayList<Object> payments;

    /**
     * Each read must match the type and position of its write in writeToParcel. Swapping two int
     * reads, such as adminInvoiceAddressId and societyId, silently swaps their values. Mixing up a
     * String read and an int read misaligns every read that follows.
     */
    public Invoice(Parcel in) {
        payments = null;
        id = in.readInt();
        societyBlockId = in.readInt();
        societyFlatId = in.readInt();
        receiptNumber = in.readString();
        adminInvoiceAddressId = in.readInt();
        societyId = in.readInt();
        amount = in.readFloat();
        receiptDate = in.readString();
        paymentDate = in.readString();
        receiptPdf = in.readString();
    }

    public static final Creator<Invoice> CREATOR = new Creator<Invoice>() {
        @Override
        public Invoice createFromParcel(Parcel in) {
            return new Invoice(in);
        }

        @Override
        public Invoice[] newArray(int size) {
            return new Invoice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(societyBlockId);
        parcel.writeInt(societyFlatId);
        parcel.writeString(receiptNumber);
        parcel.writeInt(adminInvoiceAddressId);
        parcel.writeInt(societyId);
        parcel.writeFloat(amount);
        parcel.writeString(receiptDate);
        parcel.writeString(paymentDate);
        parcel.writeString(receiptPdf);
    }
}
