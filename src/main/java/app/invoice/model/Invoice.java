/*
 * Models one invoice as received in JSON through Gson, including its charge lines, breakup
 * documents, issuing company and type, and lets it travel between Android components as a
 * Parcelable. writeToParcel writes the scalar fields first, then the two typed lists, then the two
 * nested Parcelables, and the Parcel constructor reads them back in that same sequence. Nested
 * objects go through their own CREATOR or writeToParcel, so each model class keeps its own field
 * order.
 */
package app.invoice.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Invoice implements Parcelable {


    /**
     * Reads must mirror writeToParcel one for one in count and type. A single mismatch throws off
     * every read that follows it.
     */
    public Invoice(Parcel in) {
        id = in.readInt();
        invoiceNumber = in.readString();
        dueDate = in.readString();
        societyBlockId = in.readInt();
        societyFlatId = in.readInt();
        billTitle = in.readString();
        note = in.readString();
        // Booleans travel as one byte. writeToParcel stores 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        partPayment = in.readByte() != 0;
        isLatest = in.readByte() != 0;
        disclaimer = in.readString();
        societyId = in.readInt();
        previousDueAmount = in.readFloat();
        previousDueInterest = in.readFloat();
        paymentStatus = in.readString();
        createdAt = in.readString();
        billingPeriod = in.readString();
        dateOfSupply = in.readString();
        userName = in.readString();
        userFlatNumber = in.readString();
        userAddress = in.readString();
        userState = in.readString();
        stateCode = in.readString();
        invoicePdf = in.readString();
        receiptPdf = in.readString();
        netInvoiceAmount = in.readFloat();
        amountPaid = in.readFloat();
        amountDue = in.readFloat();
        invoiceTotal = in.readFloat();
        // createTypedArrayList uses the length that writeTypedList wrote first. A null list is
        // written as -1 and comes back as null, not as an empty list.
        breakupDocuments = in.createTypedArrayList(InvoiceDocument.CREATOR);
        charges = in.createTypedArrayList(InvoiceCharge.CREATOR);
        // readParcelable uses the given class loader to load the class named in the parcel. A null
        // written by writeParcelable reads back as null.
        adminInvoiceAddress = in.readParcelable(CompanyInfo.class.getClassLoader());
        adminInvoiceType = in.readParcelable(InvoiceType.class.getClassLoader());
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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(invoiceNumber);
        dest.writeString(dueDate);
        dest.writeInt(societyBlockId);
        dest.writeInt(societyFlatId);
        dest.writeString(billTitle);
        dest.writeString(note);
        // For example, partPayment true is written as byte 1, and the constructor turns it back
        // into true with readByte() != 0.
        dest.writeByte((byte) (partPayment ? 1 : 0));
        dest.writeByte((byte) (isLatest ? 1 : 0));
        dest.writeString(disclaimer);
        dest.writeInt(societyId);
        dest.writeFloat(previousDueAmount);
        dest.writeFloat(previousDueInterest);
        dest.writeString(paymentStatus);
        dest.writeString(createdAt);
        dest.writeString(billingPeriod);
        dest.writeString(dateOfSupply);
        dest.writeString(userName);
        dest.writeString(userFlatNumber);
        dest.writeString(userAddress);
        dest.writeString(userState);
        dest.writeString(stateCode);
        dest.writeString(invoicePdf);
        dest.writeString(receiptPdf);
        dest.writeFloat(netInvoiceAmount);
        dest.writeFloat(amountPaid);
        dest.writeFloat(amountDue);
        dest.writeFloat(invoiceTotal);
        dest.writeTypedList(breakupDocuments);
        dest.writeTypedList(charges);
        // writeParcelable records the object's class name before its fields, which lets
        // readParcelable rebuild the right type. The flags are passed through unchanged.
        dest.writeParcelable(adminInvoiceAddress, flags);
        dest.writeParcelable(adminInvoiceType, flags);
    }

    @SerializedName("id")
    public int id;

    @SerializedName("invoice_number")
    public String invoiceNumber;


    @SerializedName("due_date")
    public String dueDate;

    @SerializedName("society_block_id")
    public int societyBlockId;

    @SerializedName("society_flat_id")
    public int societyFlatId;

    @SerializedName("bill_title")
    public String billTitle;

    @SerializedName("note")
    public String note;

    @SerializedName("part_payment")
    public boolean partPayment;

    @SerializedName("is_latest")
    public boolean isLatest;

    @SerializedName("disclaimer")
    public String disclaimer;

    @SerializedName("society_id")
    public int societyId;

    /**
     * These two key strings must match the server's JSON exactly as spelled here. If they don't,
     * Gson leaves the floats at 0.
     */
    @SerializedName("privious_due_amount")
    public float previousDueAmount;

    @SerializedName("privious_due_interest")
    public float previousDueInterest;

    @SerializedName("payment_status")
    public String paymentStatus;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("billing_period")
    public String billingPeriod;

    @SerializedName("date_of_supply")
    public String dateOfSupply;


    @SerializedName("user_name")
    public String userName;


    @SerializedName("user_flat_number")
    public String userFlatNumber;

    @SerializedName("user_address")
    public String userAddress;

    @SerializedName("user_state")
    public String userState;

    @SerializedName("state_code")
    public String stateCode;


    @SerializedName("invoice_pdf")
    public String invoicePdf;

    /**
     * The key spelling must likewise match the JSON exactly for Gson to fill receiptPdf.
     */
    @SerializedName("reciept_pdf")
    public String receiptPdf;


    /**
     * Amounts are floats, so Gson parses the JSON numbers into single precision. A missing key
     * leaves the amount at 0.
     */
    @SerializedName("net_invoice_amount")
    public float netInvoiceAmount;

    @SerializedName("amount_paid")
    public float amountPaid;

    @SerializedName("amount_due")
    public float amountDue;


    @SerializedName("invoice_total")
    public float invoiceTotal;

    /**
     * These stay null unless the JSON supplies the key. A null list also survives a parcel round
     * trip as null.
     */
    @SerializedName("breakup_documents")
    public ArrayList<InvoiceDocument> breakupDocuments = null;

    @SerializedName("admin_invoice_charges")
    public ArrayList<InvoiceCharge> charges = null;


    /**
     * Gson builds these from the nested JSON objects under these keys, and the parcel carries them
     * through their own writeToParcel.
     */
    @SerializedName("admin_invoice_address")
    public CompanyInfo adminInvoiceAddress;

    @SerializedName("admin_invoice_type")
    public InvoiceType adminInvoiceType;


}
