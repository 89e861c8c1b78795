/*
 * A Parcelable with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so an entry survives parcelling only as an empty object. Any field added later must be
 * written and read in the same order on both sides.
 */
package app.model.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a UserProfile's family list. No screen reads its fields yet.
 */
public class Family implements Parcelable {
    public Family(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<Family> CREATOR = new Creator<Family>() {
        @Override
        public Family createFromParcel(Parcel in) {
            return new Family(in);
        }

        @Override
        public Family[] newArray(int size) {
            return new Family[size];
        }
    };
}
