/*
 * Maps one booked-member entry of a booking's JSON through Gson and parcels it, so that Booking
 * can carry its member list with writeTypedList and createTypedArrayList.
 */
package facility.booking.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BookingMember implements Parcelable {

    @SerializedName("name")

    public String name;
    @SerializedName("mobile")

    public String mobile;
    @SerializedName("id")

    public int memberId;
    @SerializedName("oftype")

    public String ofType;
    @SerializedName("charge")

    public float charge;
    @SerializedName("total_charge")

    public int totalCharge;
    @SerializedName("total")

    public int total;

    /**
     * The parcel order starts with memberId and puts total before totalCharge, which differs from
     * the declaration order; only the parcel order matters, and writeToParcel must keep it
     * identical.
     */
    public BookingMember(Parcel in) {
        this.memberId = in.readInt();
        this.name = in.readString();
        this.mobile = in.readString();
        this.ofType = in.readString();
        this.charge = in.readFloat();
        this.total = in.readInt();
        this.totalCharge = in.readInt();
    }

    public static final Parcelable.Creator<BookingMember> CREATOR = new Parcelable.Creator<BookingMember>() {
        @Override
        public BookingMember createFromParcel(Parcel source) {
            return new BookingMember(source);
        }

        @Override
        public BookingMember[] newArray(int size) {
            return new BookingMember[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors the constructor's read order value for value; charge goes as a float and both totals
     * as ints.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.memberId);
        dest.writeString(this.name);
        dest.writeString(this.mobile);
        dest.writeString(this.ofType);
        dest.writeFloat(this.charge);
        dest.writeInt(this.total);
        dest.writeInt(this.totalCharge);
    }

}
