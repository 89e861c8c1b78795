/*
 * Wraps a list response in which Gson fills code and turns the facility_bookings array into
 * Booking objects. Only code is written to and read from a parcel, so a rebuilt instance has
 * facilityBookings null.
 */
package facility.booking.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BookingListResponse implements Parcelable {

    @SerializedName("code")
    public int code = 0;
    @SerializedName("facility_bookings")
    public ArrayList<Booking> facilityBookings = null;

    /**
     * Reads the single int that writeToParcel writes.
     */
    public BookingListResponse(Parcel in) {
        this.code = in.readInt();
    }

    public static final Parcelable.Creator<BookingListResponse> CREATOR = new Parcelable.Creator<BookingListResponse>() {
        @Override
        public BookingListResponse createFromParcel(Parcel source) {
            return new BookingListResponse(source);
        }

        @Override
        public BookingListResponse[] newArray(int size) {
            return new BookingListResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
    }
}
