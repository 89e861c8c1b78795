/*
 * Names a document together with its type and a file size. The values come from the JSON keys
 * document, doctype and document_file_size and are parcelled as three strings. The two- and
 * three-argument constructors differ only in whether fileSize is set.
 */
package app.society.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Document implements Parcelable {
    /**
     * fileSize stays null with this constructor. writeString accepts null, so the object can still
     * be parcelled and fileSize comes back null.
     */
    public Document(String document, String docType) {
        this.document = document;
        this.docType = docType;
    }

    public Document(String document, String docType, String fileSize) {
        this.document = document;
        this.docType = docType;
        this.fileSize = fileSize;
    }


    /**
     * Reads in the order writeToParcel writes: document, docType, then fileSize.
     */
    public Document(Parcel in) {
        document = in.readString();
        docType = in.readString();
        fileSize = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(document);
        dest.writeString(docType);
        dest.writeString(fileSize);
    }

    public static final Creator<Document> CREATOR = new Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel in) {
            return new Document(in);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };

    @SerializedName("document")
    public String document;
    @SerializedName("doctype")
    public String docType;
    @SerializedName("document_file_size")
    public String fileSize;
}
