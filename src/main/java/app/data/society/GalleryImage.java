/*
 * Holds one gallery image entry: its id, a relation label and relation id, and a document string.
 * It is mapped from JSON by Gson and written as a Parcel inside CompanyProfile's gallery list.
 * Fields are written in declaration order with no presence bytes, since the two ints are
 * primitives.
 */
package app.data.society;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GalleryImage implements Parcelable {

    @SerializedName("id")
    public int imageId;
    @SerializedName("relation")
    public String relation;
    @SerializedName("relation_id")
    public int relationId;
    @SerializedName("document")
    public String document;

    /**
     * Reads int, string, int, string, the same order writeToParcel writes.
     */
    public GalleryImage(Parcel in) {
        imageId = in.readInt();
        relation = in.readString();
        relationId = in.readInt();
        document = in.readString();
    }

    public static final Creator<GalleryImage> CREATOR = new Creator<GalleryImage>() {
        @Override
        public GalleryImage createFromParcel(Parcel in) {
            return new GalleryImage(in);
        }

        @Override
        public GalleryImage[] newArray(int size) {
            return new GalleryImage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(imageId);
        parcel.writeString(relation);
        parcel.writeInt(relationId);
        parcel.writeString(document);
    }
}
