/*
 * Holds one menu image entry mapped by Gson from JSON, and lets it be parceled as an element of a
 * Restaurant's menuImages list. writeToParcel and the Parcel constructor reached through CREATOR
 * share one field order.
 */
package app.model.restaurant.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MenuImage implements Parcelable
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
     * Must stay in step with writeToParcel; swapping the two int reads, for example, would
     * silently exchange imageId and relationId.
     */
    public MenuImage(Parcel in) {
        imageId = in.readInt();
        relation = in.readString();
        relationId = in.readInt();
        document = in.readString();
    }

    public static final Creator<MenuImage> CREATOR = new Creator<MenuImage>() {
        @Override
        public MenuImage createFromParcel(Parcel in) {
            return new MenuImage(in);
        }

        @Override
        public MenuImage[] newArray(int size) {
            return new MenuImage[size];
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
