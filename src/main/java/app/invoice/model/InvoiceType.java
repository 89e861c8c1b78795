/*
 * Carries only an invoice type's id. Gson reads it from JSON, and the Parcel constructor and
 * writeToParcel each handle just that one int.
 */
package app.invoice.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InvoiceType implements Parcelable {


    /**
     * Any field added later needs a matching write in writeToParcel at the same position.
     */
    public InvoiceType(Parcel in) {
        id = in.readInt();
    }

    public static final Creator<InvoiceType> CREATOR = new Creator<InvoiceType>() {
        @Override
        public InvoiceType createFromParcel(Parcel in) {
            return new InvoiceType(in);
        }

        @Override
        public InvoiceType[] newArray(int size) {
            return new InvoiceType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
    }

    @SerializedName("id")
    public int id;
}
