/*
 * Holds the fuller view of one service request: category ids, description, discount, cancellation
 * details and edit/close permissions. Gson fills it from the keys in the @SerializedName
 * annotations, and it is copied through an Android Parcel for hand-off between components. Its
 * parcel layout is positional: ints, floats, strings and byte-encoded booleans are written in one
 * fixed order and read back in that same order, ending with osrLogs rebuilt through
 * OsrLog.CREATOR. Unlike in ServiceRequest, description and discount here are typed String and
 * float, and so they are part of the parcel.
 */
package app.servicerequest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import osr.ticket.OsrLog;

import java.util.ArrayList;

public class ServiceRequestDetail implements Parcelable {

    @SerializedName("id")
    public int id;
    @SerializedName("society_id")
    public int societyId;
    @SerializedName("osr_schedule_id")
    public int osrScheduleId;
    @SerializedName("osr_category_id")
    public int osrCategoryId;
    @SerializedName("osr_sub_category_id")
    public int osrSubCategoryId;
    @SerializedName("on_date")
    public String onDate;
    @SerializedName("heading")
    public String heading;
    @SerializedName("description")
    public String description;
    @SerializedName("priority")
    public String priority;
    @SerializedName("amount_full")
    public float amountFull;
    /**
     * discount is a primitive float, so a missing JSON key gives 0, and the parcel always carries
     * a value for it between amountFull and amountPaid.
     */
    @SerializedName("discount")
    public float discount;
    @SerializedName("amount_paid")
    public float amountPaid;
    @SerializedName("cancelled_on")
    public String cancelledOn;
    @SerializedName("cancellation_reason")
    public String cancellationReason;
    @SerializedName("payment_method")
    public String paymentMethod;
    @SerializedName("pg_transaction_id")
    public String pgTransactionId;
    @SerializedName("second_visit_date")
    public String secondVisitDate;
    /**
     * secondVisitScheduleId, secondVisitReason, rating, ratingText, colorCode, assignedTo,
     * cancelledBy and cancelBy are Object-typed and left out of the parcel, so they are null on
     * any instance rebuilt by the Parcel constructor.
     */
    @SerializedName("second_visit_schedule_id")
    public Object secondVisitScheduleId;
    @SerializedName("second_visit_reason")
    public Object secondVisitReason;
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
    @SerializedName("current_status")
    public String currentStatus;
    @SerializedName("ss_accepted")
    public int ssAccepted;

    @SerializedName("rating")
    public Object rating;
    @SerializedName("rating_text")
    public Object ratingText;
    @SerializedName("color_code")
    public Object colorCode;

    /**
     * Declared in the middle of the field list but parcelled last; a field's position in the
     * stream follows the write calls, not declaration order.
     */
    @SerializedName("osr_logs")
    public ArrayList<OsrLog> osrLogs = null;

    @SerializedName("category_name")
    public String categoryName;
    @SerializedName("sub_category_name")
    public String subCategoryName;
    @SerializedName("assigned_to")
    public Object assignedTo;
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

    @SerializedName("can_cancel_bool")
    public boolean canCancelFlag;

    @SerializedName("can_schedule_second")
    public boolean canScheduleSecond;

    @SerializedName("last_updated_by")
    public String lastUpdatedBy;

    @SerializedName("cancelled_by")
    public Object cancelledBy;

    @SerializedName("cancel_by")
    public Object cancelBy;

    /**
     * canEdit and canClose travel as one byte each right after lastUpdatedBy, 1 for true and 0 for
     * false, and any non-zero byte reads back as true.
     */
    @SerializedName("can_edit")
    public boolean canEdit;

    @SerializedName("can_close")
    public boolean canClose;

    @SerializedName("second_schedule_by_text")
    public String secondScheduleByText;

    /**
     * Reads fields in the order writeToParcel wrote them; a single extra or skipped read would
     * make every later field come from the wrong bytes.
     */
    public ServiceRequestDetail(Parcel in) {
        id = in.readInt();
        societyId = in.readInt();
        osrScheduleId = in.readInt();
        osrCategoryId = in.readInt();
        osrSubCategoryId = in.readInt();
        onDate = in.readString();
        heading = in.readString();
        description = in.readString();
        priority = in.readString();
        amountFull = in.readFloat();
        discount = in.readFloat();
        amountPaid = in.readFloat();
        cancelledOn = in.readString();
        cancellationReason = in.readString();
        paymentMethod = in.readString();
        pgTransactionId = in.readString();
        // secondVisitDate is a String here and so is carried, whereas the related schedule id and
        // reason are not.
        secondVisitDate = in.readString();
        active = in.readInt();
        createdAt = in.readString();
        updatedAt = in.readString();
        staffCheckIn = in.readString();
        staffCheckOut = in.readString();
        currentStatus = in.readString();
        // ssAccepted is read raw, with no presence flag, between two strings.
        ssAccepted = in.readInt();
        categoryName = in.readString();
        subCategoryName = in.readString();
        flatNumber = in.readString();
        placedBy = in.readString();
        scheduleDate = in.readString();
        scheduleSlot = in.readString();
        secondDate = in.readString();
        secondSlot = in.readString();
        trAllowed = in.readInt();
        statusText = in.readString();
        canCancelFlag = in.readByte() != 0;
        canScheduleSecond = in.readByte() != 0;
        lastUpdatedBy = in.readString();

        canEdit = in.readByte() != 0;
        canClose = in.readByte() != 0;

        secondScheduleByText = in.readString();

        // Must remain the final read to mirror writeTypedList(osrLogs) at the end of
        // writeToParcel; a null list is read back as null, not as an empty list.
        osrLogs = in.createTypedArrayList(OsrLog.CREATOR);
    }

    public static final Creator<ServiceRequestDetail> CREATOR = new Creator<ServiceRequestDetail>() {
        @Override
        public ServiceRequestDetail createFromParcel(Parcel in) {
            return new ServiceRequestDetail(in);
        }

        @Override
        public ServiceRequestDetail[] newArray(int size) {
            return new ServiceRequestDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes primitives raw and strings with writeString, which keeps null strings null on the
        // other side; adding a field means inserting its write and its read at the same relative
        // position.
        dest.writeInt(id);
        dest.writeInt(societyId);
        dest.writeInt(osrScheduleId);
        dest.writeInt(osrCategoryId);
        dest.writeInt(osrSubCategoryId);
        dest.writeString(onDate);
        dest.writeString(heading);
        dest.writeString(this.description);
        dest.writeString(priority);
        dest.writeFloat(amountFull);
        dest.writeFloat(discount);
        dest.writeFloat(amountPaid);
        dest.writeString(cancelledOn);
        dest.writeString(cancellationReason);
        dest.writeString(paymentMethod);
        dest.writeString(pgTransactionId);
        dest.writeString(secondVisitDate);
        dest.writeInt(active);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(staffCheckIn);
        dest.writeString(staffCheckOut);
        dest.writeString(currentStatus);
        dest.writeInt(ssAccepted);
        dest.writeString(categoryName);
        dest.writeString(subCategoryName);
        dest.writeString(flatNumber);
        dest.writeString(placedBy);
        dest.writeString(scheduleDate);
        dest.writeString(scheduleSlot);
        dest.writeString(secondDate);
        dest.writeString(secondSlot);
        dest.writeInt(trAllowed);
        dest.writeString(statusText);
        dest.writeByte((byte) (canCancelFlag ? 1 : 0));
        dest.writeByte((byte) (canScheduleSecond ? 1 : 0));
        dest.writeString(lastUpdatedBy);

        dest.writeByte((byte) (canEdit ? 1 : 0));
        dest.writeByte((byte) (canClose ? 1 : 0));
        // Written after the two permission bytes and before osrLogs, the same slot the constructor
        // reads it from.
        dest.writeString(secondScheduleByText);

        dest.writeTypedList(osrLogs);
    }
}
