/*
 * Carries a file's url and mime type, which Gson maps from "url" and "mime_type". writeToParcel
 * writes the url and then the mime type, and the Parcel constructor reads them back in that order.
 * CREATOR lets Android rebuild instances, and arrays of them, from a Parcel.
 */
package app.model.staff;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One file, as the document viewer reads it under "FILE_DOCUMENT": its url and mime type.
 */
public class FileDocument implements Parcelable {

    @SerializedName("url")
    public String url;
    @SerializedName("mime_type")
    public String mimeType;

    /**
     * Must stay in step with writeToParcel: url first, then mimeType.
     */
    public FileDocument(Parcel in) {
        url = in.readString();
        mimeType = in.readString();
    }

    public static final Creator<FileDocument> CREATOR = new Creator<FileDocument>() {
        @Override
        public FileDocument createFromParcel(Parcel in) {
            return new FileDocument(in);
        }

        @Override
        public FileDocument[] newArray(int size) {
            return new FileDocument[size];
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
