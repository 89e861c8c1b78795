/*
 * A Parcelable pair of url and mime type that Gson fills from the keys "url" and "mime_type". The
 * Parcel constructor reads the two strings in the same order writeToParcel writes them. CREATOR is
 * what Android calls to rebuild one document, or an array of them, from a Parcel.
 */
package app.model.construction;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One document of a construction update, as the document viewer reads it under "CONSTRUCT_DOCUMENT":
 * its url and mime type.
 */
public class ConstructionDocument implements Parcelable {

    @SerializedName("url")
    public String url;
    @SerializedName("mime_type")
    public String mimeType;

    /**
     * url is read first and then mimeType, mirroring writeToParcel; swapping the two lines would
     * exchange the values.
     */
    public ConstructionDocument(Parcel in) {
        url = in.readString();
        mimeType = in.readString();
    }

    public static final Creator<ConstructionDocument> CREATOR = new Creator<ConstructionDocument>() {
        @Override
        public ConstructionDocument createFromParcel(Parcel in) {
            return new ConstructionDocument(in);
        }

        @Override
        public ConstructionDocument[] newArray(int size) {
            return new ConstructionDocument[size];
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
