/*
 * Represents a fit-out request decoded from JSON, with its category, status, amount, date range,
 * log entries and optional locked payment, and copies it through parcels. The Parcel constructor
 * reads in the same order writeToParcel writes, ending with the OsrLog list and then the
 * PaymentDetails object. active is not in the parcel form and is null on a rebuilt request.
 */
package fitout;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FitoutRequest implements Parcelable {

    @SerializedName("id")
    public int id;

    @SerializedName("fitout_category_id")
    public int fitoutCategoryId;

    @SerializedName("description")
    public String description;

    @SerializedName("pay_mode")
    public String payMode;

    @SerializedName("society_id")
    public int societyId;

    @SerializedName("user_society_id")
    public int userSocietyId;

    @SerializedName("status_id")
    public int statusId;

    /**
     * A float, so the amount is parceled with writeFloat and readFloat and keeps about seven
     * significant digits.
     */
    @SerializedName("amount")
    public float amount;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("updated_at")
    public String updatedAt;

    @SerializedName("active")
    public Object active;

    @SerializedName("category_name")
    public String categoryName;

    @SerializedName("status_name")
    public String statusName;

    @SerializedName("start_date")
    public String startDate;

    @SerializedName("end_date")
    public String endDate;

    @SerializedName("osr_logs")
    public ArrayList<OsrLog> osrLogs = null;

    @SerializedName("lock_payment")
    public PaymentDetails lockPayment;

    public FitoutRequest(Parcel in) {
        id = in.readInt();
        fitoutCategoryId = in.readInt();
        description = in.readString();
        payMode = in.readString();
        societyId = in.readInt();
        userSocietyId = in.readInt();
        statusId = in.readInt();
        amount = in.readFloat();
        createdAt = in.readString();
        updatedAt = in.readString();
        categoryName = in.readString();
        statusName = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        // Each log entry is rebuilt through OsrLog.CREATOR; a null list is read back as null.
        osrLogs = in.createTypedArrayList(OsrLog.CREATOR);
        // readParcelable finds the creator from the class name that writeParcelable wrote, using
        // PaymentDetails' class loader; a null lockPayment is written as a null name and reads
        // back as null.
        lockPayment = in.readParcelable(PaymentDetails.class.getClassLoader());
    }

    public static final Creator<FitoutRequest> CREATOR = new Creator<FitoutRequest>() {
        @Override
        public FitoutRequest createFromParcel(Parcel in) {
            return new FitoutRequest(in);
        }

        @Override
        public FitoutRequest[] newArray(int size) {
            return new FitoutRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(fitoutCategoryId);
        dest.writeString(description);
        dest.writeString(payMode);
        dest.writeInt(societyId);
        dest.writeInt(userSocietyId);
        dest.writeInt(statusId);
        dest.writeFloat(amount);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(categoryName);
        dest.writeString(statusName);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeTypedList(osrLogs);
        // flags is passed through to lockPayment's own writeToParcel.
        dest.writeParcelable(lockPayment, flags);
    }
}
