/*
 * Pairs a numeric id with a name, filled from JSON by Gson and parcelled as an int followed by a
 * string.
 */
package app.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IdNamePair implements Parcelable {
    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    public static final Parcelable.Creator<IdNamePair> CREATOR = new Parcelable.Creator<IdNamePair>() {
        @Override
        public IdNamePair createFromParcel(Parcel parcel) {
            return new IdNamePair(parcel);
        }

        @Override
        public IdNamePair[] newArray(int i) {
            return new IdNamePair[i];
        }
    };


    /**
     * Reads the int before the string, mirroring writeToParcel; CREATOR calls this for each
     * parcelled instance, while newArray only allocates an array of nulls.
     */
    public IdNamePair(Parcel parcel) {
        this.id = parcel.readInt();
        this.name = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
    }
}
