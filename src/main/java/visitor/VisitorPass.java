/*
 * Holds one visitor pass, filled from JSON by Gson through the SerializedName keys: the guest,
 * host, gate, timing and check-in state, plus nested records such as hosts, in/out entries and
 * gatekeeper entries. It also copies the pass across Android Parcels. writeToParcel and the Parcel
 * constructor form one fixed sequence: every value the one writes, the other must read at the same
 * position and with the matching encoding, or every later field is read from the wrong bytes.
 * Nested Parcelables go through their own writeToParcel and come back through their CREATOR or
 * class loader.
 */
package visitor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.model.resident.UserFlat;

public class VisitorPass implements Parcelable {

    @SerializedName("id")
    public int visitorId;
    @SerializedName("guest_number")
    public String guestNumber;
    @SerializedName("guest_vehicle_number")
    public String guestVehicleNumber;
    @SerializedName("visit_purpose")
    public String visitPurpose;
    @SerializedName("guest_name")
    public String guestName;
    @SerializedName("guest_entry_time")
    public String guestEntryTime;
    @SerializedName("guest_exit_time")
    public String guestExitTime;
    @SerializedName("IsDelete")
    public String isDelete;
    @SerializedName("plus_person")
    public int plusPerson;
    @SerializedName("expected_at")
    public String expectedAt;
    @SerializedName("user_society_id")
    public int userSocietyId;
    @SerializedName("approve")
    public int approve;
    @SerializedName("notes")
    public String notes;
    @SerializedName("created_by")
    public String createdBy;
    @SerializedName("created_by_id")
    public String createdById;
    @SerializedName("is_regular")
    public String isRegular;
    @SerializedName("include_mimo")
    public String includeMimo;
    @SerializedName("society_gate_id")
    public String societyGateId;
    @SerializedName("accompany")
    public String accompany;
    @SerializedName("visit_to")
    public String visitTo;
    @SerializedName("vstatus")
    public String vstatus;
    @SerializedName("image")
    public String image;
    /**
     * societyGate, the two parking slot fields, checkinTime, checkoutTime and visitorOtherHosts
     * are typed Object or List<Object> and are never written to the Parcel, so they are null on a
     * copy rebuilt from one.
     */
    @SerializedName("society_gate")
    public Object societyGate;
    @SerializedName("flat")
    public String flat;
    @SerializedName("visitor_parking_slot_id")
    public Object visitorParkingSlotId;
    @SerializedName("visitor_parking_slot_number")
    public Object visitorParkingSlotNumber;
    @SerializedName("pass_days")
    public List<String> passDays;
    @SerializedName("pass_holder")
    public boolean passHolder;
    @SerializedName("pass_start_date")
    public String passStartDate;
    @SerializedName("pass_end_date")
    public String passEndDate;
    @SerializedName("temperature")
    public Float temperature;
    @SerializedName("mask_checked")
    public Boolean maskChecked;
    @SerializedName("leave_at_gate")
    public Boolean leaveAtGate;
    @SerializedName("checkin_time")
    public Object checkinTime;
    @SerializedName("checkout_time")
    public Object checkoutTime;
    @SerializedName("pass_valid")
    public boolean passValid;
    /**
     * visitorHosts and visitorInOuts start null, while gatekeeperMimos starts as an empty list. A
     * null list passes through writeTypedList and createTypedArrayList and comes back null.
     */
    @SerializedName("visitor_hosts")
    public ArrayList<VisitorHost> visitorHosts = null;

    @SerializedName("visitor_in_outs")
    public ArrayList<VisitorInOut> visitorInOuts = null;

    @SerializedName("gatekeeper_mimos")
    public ArrayList<GatekeeperMimo> gatekeeperMimos = new ArrayList<GatekeeperMimo>();
    @SerializedName("id_society")
    public int idSociety;
    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("guest_entry_time_show")
    public String guestEntryTimeShow;
    @SerializedName("guest_exit_time_show")
    public String guestExitTimeShow;
    @SerializedName("out_by")
    public String outBy;
    @SerializedName("visitor_other_hosts")
    public List<Object> visitorOtherHosts = null;
    @SerializedName("entry_gate")
    public String entryGate;
    @SerializedName("exit_gate")
    public String exitGate;

    @SerializedName("is_agent")
    public boolean isAgent;
    @SerializedName("user_flat")
    public UserFlat userFlat;

    @SerializedName("customer_visit")
    public CustomerVisit customerVisit;

    @SerializedName("support_staff_estimated_time_hash")
    public EstimatedTimeHash supportStaffEstimatedTimeHash;
    @SerializedName("favourite_visitor")
    public boolean favouriteVisitor;
    @SerializedName("time_since_hash")
    public TimeSinceHash timeSinceHash;
    @SerializedName("pass_number")
    public String passNumber;
    @SerializedName("check_in")
    public Boolean checkIn;
    @SerializedName("check_out")
    public Boolean checkOut;

    @SerializedName("guest_type")
    public String guestType;
    @SerializedName("support_staff_id")
    public Integer supportStaffId;
    @SerializedName("support_staff_category")
    public String supportStaffCategory;
    @SerializedName("support_staff_category_icon")
    public String supportStaffCategoryIcon;
    @SerializedName("delivery_service_provider")
    public String deliveryServiceProvider;
    @SerializedName("delivery_service_provider_icon")
    public String deliveryServiceProviderIcon;
    @SerializedName("support_staff_estimated_time")
    public String supportStaffEstimatedTime;
    @SerializedName("time_since_in")
    public String timeSinceIn;
    @SerializedName("visit_to_number")
    public String visitToNumber;
    @SerializedName("otp_string")
    public String otpString;
    @SerializedName("location_url")
    public String locationUrl;
    /**
     * Starts as an empty Permissions, so canEdit is 0 unless JSON supplies it. The Parcel
     * constructor also relies on this initializer, which runs before the constructor body, to have
     * an object to store canEdit into.
     */
    @SerializedName("permissions")
    public Permissions permissions = new Permissions();

    /** What the signed-in resident may do with the pass: can_edit is 1 when the host may edit it. */
    public static class Permissions {
        @SerializedName("can_edit")
        public int canEdit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Primitive ints go through writeInt and Strings through writeString, which accepts null,
        // so the plain String fields need no marker byte.
        dest.writeInt(visitorId);
        dest.writeString(this.guestNumber);
        dest.writeString(this.guestVehicleNumber);
        dest.writeString(this.visitPurpose);
        dest.writeString(this.guestName);
        dest.writeString(this.guestEntryTime);
        dest.writeString(this.guestExitTime);
        dest.writeString(this.isDelete);
        dest.writeInt(this.plusPerson);
        dest.writeString(this.expectedAt);
        dest.writeInt(this.userSocietyId);
        dest.writeInt(this.approve);
        dest.writeString(this.notes);
        dest.writeString(this.createdBy);
        dest.writeString(this.createdById);
        dest.writeString(this.isRegular);
        dest.writeString(this.includeMimo);
        dest.writeString(this.societyGateId);
        dest.writeString(this.accompany);
        dest.writeString(this.visitTo);
        dest.writeString(this.vstatus);
        dest.writeString(this.image);
        dest.writeString(this.flat);

        // passDays is written as a string list and rebuilt by createStringArrayList as a new
        // ArrayList, or as null if null was written.
        dest.writeStringList(this.passDays);
        // Primitive booleans take one byte, 1 for true and 0 for false, and are read back as byte
        // != 0.
        dest.writeByte((byte) (this.passHolder ? 1 : 0));
        dest.writeString(this.passStartDate);
        dest.writeString(this.passEndDate);
        // temperature may be null, so a presence byte comes first and the float follows only when
        // that byte is 1. For example, 36.6 writes 1 then 36.6, while null writes only 0.
        if (this.temperature == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeFloat(this.temperature);
        }

        // Nullable Booleans use three states in one byte: 0 for null, 1 for true, 2 for false. The
        // reader maps 0 to null and any other byte to whether it equals 1. So maskChecked false
        // writes 2 and comes back as Boolean.FALSE.
        dest.writeByte((byte) (this.maskChecked == null ? 0 : this.maskChecked ? 1 : 2));
        dest.writeByte((byte) (this.leaveAtGate == null ? 0 : this.leaveAtGate ? 1 : 2));
        dest.writeByte((byte) (this.passValid ? 1 : 0));

        dest.writeTypedList(this.visitorHosts);

        dest.writeTypedList(this.visitorInOuts);
        dest.writeTypedList(this.gatekeeperMimos);

        dest.writeInt(this.idSociety);
        dest.writeString(this.createdAt);

        dest.writeString(this.guestEntryTimeShow);
        dest.writeString(this.guestExitTimeShow);
        dest.writeString(this.outBy);
        dest.writeString(this.entryGate);
        dest.writeString(this.exitGate);
        dest.writeByte((byte) (this.isAgent ? 1 : 0));
        // writeParcelable records the object's class name before its contents, and also accepts
        // null. The matching readParcelable calls must come in the same order.
        dest.writeParcelable(this.userFlat, flags);
        dest.writeParcelable(this.customerVisit, flags);
        dest.writeParcelable(this.supportStaffEstimatedTimeHash, flags);
        dest.writeByte((byte) (this.favouriteVisitor ? 1 : 0));
        dest.writeParcelable(this.timeSinceHash, flags);
        dest.writeString(this.passNumber);
        // checkIn and checkOut use the same 0/1/2 byte as maskChecked.
        dest.writeByte((byte) (this.checkIn == null ? 0 : this.checkIn ? 1 : 2));
        dest.writeByte((byte) (this.checkOut == null ? 0 : this.checkOut ? 1 : 2));
        dest.writeString(this.guestType);
        // supportStaffId uses the same presence byte as temperature, with an int after it only
        // when that byte is 1.
        if (this.supportStaffId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(this.supportStaffId);
        }
        dest.writeString(this.supportStaffCategory);
        dest.writeString(this.supportStaffCategoryIcon);
        dest.writeString(this.deliveryServiceProvider);
        dest.writeString(this.deliveryServiceProviderIcon);
        dest.writeString(this.supportStaffEstimatedTime);
        dest.writeString(this.timeSinceIn);
        dest.writeString(this.visitToNumber);
        dest.writeString(this.otpString);
        dest.writeString(this.locationUrl);
        // A null permissions object is written as canEdit 0. The reader, which always reads one
        // int here, stays aligned and yields canEdit 0.
        dest.writeInt(this.permissions == null ? 0 : this.permissions.canEdit);

    }

    /**
     * Must read every value in exactly the order and encoding writeToParcel used. Adding a field
     * means adding it at the same spot on both sides.
     */
    public VisitorPass(Parcel in) {
        this.visitorId = in.readInt();
        this.guestNumber = in.readString();
        this.guestVehicleNumber = in.readString();
        this.visitPurpose = in.readString();
        this.guestName = in.readString();
        this.guestEntryTime = in.readString();
        this.guestExitTime = in.readString();
        this.isDelete = in.readString();
        this.plusPerson = in.readInt();
        this.expectedAt = in.readString();
        this.userSocietyId = in.readInt();
        this.approve = in.readInt();
        this.notes = in.readString();
        this.createdBy = in.readString();
        this.createdById = in.readString();
        this.isRegular = in.readString();
        this.includeMimo = in.readString();
        this.societyGateId = in.readString();
        this.accompany = in.readString();
        this.visitTo = in.readString();
        this.vstatus = in.readString();
        this.image = in.readString();
        this.flat = in.readString();

        this.passDays = in.createStringArrayList();
        this.passHolder = in.readByte() != 0;
        this.passStartDate = in.readString();
        this.passEndDate = in.readString();
        if (in.readByte() == 0) {
            this.temperature = null;
        } else {
            this.temperature = in.readFloat();
        }
        // Decodes the tri-state byte: 0 gives null, 1 gives true, 2 gives false.
        byte tmpMaskChecked = in.readByte();
        this.maskChecked = tmpMaskChecked == 0 ? null : tmpMaskChecked == 1;
        byte tmpLeaveAtGate = in.readByte();
        this.leaveAtGate = tmpLeaveAtGate == 0 ? null : tmpLeaveAtGate == 1;

        this.passValid = in.readByte() != 0;

        // Each nested list is rebuilt with its element type's CREATOR. For gatekeeperMimos, this
        // replaces the empty list set by the field initializer.
        this.visitorHosts = in.createTypedArrayList(VisitorHost.CREATOR);

        this.visitorInOuts = in.createTypedArrayList(VisitorInOut.CREATOR);

        this.gatekeeperMimos = in.createTypedArrayList(GatekeeperMimo.CREATOR);

        this.idSociety = in.readInt();

        this.createdAt = in.readString();

        this.guestEntryTimeShow = in.readString();
        this.guestExitTimeShow = in.readString();
        this.outBy = in.readString();
        this.entryGate = in.readString();
        this.exitGate = in.readString();
        this.isAgent = in.readByte() != 0;
        // readParcelable reads the class name written by writeParcelable and uses the given class
        // loader to find that class's CREATOR. A written null comes back as null.
        this.userFlat = in.readParcelable(UserFlat.class.getClassLoader());
        this.customerVisit = in.readParcelable(CustomerVisit.class.getClassLoader());
        this.supportStaffEstimatedTimeHash = in.readParcelable(EstimatedTimeHash.class.getClassLoader());
        this.favouriteVisitor = in.readByte() != 0;
        this.timeSinceHash = in.readParcelable(TimeSinceHash.class.getClassLoader());
        this.passNumber = in.readString();
        byte tmpCheckIn = in.readByte();
        this.checkIn = tmpCheckIn == 0 ? null : tmpCheckIn == 1;
        byte tmpCheckOut = in.readByte();
        this.checkOut = tmpCheckOut == 0 ? null : tmpCheckOut == 1;
        this.guestType = in.readString();
        if (in.readByte() == 0) {
            this.supportStaffId = null;
        } else {
            this.supportStaffId = in.readInt();
        }
        this.supportStaffCategory = in.readString();
        this.supportStaffCategoryIcon = in.readString();
        this.deliveryServiceProvider = in.readString();
        this.deliveryServiceProviderIcon = in.readString();
        this.supportStaffEstimatedTime = in.readString();
        this.timeSinceIn = in.readString();
        this.visitToNumber = in.readString();
        this.otpString = in.readString();
        this.locationUrl = in.readString();
        // permissions already holds the object from its field initializer, so canEdit is stored
        // into it rather than into a null reference.
        this.permissions.canEdit = in.readInt();

    }

    /**
     * Android uses this to rebuild a VisitorPass, or to size an array of them, when one is read
     * from a Parcel.
     */
    public static final Creator<VisitorPass> CREATOR = new Creator<VisitorPass>() {
        @Override
        public VisitorPass createFromParcel(Parcel in) {
            return new VisitorPass(in);
        }

        @Override
        public VisitorPass[] newArray(int size) {
            return new VisitorPass[size];
        }
    };

}
