/*
 * Holds one cover image record that Gson fills from the JSON keys id, relation, relation_id and
 * document, and lets it travel through Android Parcels. writeToParcel writes the four fields in a
 * fixed order, and CREATOR rebuilds an instance with the Parcel constructor, which reads them back
 * in that same order.
 */
package app.model.restaurant.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CoverImage implements Parcelable
{
    @SerializedName("id")
    public int imageId;

    @SerializedName("relation")
    public String relation;

    @SerializedName("relation_id")
    public int relationId;

    @SerializedName("document")
    public String document;

    /**
     * Reads int, string, int, string, mirroring writeToParcel exactly; a Parcel carries no field
     * names, so any mismatch would load values into the wrong fields.
     */
    public CoverImage(Parcel in) {
        imageId = in.readInt();
        relation = in.readString();
        relationId = in.readInt();
        document = in.readString();
    }

    public static final Creator<CoverImage> CREATOR = new Creator<CoverImage>() {
        @Override
        public CoverImage createFromParcel(Parcel in) {
            return new CoverImage(in);
        }

        @Override
        public CoverImage[] newArray(int size) {
            return new CoverImage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(imageId);
        dest.writeString(relation);
        dest.writeInt(relationId);
        dest.writeString(document);
    }
}
