/*
 * Holds one attached file record decoded from JSON by Gson through the SerializedName keys, and
 * copies it across Android parcels. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them: id, relation, relationId, active, url, doctype. Nullable Integer
 * fields travel as a presence byte, 0 for null or 1 followed by the int, so a null survives the
 * round trip. GatePass carries lists of these through CREATOR.
 */
package app.staff;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Attachment implements Parcelable {

    @SerializedName("id")
    public Integer id;
    @SerializedName("relation")
    public String relation;
    @SerializedName("relation_id")
    public Integer relationId;
    @SerializedName("active")
    public Integer active;
    @SerializedName("url")
    public String url;
    @SerializedName("doctype")
    public String doctype;

    /**
     * The parcel carries no field names, so any change to the order here must be mirrored in
     * writeToParcel; reading one value out of step shifts every value after it.
     */
    public Attachment(Parcel in) {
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
        if (in.readByte() == 0) {
            active = null;
        } else {
            active = in.readInt();
        }
        url = in.readString();
        doctype = in.readString();
    }

    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel in) {
            return new Attachment(in);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(relation);
        if (relationId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(relationId);
        }
        if (active == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(active);
        }
        dest.writeString(url);
        dest.writeString(doctype);
    }

    public int describeContents() {
        return 0;
    }

}
