/*
 * Pairs a numeric code with a list of QuadeRix fee records, filled by Gson from JSON. When it is
 * parceled, the code is written first and then the list, with each element written by its own
 * writeToParcel.
 */
package app.quaderix;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class QuadeRixGroup implements Parcelable {

    @SerializedName("code")
    public int code;
    @SerializedName("lock_fees")
    public ArrayList<QuadeRix> lockFees = null;

    public static final Creator<QuadeRixGroup> CREATOR = new Creator<QuadeRixGroup>() {
        @Override
        public QuadeRixGroup createFromParcel(Parcel in) {
            return new QuadeRixGroup(in);
        }

        @Override
        public QuadeRixGroup[] newArray(int size) {
            return new QuadeRixGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads code, then the list, in writeToParcel's order. Each QuadeRix is rebuilt through
     * QuadeRix.CREATOR.
     */
    public QuadeRixGroup(Parcel source) {
        this.code = source.readInt();
        // If the writer sent a null list, createTypedArrayList returns null instead of an empty
        // list.
        this.lockFees = source.createTypedArrayList(QuadeRix.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        // writeTypedList writes the element count first, or -1 for a null list, and then each
        // element in order.
        dest.writeTypedList(this.lockFees);
    }
}
