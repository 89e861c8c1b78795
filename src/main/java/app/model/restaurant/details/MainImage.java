/*
 * Carries one main image entry decoded by Gson, and flattens it into an Android Parcel so it can
 * be nested in a Restaurant's mainImages list. CREATOR calls the Parcel constructor, which reads
 * the fields in the order writeToParcel wrote them.
 */
package app.model.restaurant.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MainImage implements Parcelable
{
    @SerializedName("id")
    public int imageId;

    @SerializedName("relation")
    public String relation;

    @SerializedName("relation_id")
    public int relationId;

    @SerializedName("document")
    public String document;

    public MainImage(Parcel in) {
        imageId = in.readInt();
        relation = in.readString();
        relationId = in.readInt();
        document = in.readString();
    }

    public static final Creator<MainImage> CREATOR = new Creator<MainImage>() {
        @Override
        public MainImage createFromParcel(Parcel in) {
            return new MainImage(in);
        }

        @Override
        public MainImage[] newArray(int size) {
            return new MainImage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the whole wire format; a new field must be appended at the same position
        // here and in the constructor.
        dest.writeInt(imageId);
        dest.writeString(relation);
        dest.writeInt(relationId);
        dest.writeString(document);
    }
}
