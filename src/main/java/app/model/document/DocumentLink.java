/*
 * Describes one document entry tied to a relation, filled by Gson from JSON and passed between
 * Android components as a Parcelable. writeToParcel lays down id, relation, relationId, doctype
 * and document in one order, and the Parcel constructor reads them back in that same order.
 * Changing either side alone misaligns every field that follows.
 */
package app.model.document;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DocumentLink implements Parcelable {
    @SerializedName("id")
    public Integer id;
    @SerializedName("relation")
    public String relation;
    @SerializedName("relation_id")
    public Integer relationId;
    @SerializedName("doctype")
    public String doctype;
    @SerializedName("document")
    public String document;

    /**
     * Both nullable Integers start with a presence byte: 0 restores null, and 1 is followed by the
     * int value.
     */
    public DocumentLink(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        relation = in.readString();
        if (in.readByte() == 0) {
            relationId = null;
        } else {
            relationId = in.readInt();
        }
        doctype = in.readString();
        document = in.readString();
    }

    public static final Creator<DocumentLink> CREATOR = new Creator<DocumentLink>() {
        @Override
        public DocumentLink createFromParcel(Parcel in) {
            return new DocumentLink(in);
        }

        @Override
        public DocumentLink[] newArray(int size) {
            return new DocumentLink[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (id == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(id);
        }
        parcel.writeString(relation);
        // A relationId of 7 writes byte 1 and then int 7. A null relationId writes only byte 0, so
        // the reader reads no int.
        if (relationId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(relationId);
        }
        parcel.writeString(doctype);
        parcel.writeString(document);
    }
}
