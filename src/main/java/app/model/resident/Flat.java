/*
 * Carries a flat's id, number and block, read from JSON by Gson and passed between Android
 * components as a Parcelable, with the Parcel constructor reading the three values in the order
 * writeToParcel writes them.
 */
package app.model.resident;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Flat implements Parcelable {

    @SerializedName(value = "id")
    public int id;
    @SerializedName(value = "flat")
    public String flatNumber;
    @SerializedName(value = "block")
    public String blockName;

    public Flat(Parcel in) {
        id = in.readInt();
        flatNumber = in.readString();
        blockName = in.readString();
    }

    /**
     * Android finds this field by name to rebuild instances, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<Flat> CREATOR = new Creator<Flat>() {
        @Override
        public Flat createFromParcel(Parcel in) {
            return new Flat(in);
        }

        @Override
        public Flat[] newArray(int size) {
            return new Flat[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(flatNumber);
        dest.writeString(blockName);
    }
}
