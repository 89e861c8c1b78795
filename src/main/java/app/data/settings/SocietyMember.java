/*
 * Describes a member record with a nested TelephonySettings object, mapped from JSON by Gson and
 * carried as a Parcel. The member id is written as a presence byte plus an optional int, followed
 * by four strings and the nested settings. writeParcelable stores the nested settings with their
 * class name, so the constructor can rebuild them.
 */
package app.data.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SocietyMember implements Parcelable {

    @SerializedName("id")
    public Integer memberId;
    @SerializedName("id_society")
    public String societyCode;
    @SerializedName("new_flat_member_str")
    public String newFlatMemberText;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("user_full_name")
    public String userFullName;
    @SerializedName("society")
    public TelephonySettings society;

    /**
     * The order must match writeToParcel: a presence byte with an optional id, four strings, then
     * the nested settings.
     */
    public SocietyMember(Parcel in) {
        if (in.readByte() == 0) {
            memberId = null;
        } else {
            memberId = in.readInt();
        }
        societyCode = in.readString();
        newFlatMemberText = in.readString();
        mobile = in.readString();
        userFullName = in.readString();
        // Uses the TelephonySettings class loader to resolve the stored class name; a null society
        // is written as a null name and reads back as null.
        society = in.readParcelable(TelephonySettings.class.getClassLoader());
    }

    public static final Creator<SocietyMember> CREATOR = new Creator<SocietyMember>() {
        @Override
        public SocietyMember createFromParcel(Parcel in) {
            return new SocietyMember(in);
        }

        @Override
        public SocietyMember[] newArray(int size) {
            return new SocietyMember[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (memberId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(memberId);
        }
        parcel.writeString(societyCode);
        parcel.writeString(newFlatMemberText);
        parcel.writeString(mobile);
        parcel.writeString(userFullName);
        // Passes on the flags it received, so the nested settings are written in the same context.
        parcel.writeParcelable(society, i);
    }
}
