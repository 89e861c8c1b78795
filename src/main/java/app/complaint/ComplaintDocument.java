/*
 * Gson fills the fields from JSON by their SerializedName keys, and the Parcel constructor and
 * writeToParcel carry the same five fields between screens. url and uri are kept as separate
 * strings.
 */
package app.complaint;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One attachment of a complaint or of a complaint log, as the complaint JSON gives it in
 * "documents": its url, name and mime type. It travels in the complaint's Parcel and in the
 * document viewer's arguments.
 */
public class ComplaintDocument implements Parcelable {

    @SerializedName("id")
    public int id;
    @SerializedName("url")
    public String url;
    @SerializedName("uri")
    public String uri;
    @SerializedName("name")
    public String name;
    @SerializedName("mime_type")
    public String mimeType;

    /**
     * Reads in the exact order writeToParcel writes (id, url, uri, name, mimeType); a change in
     * one place must be made in the other.
     */
    public ComplaintDocument(Parcel in) {
        id = in.readInt();
        url = in.readString();
        uri = in.readString();
        name = in.readString();
        mimeType = in.readString();
    }

    /**
     * Used by Parcel and Bundle to rebuild documents, including arrays of them.
     */
    public static final Creator<ComplaintDocument> CREATOR = new Creator<ComplaintDocument>() {
        @Override
        public ComplaintDocument createFromParcel(Parcel in) {
            return new ComplaintDocument(in);
        }

        @Override
        public ComplaintDocument[] newArray(int size) {
            return new ComplaintDocument[size];
        }
    };

    @Override
    public int describeContents() {
        // 0: the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(url);
        dest.writeString(uri);
        dest.writeString(name);
        dest.writeString(mimeType);
    }
}
