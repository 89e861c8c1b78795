/*
 * Holds a facility document's url and mime type, which Gson fills from "url" and "mime_type". It
 * is parcelled as two strings, url first and then mimeType, and the Parcel constructor reads them
 * back in that same order. CREATOR is what Android calls to rebuild it from a Parcel.
 */
package app.model.facility.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One document of a facility (the facility's "documents"), as the document viewer reads it under
 * "FACILITY_DOCUMENT": its url and mime type.
 */
public class FacilityDocument implements Parcelable {

    @SerializedName("url")
    public String url;
    @SerializedName("mime_type")
    public String mimeType;

    /**
     * The read order must match writeToParcel, or the url and the mime type would swap.
     */
    public FacilityDocument(Parcel in) {
        url = in.readString();
        mimeType = in.readString();
    }

    public static final Creator<FacilityDocument> CREATOR = new Creator<FacilityDocument>() {
        @Override
        public FacilityDocument createFromParcel(Parcel in) {
            return new FacilityDocument(in);
        }

        @Override
        public FacilityDocument[] newArray(int size) {
            return new FacilityDocument[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(mimeType);
    }
}
