/*
 * Carries an id, a name and a description, filled from JSON by Gson through the annotated keys and
 * passed between Android components as a Parcelable. The parcel constructor reads the id first,
 * then the name, then the description, matching writeToParcel's order. CREATOR rebuilds instances
 * through that constructor, and either string comes back null if it was null when written.
 */
package app.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DescribedItem implements Parcelable {
    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("description")
    public String description;

    public DescribedItem(Parcel parcel) {
        this.id = parcel.readInt();
        this.name = parcel.readString();
        this.description = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.description);
    }

    public static final Parcelable.Creator<DescribedItem> CREATOR = new Parcelable.Creator<DescribedItem>() {
        @Override
        public DescribedItem createFromParcel(Parcel parcel) {
            return new DescribedItem(parcel);
        }

        @Override
        public DescribedItem[] newArray(int i) {
            return new DescribedItem[i];
        }
    };
}
