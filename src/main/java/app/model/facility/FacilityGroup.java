/*
 * Wraps a response code and a list of Facility setups, which Gson reads from facility_setups, and
 * parcels both. The code goes as an int, then the list goes through writeTypedList and is rebuilt
 * with Facility.CREATOR.
 */
package app.model.facility;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FacilityGroup implements Parcelable {
    @SerializedName("code")
    public int code;
    @SerializedName("facility_setups")
    public ArrayList<Facility> facilitySetups = null;

    public FacilityGroup(Parcel in) {
        code = in.readInt();
        // If facility_setups was null when written, createTypedArrayList returns null here rather
        // than an empty list.
        facilitySetups = in.createTypedArrayList(Facility.CREATOR);
    }

    public static final Creator<FacilityGroup> CREATOR = new Creator<FacilityGroup>() {
        @Override
        public FacilityGroup createFromParcel(Parcel in) {
            return new FacilityGroup(in);
        }

        @Override
        public FacilityGroup[] newArray(int size) {
            return new FacilityGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(code);
        parcel.writeTypedList(facilitySetups);
    }
}
