/*
 * Models one facility booking as Gson builds it from JSON and lets it cross Android component
 * boundaries as a Parcelable. The Parcel constructor and writeToParcel form a pair: the
 * constructor reads back exactly the 23 values writeToParcel writes, in the same order and with
 * the same types. Fields typed Object, the two lists and the nested cancelAllowed refund are
 * filled only from JSON and are not written, so a copy built by CREATOR leaves them null.
 */
package app.booking.facility;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FacilityBooking implements Parcelable {
    @SerializedName("cancel_by")
    public Object cancelBy;

    @SerializedName("can_cancel")
    public CancellationRefund cancelAllowed;

    @SerializedName("book_duration")
    public Object bookDuration;

    @SerializedName("book_purpose")
    public Object bookPurpose;

    @SerializedName("person_no")
    public Object personNo;

    @SerializedName("enddate")
    public Object endDate;

    @SerializedName("canceled_by")
    public Object canceledBy;

    @SerializedName("canceler_id")
    public Object cancelerId;

    @SerializedName("comment")
    public Object comment;

    @SerializedName("discount")
    public Object discount;

    @SerializedName("amount_paid")
    public Object amountPaid;

    @SerializedName("pg_response_code")
    public Object pgResponseCode;

    @SerializedName("is_complete")
    public Object isComplete;

    @SerializedName("booked_members")
    public ArrayList<Object> bookedMembers = null;

    @SerializedName("osr_logs")
    public ArrayList<Object> osrLogs = null;

    @SerializedName("id")
    public int bookingId;

    @SerializedName("startdate")
    public String startDate;

    @SerializedName("user_id")
    public int userId;

    @SerializedName("facility_id")
    public int facilityId;

    @SerializedName("user_society_id")
    public int userSocietyId;

    @SerializedName("book_by")
    public String bookBy;

    @SerializedName("book_by_id")
    public int bookById;

    @SerializedName("amount_full")
    public int amountFull;

    @SerializedName("pg_state")
    public String pgState;

    @SerializedName("start_hour")
    public int startHour;

    @SerializedName("start_minute")
    public int startMinute;

    @SerializedName("end_hour")
    public int endHour;

    @SerializedName("end_minute")
    public int endMinute;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("current_status")
    public String currentStatus;

    @SerializedName("fac_type")
    public String facilityType;

    @SerializedName("flat_number")
    public String flatNumber;

    @SerializedName("placed_by")
    public String placedBy;

    @SerializedName("can_cancel_bool")
    public boolean canCancelFlag;

    @SerializedName("member_count")
    public int memberCount;

    @SerializedName("payment_status")
    public String paymentStatus;

    @SerializedName("facility_name")
    public String facilityName;

    @SerializedName("show_schedule")
    public String showSchedule;

    /**
     * Must read values in the same order and types that writeToParcel writes them. Reading one
     * value out of step shifts every later field; for example, an int would be read where a string
     * was written.
     */
    public FacilityBooking(Parcel parcel) {
        bookingId = parcel.readInt();
        startDate = parcel.readString();
        userId = parcel.readInt();
        facilityId = parcel.readInt();
        userSocietyId = parcel.readInt();
        bookBy = parcel.readString();
        bookById = parcel.readInt();
        amountFull = parcel.readInt();
        pgState = parcel.readString();
        startHour = parcel.readInt();
        startMinute = parcel.readInt();
        endHour = parcel.readInt();
        endMinute = parcel.readInt();
        createdAt = parcel.readString();
        currentStatus = parcel.readString();
        facilityType = parcel.readString();
        flatNumber = parcel.readString();
        placedBy = parcel.readString();
        // The boolean travels as one byte: 1 for true and 0 for false. Any nonzero byte reads as
        // true.
        canCancelFlag = parcel.readByte() != 0;
        memberCount = parcel.readInt();
        paymentStatus = parcel.readString();
        facilityName = parcel.readString();
        showSchedule = parcel.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Writes the 23 parcelled fields. Adding a field here needs a matching read at the same
     * position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeInt(bookingId);
        dest.writeString(startDate);
        dest.writeInt(userId);
        dest.writeInt(facilityId);
        dest.writeInt(userSocietyId);
        dest.writeString(bookBy);
        dest.writeInt(bookById);
        dest.writeInt(amountFull);
        dest.writeString(pgState);
        dest.writeInt(startHour);
        dest.writeInt(startMinute);
        dest.writeInt(endHour);
        dest.writeInt(endMinute);
        dest.writeString(createdAt);
        dest.writeString(currentStatus);
        dest.writeString(facilityType);
        dest.writeString(flatNumber);
        dest.writeString(placedBy);
        dest.writeByte((byte) (canCancelFlag ? 1 : 0));
        dest.writeInt(memberCount);
        dest.writeString(paymentStatus);
        dest.writeString(facilityName);
        dest.writeString(showSchedule);
    }

    /**
     * Android uses CREATOR to rebuild bookings from a Parcel, and newArray to size arrays of them.
     */
    public static final Creator<FacilityBooking> CREATOR = new Creator<FacilityBooking>() {

        @Override
        public FacilityBooking createFromParcel(Parcel parcel) {
            return new FacilityBooking(parcel);
        }

        @Override
        public FacilityBooking[] newArray(int size) {
            return new FacilityBooking[size];
        }
    };
}
