/*
 * Holds one page of staff results from JSON: the current page number, a count and the list of
 * StaffProfile entries. Parceling writes the two ints first and then the list, and the Parcel
 * constructor reads them back in that same order. The pages field is an Object, so Gson keeps
 * whatever JSON type arrives.
 */
package app.staff;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StaffPage implements Parcelable {

    @SerializedName("current_page")
    public int currentPage;
    @SerializedName("pages")
    public Object pages;
    @SerializedName("count")
    public int count;
    @SerializedName("society_staffs")
    public ArrayList<StaffProfile> societyStaffs = null;

    /**
     * Reads count, currentPage and the staff, in the order writeToParcel writes them. The ints are
     * read by position, so swapping either side swaps the values.
     */
    public StaffPage(Parcel source) {
        this.count = source.readInt();
        this.currentPage = source.readInt();
        // Rebuilds each element through StaffProfile.CREATOR, and gives null when the writer's
        // list was null.
        this.societyStaffs = source.createTypedArrayList(StaffProfile.CREATOR);
    }

    public static final Creator<StaffPage> CREATOR = new Creator() {
        public StaffPage createFromParcel(Parcel source) {
            return new StaffPage(source);
        }

        public StaffPage[] newArray(int size) {
            return new StaffPage[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeInt(this.currentPage);
        // Writes the list size, or -1 for null, and then calls each element's writeToParcel in
        // turn.
        dest.writeTypedList(this.societyStaffs);
    }

}
