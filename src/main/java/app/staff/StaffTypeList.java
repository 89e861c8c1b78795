/*
 * Holds the available work types and staff-type names, filled by Gson from JSON. Parceling writes
 * the WorkType list first and then the string list, and the Parcel constructor reads them back in
 * that order.
 */
package app.staff;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StaffTypeList implements Parcelable {

    @SerializedName("work_types")
    public ArrayList<WorkType> workTypes = null;
    @SerializedName("staff_types")
    public ArrayList<String> staffTypes = null;


    /**
     * The typed list has to be read first because it was written first; each element is rebuilt by
     * WorkType.CREATOR.
     */
    public StaffTypeList(Parcel source) {
        this.workTypes = source.createTypedArrayList(WorkType.CREATOR);
        this.staffTypes = source.createStringArrayList();
    }

    public static final Creator<StaffTypeList> CREATOR = new Creator() {
        public StaffTypeList createFromParcel(Parcel source) {
            return new StaffTypeList(source);
        }

        public StaffTypeList[] newArray(int size) {
            return new StaffTypeList[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.workTypes);
        // writeStringList writes the size, or -1 for a null list, and then each string, which
        // createStringArrayList reads back.
        dest.writeStringList(this.staffTypes);
    }

}
