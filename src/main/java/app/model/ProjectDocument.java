/*
 * Holds one document entry of a project, filled by Gson from the keys in its @SerializedName
 * annotations and flattened into an Android Parcel so Project can nest a list of them.
 * writeToParcel and the Parcel constructor share one fixed field order, with each nullable Integer
 * preceded by a presence byte.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProjectDocument implements Parcelable{

    @SerializedName("id")
    public Integer id;
    @SerializedName("relation")
    public String relation;
    @SerializedName("relation_id")
    public Integer relationId;
    @SerializedName("document")
    public String document;
    @SerializedName("doctype")
    public String doctype;
    @SerializedName("is_liked")
    public Integer isLiked;
    @SerializedName("total_likes")
    public Integer totalLikes;

    /**
     * Used by Project's createTypedArrayList call to rebuild each list element; newArray returns
     * an array of nulls of the requested size.
     */
    public static final Creator<ProjectDocument> CREATOR = new Creator<ProjectDocument>() {
        @Override
        public ProjectDocument createFromParcel(Parcel in) {
            return new ProjectDocument(in);
        }

        @Override
        public ProjectDocument[] newArray(int size) {
            return new ProjectDocument[size];
        }
    };

    public ProjectDocument(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        relation = in.readString();
        // relationId sits between two strings, so moving this read without moving the matching
        // write would shift every later field onto the wrong bytes.
        if (in.readByte() == 0) {
            relationId = null;
        } else {
            relationId = in.readInt();
        }
        document = in.readString();
        doctype = in.readString();
        if (in.readByte() == 0) {
            isLiked = null;
        } else {
            isLiked = in.readInt();
        }
        if (in.readByte() == 0) {
            totalLikes = null;
        } else {
            totalLikes = in.readInt();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(relation);
        // A null value writes only the 0 flag and skips the int, which is why the reader checks
        // the flag before it calls readInt.
        if (relationId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(relationId);
        }
        dest.writeString(document);
        dest.writeString(doctype);
        if (isLiked == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isLiked);
        }
        if (totalLikes == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalLikes);
        }
    }
}
