/*
 * Holds one breakup document entry of an invoice: an id and two strings from JSON, parcelled in
 * id, docType, document order on both sides.
 */
package app.invoice.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InvoiceDocument implements Parcelable {


    public InvoiceDocument(Parcel in) {
        id = in.readInt();
        docType = in.readString();
        document = in.readString();
    }

    /**
     * The Creator here is raw, so its methods are declared to return Object. The bodies still
     * construct InvoiceDocument instances and arrays.
     */
    public static final Creator<InvoiceDocument> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new InvoiceDocument(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new InvoiceDocument[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(docType);
        dest.writeString(document);
    }


    @SerializedName("id")
    public int id;

    @SerializedName("doctype")
    public String docType;

    @SerializedName("document")
    public String document;
}
