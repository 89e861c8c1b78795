/*
 * Gson model of a flat's id, flat name and block name that also travels as a Parcelable.
 * writeToParcel and the Parcel constructor share one field order, and CREATOR builds instances
 * through that constructor.
 */
package notices;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FlatLocation implements Parcelable {

    @SerializedName("id")
    public int flatId;
    @SerializedName("flat")
    public String flatName;
    @SerializedName("block")
    public String blockName;

    /**
     * Reads id, flat and block in the same order writeToParcel writes them. Changing one side
     * alone misreads the fields after it.
     */
    public FlatLocation(Parcel in) {
        flatId = in.readInt();
        flatName = in.readString();
        blockName = in.readString();
    }

    public static final Creator<FlatLocation> CREATOR = new Creator<FlatLocation>() {
        @Override
        public FlatLocation createFromParcel(Parcel in) {
            return new FlatLocation(in);
        }

        @Override
        public FlatLocation[] newArray(int size) {
            return new FlatLocation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Notice writes this object with writeParcelable, so a change here also changes the bytes
     * inside a parceled Notice.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(flatId);
        parcel.writeString(flatName);
        parcel.writeString(blockName);
    }
}
