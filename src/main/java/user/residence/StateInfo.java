/*
 * Carries a state's id, name, abbreviation and country id as a Parcelable, nested inside
 * UserAddress. The constructor reads and writeToParcel writes the four fields in the same order,
 * two ints around two strings, so both methods must change together.
 */
package user.residence;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Represents state information in user residence records.
 */
public class StateInfo implements Parcelable {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("abbr")
    public String abbr;
    @SerializedName("country_id")
    public int countryId;

    public StateInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        abbr = in.readString();
        countryId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order id, name, abbr, countryId must match the constructor; swapping any two would
     * misalign the reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(abbr);
        dest.writeInt(countryId);
    }

    public static final Parcelable.Creator<StateInfo> CREATOR = new Parcelable.Creator<StateInfo>() {
        @Override
        public StateInfo createFromParcel(Parcel in) {
            return new StateInfo(in);
        }

        @Override
        public StateInfo[] newArray(int size) {
            return new StateInfo[size];
        }
    };
}
