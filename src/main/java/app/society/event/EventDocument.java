/*
 * Models one attachment of an event, as Gson reads it from JSON, and parcels it field by field.
 * Each Integer field travels as a presence byte, followed by an int only when a value is present,
 * so null survives the trip. The reader constructor must consume bytes in the same order the
 * writer produced them.
 */
package app.society.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EventDocument implements Parcelable {

    /**
     * Boxed Integer fields stay null when the JSON key is absent, and the parcel format keeps that
     * null.
     */
    @SerializedName("id")
    public Integer attachmentId;
    @SerializedName("relation")
    public String relation;
    @SerializedName("relation_id")
    public Integer relationId;
    @SerializedName("document")
    public String document;
    @SerializedName("doctype")
    public String doctype;
    @SerializedName("is_liked")
    public Integer liked;
    @SerializedName("total_likes")
    public Integer totalLikes;

    public String getDoctype() {
        return doctype;
    }

    /**
     * Mirrors writeToParcel: a 0 byte means the Integer was null and no int follows, so nothing
     * more is read for that field.
     */
    public EventDocument(Parcel in) {
        if (in.readByte() == 0) {
            attachmentId = null;
        } else {
            attachmentId = in.readInt();
        }
        relation = in.readString();
        if (in.readByte() == 0) {
            relationId = null;
        } else {
            relationId = in.readInt();
        }
        document = in.readString();
        doctype = in.readString();
        if (in.readByte() == 0) {
            liked = null;
        } else {
            liked = in.readInt();
        }
        if (in.readByte() == 0) {
            totalLikes = null;
        } else {
            totalLikes = in.readInt();
        }
    }

    /**
     * Framework entry point that hands each Parcel to the constructor above, including when Event
     * rebuilds its documents list.
     */
    public static final Creator<EventDocument> CREATOR = new Creator<EventDocument>() {
        @Override
        public EventDocument createFromParcel(Parcel in) {
            return new EventDocument(in);
        }

        @Override
        public EventDocument[] newArray(int size) {
            return new EventDocument[size];
        }
    };

    public String getDocument() {
        return document;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // For example, attachmentId 7 writes byte 1 and then int 7, while null writes only byte 0;
        // the constructor relies on this to know whether to read an int.
        if (attachmentId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(attachmentId);
        }
        parcel.writeString(relation);
        if (relationId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(relationId);
        }
        parcel.writeString(document);
        parcel.writeString(doctype);
        if (liked == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(liked);
        }
        if (totalLikes == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(totalLikes);
        }
    }
}
