/*
 * Holds one notice attachment, filled by Gson from the JSON keys named on each field and passed
 * between screens as a Parcelable. writeToParcel writes the id and then the seven strings in a
 * fixed order, and the Parcel constructor reads them back in exactly that order. CREATOR is what
 * the platform calls to rebuild the object.
 */
package notices;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One attachment of a notice, as the noticeboard JSON gives it in "documents". The resident screens
 * read the stored file (document, doctype, document_file_size), the admin screen its name and
 * links, and the previews its url and mime type. It travels in the notice's Parcel and in the
 * preview's arguments.
 */
public class NoticeDocument implements Parcelable {

    /**
     * If the JSON has no id, this stays at 0.
     */
    @SerializedName("id")
    public int id;
    @SerializedName("document")
    public String document;
    @SerializedName("doctype")
    public String docType;
    @SerializedName("document_file_size")
    public String fileSize;
    @SerializedName("name")
    public String name;
    @SerializedName("url")
    public String url;
    @SerializedName("download_url")
    public String downloadUrl;
    @SerializedName("mime_type")
    public String mimeType;

    /**
     * The read order must match writeToParcel field for field; a new field has to go in at the
     * same place in both.
     */
    public NoticeDocument(Parcel in) {
        id = in.readInt();
        document = in.readString();
        docType = in.readString();
        fileSize = in.readString();
        name = in.readString();
        url = in.readString();
        downloadUrl = in.readString();
        mimeType = in.readString();
    }

    public static final Creator<NoticeDocument> CREATOR = new Creator<NoticeDocument>() {
        @Override
        public NoticeDocument createFromParcel(Parcel in) {
            return new NoticeDocument(in);
        }

        @Override
        public NoticeDocument[] newArray(int size) {
            return new NoticeDocument[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(document);
        dest.writeString(docType);
        dest.writeString(fileSize);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(downloadUrl);
        dest.writeString(mimeType);
    }
}
