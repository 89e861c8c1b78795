/*
 * Holds one facility booking as decoded by Gson from a JSON object, each field bound to its JSON
 * key by @SerializedName, and lets it travel between Android components as a Parcelable. Nested
 * JSON arrays become BookingMember and ServiceRequestLog lists, and the lock_payment object
 * becomes a PaymentDetails; each of these parcels itself through its own CREATOR. writeToParcel
 * and the Parcel constructor form a pair: each must read exactly what the other writes, in the
 * same order.
 */
package facility.booking.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Booking implements Parcelable {

    @SerializedName("id")
    
    public int bookingId;
    @SerializedName("book_purpose")
    
    public String bookPurpose;
    @SerializedName("person_no")
    
    public int personNo;
    @SerializedName("startdate")
    
    public String startDate;
    @SerializedName("enddate")
    
    public String endDate;
    @SerializedName("user_id")
    
    public int userId;
    @SerializedName("facility_id")
    
    public int facilityId;
    /**
     * Typed as Object so Gson accepts whatever JSON value arrives for cancel_by; it is neither
     * written to nor read from a parcel, so an unparcelled Booking has it null.
     */
    @SerializedName("cancel_by")
    
    public Object cancelBy;
    @SerializedName("canceled_by")
    
    public String canceledBy;
    @SerializedName("canceler_id")
    
    public int cancelerId;
    @SerializedName("comment")
    
    public String comment;
    @SerializedName("user_society_id")
    
    public int userSocietyId;
    @SerializedName("book_by")
    
    public String bookBy;
    @SerializedName("book_by_id")
    
    public int bookById;
    /**
     * The money fields discount, amountFull and amountPaid are floats, while tentativePrice and
     * depositAmount are ints, so a fractional JSON number fits only the float fields.
     */
    @SerializedName("discount")
    
    public float discount;
    @SerializedName("amount_full")
    
    public float amountFull;
    @SerializedName("amount_paid")
    
    public float amountPaid;
    @SerializedName("pg_state")
    
    public String pgState;
    @SerializedName("pg_response_code")
    
    public String pgResponseCode;
    @SerializedName("is_complete")
    
    public int isComplete;
    @SerializedName("start_hour")
    
    public int startHour;
    @SerializedName("tentative_price")
    
    public int tentativePrice;
    @SerializedName("start_minute")
    
    public int startMinute;
    @SerializedName("end_hour")
    
    public int endHour;

    @SerializedName("end_minute")
    
    public int endMinute;
    @SerializedName("created_at")
    
    public String createdAt;
    @SerializedName("cancelled_on")
    
    public String cancelledOn;
    @SerializedName("current_status")
    
    public String currentStatus;
    @SerializedName("fac_type")
    
    public String facType;
    @SerializedName("flat_number")
    
    public String flatNumber;
    @SerializedName("placed_by")
    
    public String placedBy;
    @SerializedName("can_cancel_bool")
    
    public boolean canCancel;
    @SerializedName("member_count")
    
    public int memberCount;
    @SerializedName("payment_status")
    
    public String paymentStatus;
    @SerializedName("payment_method")
    
    public String paymentMethod;
    @SerializedName("pg_transaction_id")
    
    public String pgTransactionId;
    @SerializedName("facility_name")
    
    public String facilityName;
    @SerializedName("show_schedule")
    
    public String showSchedule;
    @SerializedName("deposit_amount")
    
    public int depositAmount;
    @SerializedName("time_out")
    
    public boolean timeOut;
    /**
     * Stays null when the JSON has no booked_members key; the parcel keeps that null rather than
     * turning it into an empty list.
     */
    @SerializedName( "booked_members")
    
    public ArrayList<BookingMember> bookedMembers = null;
    @SerializedName("osr_logs")
    
    public ArrayList<ServiceRequestLog> serviceRequestLogs = null;
    @SerializedName("lock_payment")
    public PaymentDetails lockPayment;
    /**
     * Like cancelBy, this Object field is not parcelled and is null after a parcel round trip.
     */
    @SerializedName("book_duration")
    public Object bookDuration;

    /**
     * Rebuilds a Booking by reading values in exactly the order writeToParcel wrote them. A Parcel
     * carries no field names, so reordering, inserting or retyping a value on one side shifts
     * every later read; an extra string written after bookingId, for example, would make personNo
     * be read from that string's bytes.
     */
    public Booking(Parcel in) {
        this.bookingId = in.readInt();
        this.bookPurpose = in.readString();
        this.personNo = in.readInt();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.userId = in.readInt();
        this.facilityId = in.readInt();
        this.canceledBy = in.readString();
        this.cancelerId = in.readInt();
        this.comment = in.readString();
        this.userSocietyId = in.readInt();
        this.bookBy = in.readString();
        this.bookById = in.readInt();
        this.discount = in.readFloat();
        this.amountFull = in.readFloat();
        this.amountPaid = in.readFloat();
        this.pgState = in.readString();
        this.pgResponseCode = in.readString();
        this.isComplete = in.readInt();
        this.startHour = in.readInt();
        this.tentativePrice = in.readInt();
        this.startMinute = in.readInt();
        this.endHour = in.readInt();
        this.endMinute = in.readInt();
        this.createdAt = in.readString();
        this.cancelledOn = in.readString();
        this.currentStatus = in.readString();
        this.facType = in.readString();
        this.flatNumber = in.readString();
        this.placedBy = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        this.canCancel = in.readByte() != 0;
        this.memberCount = in.readInt();
        this.paymentStatus = in.readString();
        this.paymentMethod = in.readString();
        this.pgTransactionId = in.readString();
        this.facilityName = in.readString();
        this.showSchedule = in.readString();
        this.depositAmount = in.readInt();
        this.timeOut = in.readByte() != 0;
        // Each list is rebuilt with its element type's CREATOR; a list written as null comes back
        // null, and an empty one comes back as an empty ArrayList.
        this.bookedMembers = in.createTypedArrayList(BookingMember.CREATOR);
        this.serviceRequestLogs = in.createTypedArrayList(ServiceRequestLog.CREATOR);
        // The PaymentDetails class loader lets Android resolve the class name stored in the parcel
        // and find its CREATOR; a null lockPayment reads back as null.
        this.lockPayment = in.readParcelable(PaymentDetails.class.getClassLoader());
    }

    /**
     * Android's parcel machinery looks up this static field by name to rebuild Booking objects;
     * newArray only allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<Booking> CREATOR = new Parcelable.Creator<Booking>() {
        @Override
        public Booking createFromParcel(Parcel source) {
            return new Booking(source);
        }

        @Override
        public Booking[] newArray(int size) {
            return new Booking[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Writes fields in the fixed order the Parcel constructor reads them. Ints, floats and strings
     * go directly, booleans as single bytes, the nested lists through writeTypedList and
     * lockPayment through writeParcelable with the same flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.bookingId);
        dest.writeString(this.bookPurpose);
        dest.writeInt(this.personNo);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeInt(this.userId);
        dest.writeInt(this.facilityId);
        dest.writeString(this.canceledBy);
        dest.writeInt(this.cancelerId);
        dest.writeString(this.comment);
        dest.writeInt(this.userSocietyId);
        dest.writeString(this.bookBy);
        dest.writeInt(this.bookById);
        dest.writeFloat(this.discount);
        dest.writeFloat(this.amountFull);
        dest.writeFloat(this.amountPaid);
        dest.writeString(this.pgState);
        dest.writeString(this.pgResponseCode);
        dest.writeInt(this.isComplete);
        dest.writeInt(this.startHour);
        dest.writeInt(this.tentativePrice);
        dest.writeInt(this.startMinute);
        dest.writeInt(this.endHour);
        dest.writeInt(this.endMinute);
        dest.writeString(this.createdAt);
        dest.writeString(this.cancelledOn);
        dest.writeString(this.currentStatus);
        dest.writeString(this.facType);
        dest.writeString(this.flatNumber);
        dest.writeString(this.placedBy);
        dest.writeByte(this.canCancel ? (byte) 1 : (byte) 0);
        dest.writeInt(this.memberCount);
        dest.writeString(this.paymentStatus);
        dest.writeString(this.paymentMethod);
        dest.writeString(this.pgTransactionId);
        dest.writeString(this.facilityName);
        dest.writeString(this.showSchedule);
        dest.writeInt(this.depositAmount);
        dest.writeByte(this.timeOut ? (byte) 1 : (byte) 0);
        // writeTypedList records the element count, or a null marker, and then writes each element
        // through its own writeToParcel.
        dest.writeTypedList(this.bookedMembers);
        dest.writeTypedList(this.serviceRequestLogs);
        dest.writeParcelable(this.lockPayment, flags);
    }
}
