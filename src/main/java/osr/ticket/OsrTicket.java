/*
 * Models one service ticket that Gson decodes from JSON, covering its schedule, category, pricing,
 * payment, staff visit, rating, permission flags and nested log entries, and moves it between
 * Android components as a parcel. The Parcel constructor and writeToParcel must walk the same
 * fields in the same order with the same types, ending with the log list, which is handed to
 * OsrLog's own parceling. SerializedName keys, not Java field names, decide the JSON mapping, so a
 * field can be renamed in Java but its key must stay as the server sends it.
 */
package osr.ticket;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OsrTicket implements Parcelable {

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

    /**
     * Typed Object, so Gson fills it with a String, Double, map, list or null depending on the
     * JSON value, and readers must check the runtime type before using it.
     */
    @SerializedName("description")
    public Object description;

    @SerializedName("priority")
    public String priority;

    /**
     * Amounts are floats, so a value such as 0.1 is held as the nearest float, and sums of amounts
     * can drift by small fractions.
     */
    @SerializedName("amount_full")
    public float amountFull;

    @SerializedName("amount_paid")
    public float amountPaid;

    @SerializedName("cancelled_by")
    public String cancelledBy;

    @SerializedName("cancelled_on")
    public String cancelledOn;

    @SerializedName("cancellation_reason")
    public Object cancellationReason;

    @SerializedName("payment_method")
    public String paymentMethod;

    @SerializedName("pg_state")
    public String pgState;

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

    @SerializedName("ss_accepted")
    public int ssAccepted;

    @SerializedName("category_name")
    public String categoryName;

    @SerializedName("sub_category_name")
    public String subCategoryName;

    @SerializedName("assigned_to")
    public String assignedTo;

    @SerializedName("flat_number")
    public String flatNumber;

    /**
     * Like description, these Object fields take whatever JSON type the server sends, including
     * null.
     */
    @SerializedName("second_visit_date")
    public Object secondVisitDate;

    @SerializedName("discount")
    public Object discount;

    @SerializedName("second_visit_schedule_id")
    public Object secondVisitScheduleId;

    @SerializedName("second_visit_reason")
    public Object secondVisitReason;

    @SerializedName("current_status")
    public String currentStatus;

    @SerializedName("rating")
    public int rating = 0;

    @SerializedName("rating_text")
    public String ratingText;

    @SerializedName("conv_charge")
    public float convCharge;

    @SerializedName("placed_by")
    public String placedBy;

    @SerializedName("cancel_by")
    public String cancelBy;

    /**
     * Each element decodes into an OsrLog, so the nested osr_logs array uses that class's keys
     * and, when parceled, its CREATOR.
     */
    @SerializedName("osr_logs")
    public ArrayList<OsrLog> osrLogs = null;

    @SerializedName("schedule_date")
    public String scheduleDate;

    @SerializedName("schedule_slot")
    public String scheduleSlot;

    @SerializedName("second_date")
    public String secondDate;

    @SerializedName("second_slot")
    public String secondSlot;

    /**
     * The JSON key is the lowercase trallowed, which differs from the Java name in case only.
     */
    @SerializedName("trallowed")
    public int trAllowed;

    @SerializedName("status_text")
    public String statusText;

    @SerializedName("color_code")
    public String colorCode;

    /**
     * Mapped from the key can_cancel_bool; Gson expects a JSON boolean here.
     */
    @SerializedName("can_cancel_bool")
    public boolean canCancel;

    @SerializedName("can_schedule_second")
    public boolean canScheduleSecond;

    @SerializedName("last_updated_by")
    public String lastUpdatedBy;

    @SerializedName("can_edit")
    public boolean canEdit;

    @SerializedName("can_close")
    public boolean canClose;

    @SerializedName("second_schedule_by_text")
    public String secondScheduleByText;

    /**
     * Rebuilds a ticket field by field from a parcel produced by writeToParcel, so each read must
     * use the matching type: readInt where writeInt was used, readFloat after writeFloat, readByte
     * after writeByte.
     */
    public OsrTicket(Parcel in) {
        id = in.readInt();
        // Read order must match the write order in writeToParcel.
        societyId = in.readInt();
        osrScheduleId = in.readInt();
        osrCategoryId = in.readInt();
        osrSubCategoryId = in.readInt();
        onDate = in.readString();
        heading = in.readString();
        priority = in.readString();
        amountFull = in.readFloat();
        amountPaid = in.readFloat();
        cancelledBy = in.readString();
        cancelledOn = in.readString();
        paymentMethod = in.readString();
        pgState = in.readString();
        pgTransactionId = in.readString();
        active = in.readInt();
        createdAt = in.readString();
        updatedAt = in.readString();
        staffCheckIn = in.readString();
        staffCheckOut = in.readString();
        ssAccepted = in.readInt();
        categoryName = in.readString();
        subCategoryName = in.readString();
        assignedTo = in.readString();
        flatNumber = in.readString();
        currentStatus = in.readString();
        rating = in.readInt();
        ratingText = in.readString();
        convCharge = in.readFloat();
        placedBy = in.readString();
        cancelBy = in.readString();
        scheduleDate = in.readString();
        scheduleSlot = in.readString();
        secondDate = in.readString();
        secondSlot = in.readString();
        trAllowed = in.readInt();
        statusText = in.readString();
        colorCode = in.readString();
        // Each flag arrives as one byte, and any non-zero byte reads as true: a written 1 becomes
        // true and a written 0 becomes false.
        canCancel = in.readByte() != 0;
        canScheduleSecond = in.readByte() != 0;
        lastUpdatedBy = in.readString();
        canEdit = in.readByte() != 0;
        canClose = in.readByte() != 0;
        secondScheduleByText = in.readString();
        // Reads the list length first; a length of -1 gives a null list, otherwise each entry is
        // built through OsrLog.CREATOR.
        osrLogs = in.createTypedArrayList(OsrLog.CREATOR);
    }

    /**
     * Android finds this public static field by the name CREATOR when unparceling tickets or
     * arrays of tickets.
     */
    public static final Parcelable.Creator<OsrTicket> CREATOR = new Parcelable.Creator<OsrTicket>() {
        public OsrTicket createFromParcel(Parcel in) {
            return new OsrTicket(in);
        }

        public OsrTicket[] newArray(int size) {
            return new OsrTicket[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in exactly the sequence the Parcel constructor reads them; the flags argument
     * is not consulted.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(societyId);
        dest.writeInt(osrScheduleId);
        dest.writeInt(osrCategoryId);
        dest.writeInt(osrSubCategoryId);
        dest.writeString(onDate);
        dest.writeString(heading);
        dest.writeString(priority);
        dest.writeFloat(amountFull);
        dest.writeFloat(amountPaid);
        dest.writeString(cancelledBy);
        dest.writeString(cancelledOn);
        dest.writeString(paymentMethod);
        dest.writeString(pgState);
        dest.writeString(pgTransactionId);
        dest.writeInt(active);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(staffCheckIn);
        dest.writeString(staffCheckOut);
        dest.writeInt(ssAccepted);
        dest.writeString(categoryName);
        dest.writeString(subCategoryName);
        dest.writeString(assignedTo);
        dest.writeString(flatNumber);
        dest.writeString(currentStatus);
        dest.writeInt(rating);
        dest.writeString(ratingText);
        dest.writeFloat(convCharge);
        dest.writeString(placedBy);
        dest.writeString(cancelBy);
        dest.writeString(scheduleDate);
        dest.writeString(scheduleSlot);
        dest.writeString(secondDate);
        dest.writeString(secondSlot);
        dest.writeInt(trAllowed);
        dest.writeString(statusText);
        dest.writeString(colorCode);
        // Each flag becomes a byte of 1 for true or 0 for false, matching the non-zero check on
        // read.
        dest.writeByte((byte) (canCancel ? 1 : 0));
        dest.writeByte((byte) (canScheduleSecond ? 1 : 0));
        dest.writeString(lastUpdatedBy);
        dest.writeByte((byte) (canEdit ? 1 : 0));
        dest.writeByte((byte) (canClose ? 1 : 0));
        dest.writeString(secondScheduleByText);
        // Writes the list size and then each OsrLog through its own writeToParcel; a null list is
        // written as -1.
        dest.writeTypedList(osrLogs);
    }
}
