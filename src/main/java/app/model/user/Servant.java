/*
 * A Parcelable with no state. Nothing is written to or read from the Parcel, so an entry always
 * comes back empty. Any field added later must be written and read in the same order in
 * writeToParcel and in the Parcel constructor.
 */
package app.model.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a UserProfile's servants list. No screen reads its fields yet.
 */
public class Servant implements Parcelable {
    public Servant(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<Servant> CREATOR = new Creator<Servant>() {
        @Override
        public Servant createFromParcel(Parcel in) {
            return new Servant(in);
        }

        @Override
        public Servant[] newArray(int size) {
            return new Servant[size];
        }
    };
}
