/*
 * Holds the osr_schedules array, which Gson fills from a response, and declares itself Parcelable
 * so it can be handed between Android components.
 */
package osr.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OsrScheduleList implements Parcelable {

    @SerializedName("osr_schedules")
    public ArrayList<OsrSchedule> osrSchedules = null;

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
    public static final Parcelable.Creator<OsrScheduleList> CREATOR = new Parcelable.Creator<OsrScheduleList>() {
        public OsrScheduleList createFromParcel(Parcel in) {
            return new OsrScheduleList();
        }

        public OsrScheduleList[] newArray(int size) {
            return new OsrScheduleList[size];
        }
    };
}
