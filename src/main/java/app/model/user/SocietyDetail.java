/*
 * Holds a society's settings as returned in JSON, including vcall keys and subscription text, and
 * moves them between Android components as a Parcelable. The constructor and writeToParcel walk
 * the same twelve values in the same order, with the two nullable Boolean flags encoded as
 * tri-state bytes. The OSR staff subscription, short name, logo and admin flag are not part of the
 * parcel, so an instance rebuilt through CREATOR has them null.
 */
package app.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SocietyDetail implements Parcelable {
    public static final Parcelable.Creator<SocietyDetail> CREATOR = new Parcelable.Creator<SocietyDetail>() {
        @Override
        public SocietyDetail createFromParcel(Parcel parcel) {
            return new SocietyDetail(parcel);
        }

        @Override
        public SocietyDetail[] newArray(int i) {
            return new SocietyDetail[i];
        }
    };
    @SerializedName("building_name")
    public String buildingName;
    @SerializedName("builder_id")
    public int builderId;
    @SerializedName("id")
    public int id;
    /**
     * Boxed, so a key missing from the JSON leaves it null, which stays distinct from false, and
     * the parcel keeps that difference.
     */
    @SerializedName("leave_at_gate_enabled")
    public Boolean leaveAtGateEnabled;
    @SerializedName("osr_subscription")
    public String osrSubscription;
    /** The OSR staff subscription's end date, stored by the sign-in and the start; not parcelled. */
    @SerializedName("osr_staff_subscription")
    public String osrStaffSubscription;
    @SerializedName("society_osr_disclaimer")
    public String societyOsrDisclaimer;
    @SerializedName("url")
    public String url;
    @SerializedName("vcall_enabled")
    public int vcallEnabled;
    @SerializedName("vcall_sign_key")
    public String vcallSignKey;
    @SerializedName("vcall_token")
    public String vcallToken;
    @SerializedName("vcall_vendor_key")
    public String vcallVendorKey;
    @SerializedName("visitor_approval_required")
    public Boolean visitorApprovalRequired;

    public SocietyDetail(Parcel parcel) {
        this.id = parcel.readInt();
        this.buildingName = parcel.readString();
        this.builderId = parcel.readInt();
        this.vcallEnabled = parcel.readInt();
        this.vcallToken = parcel.readString();
        this.vcallVendorKey = parcel.readString();
        this.vcallSignKey = parcel.readString();
        this.osrSubscription = parcel.readString();
        this.url = parcel.readString();
        byte leaveAtGateByte = parcel.readByte();
        // Decodes the tri-state byte: 0 becomes null, 1 becomes true and any other value false;
        // for example, a stored 2 reads back as Boolean.FALSE.
        this.leaveAtGateEnabled = leaveAtGateByte == 0 ? null : Boolean.valueOf(leaveAtGateByte == 1);
        byte visitorApprovalByte = parcel.readByte();
        // Same decoding as above, so a 0 byte leaves the flag null.
        this.visitorApprovalRequired = visitorApprovalByte != 0 ? Boolean.valueOf(visitorApprovalByte == 1) : null;
        this.societyOsrDisclaimer = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBuildingName() {
        return this.buildingName;
    }

    public int getId() {
        return this.id;
    }

    /**
     * May return null when the flag was absent, so callers that unbox it must check first.
     */
    public Boolean getLeaveAtGateEnabled() {
        return this.leaveAtGateEnabled;
    }

    public String getOsrSubscription() {
        return this.osrSubscription;
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeString(this.buildingName);
        parcel.writeInt(this.builderId);
        parcel.writeInt(this.vcallEnabled);
        parcel.writeString(this.vcallToken);
        parcel.writeString(this.vcallVendorKey);
        parcel.writeString(this.vcallSignKey);
        parcel.writeString(this.osrSubscription);
        parcel.writeString(this.url);
        Boolean leaveAtGate = this.leaveAtGateEnabled;
        // Encodes null as 0, true as 1 and false as 2, so the reader can restore all three states;
        // for example, leaveAtGateEnabled set to false writes 2, and the constructor turns that
        // back into false.
        parcel.writeByte((byte) (leaveAtGate == null ? 0 : leaveAtGate.booleanValue() ? 1 : 2));
        Boolean visitorApproval = this.visitorApprovalRequired;
        parcel.writeByte((byte) (visitorApproval == null ? 0 : visitorApproval.booleanValue() ? 1 : 2));
        parcel.writeString(this.societyOsrDisclaimer);
    }

    // Read from JSON only, for the home screen's preferences.
    @SerializedName("short_name")
    public String shortName;
    @SerializedName("logo")
    public String logo;
    /**
     * Boxed like the other flags, so a missing key makes getIsAdmin return null.
     */
    @SerializedName("is_admin")
    public Boolean isAdmin;

    public String getShortName() {
        return shortName;
    }

    public String getLogo() {
        return logo;
    }

    public Boolean getIsAdmin() {
        return isAdmin;
    }
}
