/*
 * Gson target for the fitout_categories response key, parceled as one typed list of
 * FitoutCategory. Writing calls each element's writeToParcel in turn, reading rebuilds each
 * element with FitoutCategory.CREATOR, and a null list round-trips as null.
 */
package fitout;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FitoutCategoryList implements Parcelable {

    /**
     * Stays null when the response lacks the key.
     */
    @SerializedName("fitout_categories")
    public ArrayList<FitoutCategory> fitoutCategories = null;

    public FitoutCategoryList(Parcel in) {
        fitoutCategories = in.createTypedArrayList(FitoutCategory.CREATOR);
    }

    public static final Creator<FitoutCategoryList> CREATOR = new Creator<FitoutCategoryList>() {
        @Override
        public FitoutCategoryList createFromParcel(Parcel in) {
            return new FitoutCategoryList(in);
        }

        @Override
        public FitoutCategoryList[] newArray(int size) {
            return new FitoutCategoryList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(fitoutCategories);
    }
}
