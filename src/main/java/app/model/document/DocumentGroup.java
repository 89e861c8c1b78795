/*
 * Holds one group of documents as Gson maps it from JSON through the @SerializedName keys, and
 * lets it travel between Android components as a Parcelable. A Parcel carries no field names, so
 * writeToParcel and the Parcel constructor must walk the fields in the same order. CREATOR is the
 * hook the framework uses to call that constructor.
 */
package app.model.document;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DocumentGroup implements Parcelable{
    @SerializedName("id")
    public Integer id;
    @SerializedName("title")
    public String title;
    @SerializedName("society_id")
    public Integer societyId;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("tower")
    public String tower;
    @SerializedName("society_flat")
    public String societyFlat;
    @SerializedName("created_by")
    public String createdBy;
    @SerializedName("documents")
    public ArrayList<DocumentLink> documents = new ArrayList<DocumentLink>();

    /**
     * Reads the fields back in the exact order writeToParcel writes them. Each nullable Integer is
     * preceded by a presence byte: 0 means null and no int follows, and any other value means an
     * int follows.
     */
    public DocumentGroup(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        title = in.readString();
        if (in.readByte() == 0) {
            societyId = null;
        } else {
            societyId = in.readInt();
        }
        createdAt = in.readString();
        updatedAt = in.readString();
        tower = in.readString();
        societyFlat = in.readString();
        createdBy = in.readString();
    }

    public static final Creator<DocumentGroup> CREATOR = new Creator<DocumentGroup>() {
        @Override
        public DocumentGroup createFromParcel(Parcel in) {
            return new DocumentGroup(in);
        }

        @Override
        public DocumentGroup[] newArray(int size) {
            return new DocumentGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null id becomes the single byte 0. An id of 42 becomes byte 1 and then int 42, which the
     * constructor's readByte check turns back into 42.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (id == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(id);
        }
        parcel.writeString(title);
        if (societyId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(societyId);
        }
        parcel.writeString(createdAt);
        parcel.writeString(updatedAt);
        parcel.writeString(tower);
        parcel.writeString(societyFlat);
        parcel.writeString(this.createdBy);
    }
}
