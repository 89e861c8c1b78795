/*
 * Models the membership record that links a user to a society, with approval, role, flat, primary
 * marker and visibility settings, as Gson maps it from JSON, and makes it Parcelable so GuestVisit
 * can nest it. The constructor reads in exactly the order writeToParcel writes. Nullable Integers
 * use a presence byte before the int, and nullable Booleans use a single three-state byte. Any
 * change to one side has to be made to the other at the same position.
 */
package app.guest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserSociety implements Parcelable {


    /**
     * Android locates this static field by name, including when GuestVisit's readParcelable
     * rebuilds its nested UserSociety.
     */
    public static final Creator<UserSociety> CREATOR = new Creator<UserSociety>() {
        @Override
        public UserSociety createFromParcel(Parcel in) {
            return new UserSociety(in);
        }

        @Override
        public UserSociety[] newArray(int size) {
            return new UserSociety[size];
        }
    };

    @SerializedName("id")
    public Integer userId;
    @SerializedName("id_user")
    public String idUser;
    @SerializedName("id_society")
    public String idSociety;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("approve")
    public Boolean approve;
    @SerializedName("role_id")
    public Integer roleId;
    @SerializedName("user_flat_id")
    public Integer userFlatId;
    /**
     * isPrimary is an Integer, not a Boolean, so it uses the presence-byte-plus-int encoding
     * rather than the three-state byte.
     */
    @SerializedName("is_primary")
    public Integer isPrimary;
    @SerializedName("display_view")
    public String displayView;
    @SerializedName("approved_by")
    public Integer approvedBy;
    @SerializedName("IsDelete")
    public Object isDelete;
    @SerializedName("active")
    public Object active;
    @SerializedName("marathon_account_id")
    public Object marathonAccountId;
    @SerializedName("marathon_customer_id")
    public Object marathonCustomerId;
    @SerializedName("report_visibility")
    public Boolean reportVisibility;
    @SerializedName("ivr_enabled")
    public Boolean ivrEnabled;


    /**
     * Reads the fields in the same sequence writeToParcel emits. A mismatch here misaligns every
     * later field, and it also misaligns whatever the enclosing GuestVisit parcel holds after this
     * object.
     */
    public UserSociety(Parcel in) {
        if (in.readByte() == 0) {
            userId = null;
        } else {
            userId = in.readInt();
        }
        idUser = in.readString();
        idSociety = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        byte tmpApprove = in.readByte();
        // Decodes the three-state byte: 0 means null, and 1 means true. For example, approve false
        // was written as 2, so tmpApprove == 1 is false and approve becomes Boolean.FALSE.
        approve = tmpApprove == 0 ? null : tmpApprove == 1;
        if (in.readByte() == 0) {
            roleId = null;
        } else {
            roleId = in.readInt();
        }
        if (in.readByte() == 0) {
            userFlatId = null;
        } else {
            userFlatId = in.readInt();
        }
        if (in.readByte() == 0) {
            isPrimary = null;
        } else {
            isPrimary = in.readInt();
        }
        displayView = in.readString();
        if (in.readByte() == 0) {
            approvedBy = null;
        } else {
            approvedBy = in.readInt();
        }
        // Both trailing Booleans use the same 0/1/2 scheme and are the final two bytes of the
        // layout.
        byte tmpReportVisibility = in.readByte();
        reportVisibility = tmpReportVisibility == 0 ? null : tmpReportVisibility == 1;
        byte tmpIvrEnabled = in.readByte();
        ivrEnabled = tmpIvrEnabled == 0 ? null : tmpIvrEnabled == 1;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each nullable Integer branch guards writeInt, so a null value is never auto-unboxed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (userId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userId);
        }
        dest.writeString(idUser);
        dest.writeString(idSociety);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        // Packs the nullable Boolean into one byte: null becomes 0, true becomes 1 and false
        // becomes 2. This leaves 0 free to mean null, unlike a plain 0/1 boolean encoding.
        dest.writeByte((byte) (approve == null ? 0 : approve ? 1 : 2));
        if (roleId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(roleId);
        }
        if (userFlatId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userFlatId);
        }
        if (isPrimary == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isPrimary);
        }
        dest.writeString(displayView);
        if (approvedBy == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(approvedBy);
        }
        dest.writeByte((byte) (reportVisibility == null ? 0 : reportVisibility ? 1 : 2));
        dest.writeByte((byte) (ivrEnabled == null ? 0 : ivrEnabled ? 1 : 2));
    }

}
