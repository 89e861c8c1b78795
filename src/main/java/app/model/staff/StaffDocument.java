/*
 * Holds a staff document's url and mime type, which Gson deserialises from "url" and "mime_type".
 * It crosses a Parcel as two strings, url and then mimeType, written by writeToParcel and read
 * back in that order by the Parcel constructor. CREATOR is the entry point Android uses to
 * unparcel it.
 */
package app.model.staff;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One document of a staff member, as the document viewer reads it under "STAFF DOCUMENT": its url
 * and mime type.
 */
public class StaffDocument implements Parcelable {

    @SerializedName("url")
    public String url;
    @SerializedName("mime_type")
    public String mimeType;

    /**
     * The read order mirrors writeToParcel; changing one side without the other mixes up the two
     * fields.
     */
    public StaffDocument(Parcel in) {
        url = in.readString();
        mimeType = in.readString();
    }

    public static final Creator<StaffDocument> CREATOR = new Creator<StaffDocument>() {
        @Override
        public StaffDocument createFromParcel(Parcel in) {
            return new StaffDocument(in);
        }

        @Override
        public StaffDocument[] newArray(int size) {
            return new StaffDocument[size];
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
