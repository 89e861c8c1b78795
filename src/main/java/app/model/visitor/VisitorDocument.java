/*
 * Holds the url and mime type of a visitor's document, which Gson fills from "url" and
 * "mime_type". writeToParcel sends the two strings in the order url then mimeType, and the Parcel
 * constructor reads them back in that order. CREATOR is what Android calls to rebuild it, or an
 * array of it, from a Parcel.
 */
package app.model.visitor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One document of a visitor's move in or out, as the visitor detail screen hands it to the
 * document viewer under "VISITOR_DOCUMENT": its url and mime type.
 */
public class VisitorDocument implements Parcelable {

    @SerializedName("url")
    public String url;
    @SerializedName("mime_type")
    public String mimeType;

    /**
     * The order mirrors writeToParcel exactly; a mismatch would put the mime type into url.
     */
    public VisitorDocument(Parcel in) {
        url = in.readString();
        mimeType = in.readString();
    }

    public static final Creator<VisitorDocument> CREATOR = new Creator<VisitorDocument>() {
        @Override
        public VisitorDocument createFromParcel(Parcel in) {
            return new VisitorDocument(in);
        }

        @Override
        public VisitorDocument[] newArray(int size) {
            return new VisitorDocument[size];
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
