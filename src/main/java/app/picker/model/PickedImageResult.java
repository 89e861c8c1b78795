/*
 * A Parcelable holder for one picked image's path, so a list of picks can travel in an Intent; the
 * path string is the only thing written and read back.
 */
package app.picker.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image picked through the file picker: the path of a readable file with its content. The
 * picker hands back a list of them under "ResultPickImage".
 */
public class PickedImageResult implements Parcelable {

    public String path;

    public PickedImageResult(String path) {
        this.path = path;
    }

    /**
     * Reads exactly the one string that writeToParcel writes; any field added later must be
     * written and read in the same order in both places.
     */
    public PickedImageResult(Parcel in) {
        path = in.readString();
    }

    public static final Creator<PickedImageResult> CREATOR = new Creator<PickedImageResult>() {
        @Override
        public PickedImageResult createFromParcel(Parcel in) {
            return new PickedImageResult(in);
        }

        @Override
        public PickedImageResult[] newArray(int size) {
            return new PickedImageResult[size];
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
