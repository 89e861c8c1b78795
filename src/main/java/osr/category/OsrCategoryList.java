/*
 * Gson maps a response with status, category and sub-category arrays plus a numeric code onto this
 * holder, and Android parceling lets it move between components. The parcel carries the code field
 * alone, written by writeToParcel and read back by the Parcel constructor.
 */
package osr.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OsrCategoryList implements Parcelable {

    @SerializedName("osr_statuses")
    public ArrayList<OsrStatus> osrStatuses = null;

    @SerializedName("osr_categories")
    public ArrayList<OsrCategory> osrCategories = null;

    @SerializedName("osr_sub_categories")
    public ArrayList<Object> osrSubCategories = null;

    @SerializedName("code")
    public int code;

    /**
     * Reads the single int that writeToParcel writes, so both sides must stay in step if more
     * fields are added.
     */
    public OsrCategoryList(Parcel in) {
        code = in.readInt();
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild instances and arrays
     * from a parcel.
     */
    public static final Parcelable.Creator<OsrCategoryList> CREATOR = new Parcelable.Creator<OsrCategoryList>() {
        public OsrCategoryList createFromParcel(Parcel in) {
            return new OsrCategoryList(in);
        }

        public OsrCategoryList[] newArray(int size) {
            return new OsrCategoryList[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
    }
}
