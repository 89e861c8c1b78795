/*
 * Represents a picker file by its path and a selected flag, parcelled as a string and an int.
 * equals and hashCode use only the path, so the flag does not change set membership or list
 * lookups.
 */
package app.filepicker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One file that the file picker lists (FilePickerActivity, also named
 * shared.ui.kit.picker.model.FileItem there): its path and whether the user ticked it. The picker
 * hands the ticked ones back under "ResultPickFILE". Two items are equal when their paths are.
 */
public class FileItem implements Parcelable {

    public String filePath;
    public boolean selected;

    public FileItem(String filePath) {
        this.filePath = filePath;
    }

    public FileItem(Parcel in) {
        filePath = in.readString();
        // The boolean travels as an int: 1 for true, 0 for false, and any nonzero value reads back
        // as true.
        selected = in.readInt() != 0;
    }

    public static final Creator<FileItem> CREATOR = new Creator<FileItem>() {
        @Override
        public FileItem createFromParcel(Parcel in) {
            return new FileItem(in);
        }

        @Override
        public FileItem[] newArray(int size) {
            return new FileItem[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        // String.valueOf keeps a null path on this side from throwing; the other item's path is
        // compared as it is.
        return o instanceof FileItem && String.valueOf(filePath).equals(((FileItem) o).filePath);
    }

    @Override
    public int hashCode() {
        // Uses the same String.valueOf as equals, so items with equal paths hash alike.
        return String.valueOf(filePath).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeInt(selected ? 1 : 0);
    }
}
