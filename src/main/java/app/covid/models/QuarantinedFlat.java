/*
 * Carries one quarantined flat as Gson maps it from JSON, and lets it travel between components as
 * a Parcelable. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, so the two must change together or every later field shifts.
 */
package app.covid.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One quarantined flat of the society, as quarantined_units.json gives it in "quarantined_units":
 * its tower and flat number, the quarantine's start and end dates (yyyy-MM-dd) and the days left.
 * The units list hands the flats to the aging chart in its arguments.
 */
public class QuarantinedFlat implements Parcelable {

    @SerializedName("tower")
    public String tower;
    @SerializedName("flat_number")
    public String flatNumber;
    @SerializedName("start_date")
    public String startDate;
    @SerializedName("end_date")
    public String endDate;
    /**
     * Boxed, so a missing days_left stays null instead of becoming 0.
     */
    @SerializedName("days_left")
    public Integer daysLeft;

    public QuarantinedFlat(Parcel in) {
        tower = in.readString();
        flatNumber = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        // readValue pairs with writeValue, which records the value's type and also carries null,
        // so an absent daysLeft survives the round trip as null.
        daysLeft = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<QuarantinedFlat> CREATOR = new Creator<QuarantinedFlat>() {
        @Override
        public QuarantinedFlat createFromParcel(Parcel in) {
            return new QuarantinedFlat(in);
        }

        @Override
        public QuarantinedFlat[] newArray(int size) {
            return new QuarantinedFlat[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tower);
        dest.writeString(flatNumber);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeValue(daysLeft);
    }
}
