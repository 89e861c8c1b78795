/*
 * Holds the list-level record of a service request, filled by Gson from the JSON keys in the
 * @SerializedName annotations. The Parcel constructor and writeToParcel copy most of its state
 * through an Android Parcel so it can be handed between components. Primitive int and float fields
 * are written raw with no null marker, booleans as single bytes, strings with the platform's own
 * null handling, and osrLogs last as a typed list rebuilt through OsrLog.CREATOR. The
 * constructor's read order must match the write order exactly, because a Parcel is read by
 * position only.
 */
package app.servicerequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import osr.ticket.OsrLog;
import osr.ticket.Refund;

import java.util.ArrayList;

public class ServiceRequest implements Parcelable {

    /**
     * id, societyId and osrScheduleId are primitives, so a key absent from the JSON leaves them at
     * 0, and the parcel always carries a value for them.
     */
    @SerializedName("id")
    public int id;
    @SerializedName("society_id")
    public int societyId;
    @SerializedName("osr_schedule_id")
    public int osrScheduleId;
    @SerializedName("on_date")
    public String onDate;
    @SerializedName("heading")
    public String heading;
    @SerializedName("priority")
    public String priority;
    @SerializedName("amount_full")
    public float amountFull;
    @SerializedName("amount_paid")
    public float amountPaid;
    @SerializedName("payment_method")
    public String paymentMethod;
    @SerializedName("pg_transaction_id")
    public String pgTransactionId;
    @SerializedName("active")
    public int active;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("staff_check_in")
    public String staffCheckIn;
    @SerializedName("staff_check_out")
    public String staffCheckOut;
    @SerializedName("category_name")
    public String categoryName;
    @SerializedName("sub_category_name")
    public String subCategoryName;
    @SerializedName("assigned_to")
    public String assignedTo;
    @SerializedName("flat_number")
    public String flatNumber;
    @SerializedName("placed_by")
    public String placedBy;
    @SerializedName("schedule_date")
    public String scheduleDate;
    @SerializedName("schedule_slot")
    public String scheduleSlot;
    @SerializedName("second_date")
    public String secondDate;
    @SerializedName("second_slot")
    public String secondSlot;
    @SerializedName("trallowed")
    public int trAllowed;
    @SerializedName("status_text")
    public String statusText;
    @SerializedName("can_cancel")
    public Refund canCancel;

    @SerializedName("can_cancel_bool")
    public boolean canCancelFlag;

    @SerializedName("can_schedule_second")
    public boolean canScheduleSecond;

    @SerializedName("last_updated_by")
    public String lastUpdatedBy;

    /**
     * Filled from JSON and carried through the parcel as the final element.
     */
    @SerializedName("osr_logs")
    public ArrayList<OsrLog> osrLogs = null;
    @SerializedName("cancelled_on")
    public Object cancelledOn;
    @SerializedName("cancellation_reason")
    public Object cancellationReason;
    @SerializedName("cancelled_by")
    public Object cancelledBy;
    @SerializedName("cancel_by")
    public Object cancelBy;
    @SerializedName("second_visit_date")
    public Object secondVisitDate;
    @SerializedName("second_visit_schedule_id")
    public Object secondVisitScheduleId;
    @SerializedName("second_visit_reason")
    public Object secondVisitReason;
    @SerializedName("description")
    public Object description;

    @SerializedName("discount")
    public Object discount;

    public ServiceRequest(Parcel in) {
        id = in.readInt();
        societyId = in.readInt();
        osrScheduleId = in.readInt();
        onDate = in.readString();
        heading = in.readString();
        priority = in.readString();
        amountFull = in.readFloat();
        amountPaid = in.readFloat();
        paymentMethod = in.readString();
        pgTransactionId = in.readString();
        active = in.readInt();
        createdAt = in.readString();
        updatedAt = in.readString();
        staffCheckIn = in.readString();
        staffCheckOut = in.readString();
        categoryName = in.readString();
        subCategoryName = in.readString();
        assignedTo = in.readString();
        flatNumber = in.readString();
        placedBy = in.readString();
        scheduleDate = in.readString();
        scheduleSlot = in.readString();
        secondDate = in.readString();
        secondSlot = in.readString();
        trAllowed = in.readInt();
        statusText = in.readString();
        // Booleans are read back as bytes where any non-zero value is true; writeToParcel only
        // emits 1 or 0.
        canCancelFlag = in.readByte() != 0;
        canScheduleSecond = in.readByte() != 0;
        lastUpdatedBy = in.readString();
        // Read last to match writeTypedList in writeToParcel; a null list, written as a -1 count,
        // comes back null.
        osrLogs = in.createTypedArrayList(OsrLog.CREATOR);
    }

    public static final Creator<ServiceRequest> CREATOR = new Creator<ServiceRequest>() {
        @Override
        public ServiceRequest createFromParcel(Parcel in) {
            return new ServiceRequest(in);
        }

        @Override
        public ServiceRequest[] newArray(int size) {
            return new ServiceRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes every primitive unconditionally, so no presence bytes appear in this stream;
        // adding a nullable field means adding a flag byte here and a matching check in the
        // constructor at the same position.
        dest.writeInt(id);
        dest.writeInt(societyId);
        dest.writeInt(osrScheduleId);
        dest.writeString(onDate);
        dest.writeString(heading);
        dest.writeString(priority);
        dest.writeFloat(amountFull);
        dest.writeFloat(amountPaid);
        dest.writeString(paymentMethod);
        dest.writeString(pgTransactionId);
        dest.writeInt(active);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(staffCheckIn);
        dest.writeString(staffCheckOut);
        dest.writeString(categoryName);
        dest.writeString(subCategoryName);
        dest.writeString(assignedTo);
        dest.writeString(flatNumber);
        dest.writeString(placedBy);
        dest.writeString(scheduleDate);
        dest.writeString(scheduleSlot);
        dest.writeString(secondDate);
        dest.writeString(secondSlot);
        dest.writeInt(trAllowed);
        dest.writeString(statusText);
        // true becomes 1 and false becomes 0, the pair that the constructor's != 0 test turns back
        // into the same booleans.
        dest.writeByte((byte) (canCancelFlag ? 1 : 0));
        dest.writeByte((byte) (canScheduleSecond ? 1 : 0));
        dest.writeString(lastUpdatedBy);
        dest.writeTypedList(osrLogs);
    }
}
