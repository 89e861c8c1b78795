/*
 * A Parcelable holder for one picked file's path, so a list of picks can travel in an Intent; the
 * path string is the only thing written and read back.
 */
package app.picker.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One file (document) picked through the file picker: the path of a readable file with its content. The
 * picker hands back a list of them under "ResultPickFILE".
 */
public class PickedFileResult implements Parcelable {

    public String path;

    public PickedFileResult(String path) {
        this.path = path;
    }

    /**
     * Reads exactly the one string that writeToParcel writes; any field added later must be
     * written and read in the same order in both places.
     */
    public PickedFileResult(Parcel in) {
        path = in.readString();
    }

    public static final Creator<PickedFileResult> CREATOR = new Creator<PickedFileResult>() {
        @Override
        public PickedFileResult createFromParcel(Parcel in) {
            return new PickedFileResult(in);
        }

        @Override
        public PickedFileResult[] newArray(int size) {
            return new PickedFileResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }
}
