/*
 * Holds the osr_sub_categories array, which Gson fills from a response as OsrSubCategory entries,
 * and declares itself Parcelable so it can be handed between Android components.
 */
package osr.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import osr.subcategory.OsrSubCategory;

public class OsrSubCategoryList implements Parcelable {

    @SerializedName("osr_sub_categories")
    public ArrayList<OsrSubCategory> osrSubCategories = null;

    /**
     * Zero means the parcel contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Builds each instance through the implicit no-argument constructor.
     */
    public static final Parcelable.Creator<OsrSubCategoryList> CREATOR = new Parcelable.Creator<OsrSubCategoryList>() {
        public OsrSubCategoryList createFromParcel(Parcel in) {
            return new OsrSubCategoryList();
        }

        public OsrSubCategoryList[] newArray(int size) {
            return new OsrSubCategoryList[size];
        }
    };
}
