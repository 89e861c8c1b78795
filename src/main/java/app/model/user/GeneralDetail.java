/*
 * A field-less Parcelable. Both writeToParcel and the Parcel constructor are empty, so an entry
 * round-trips as an empty object. Any field added later must be written and read in the same order
 * on both sides, and CREATOR rebuilds it from a Parcel.
 */
package app.model.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a UserProfile's general details. No screen reads its fields yet.
 */
public class GeneralDetail implements Parcelable {
    public GeneralDetail(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<GeneralDetail> CREATOR = new Creator<GeneralDetail>() {
        @Override
        public GeneralDetail createFromParcel(Parcel in) {
            return new GeneralDetail(in);
        }

        @Override
        public GeneralDetail[] newArray(int size) {
            return new GeneralDetail[size];
        }
    };
}
