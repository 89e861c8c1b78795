/*
 * Holds call and IVR settings fields, mapped from JSON by Gson and sent as a Parcel. The parcel
 * format encodes two nullable Integers with presence bytes, four strings, a three-state byte for
 * the nullable Boolean, then three more strings. The constructor and writeToParcel must stay in
 * this exact order.
 */
package app.data.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TelephonySettings implements Parcelable {

    @SerializedName("id")
    public Integer settingsId;
    /**
     * Kept as a nullable Integer, so an absent JSON key stays null instead of becoming 0.
     */
    @SerializedName("vcall_enabled")
    public Integer vcallEnabled;
    @SerializedName("vcall_token")
    public String vcallToken;
    @SerializedName("vcall_vendor_key")
    public String vcallVendorKey;
    @SerializedName("vcall_sign_key")
    public String vcallSignKey;
    @SerializedName("project_type")
    public String projectType;
    /**
     * Being a nullable Boolean, it needs a three-value byte in the parcel instead of a plain flag.
     */
    @SerializedName("ivr_enabled")
    public Boolean ivrEnabled;
    @SerializedName("ivr_api_key")
    public String ivrApiKey;
    @SerializedName("ivr_name")
    public String ivrName;
    @SerializedName("ivr_caller_id")
    public String ivrCallerId;

    public TelephonySettings(Parcel in) {
        if (in.readByte() == 0) {
            settingsId = null;
        } else {
            settingsId = in.readInt();
        }
        if (in.readByte() == 0) {
            vcallEnabled = null;
        } else {
            vcallEnabled = in.readInt();
        }
        vcallToken = in.readString();
        vcallVendorKey = in.readString();
        vcallSignKey = in.readString();
        projectType = in.readString();
        // Decodes the three-state byte: 0 gives null, 1 gives true, and any other value, including
        // the 2 written for false, gives false.
        byte ivrBool = in.readByte();
        ivrEnabled = ivrBool == 0 ? null : ivrBool == 1;
        ivrApiKey = in.readString();
        ivrName = in.readString();
        ivrCallerId = in.readString();
    }

    public static final Creator<TelephonySettings> CREATOR = new Creator<TelephonySettings>() {
        @Override
        public TelephonySettings createFromParcel(Parcel in) {
            return new TelephonySettings(in);
        }

        @Override
        public TelephonySettings[] newArray(int size) {
            return new TelephonySettings[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Example: settingsId 12 writes byte 1 then int 12, and null writes only byte 0, matching
        // the reader's check.
        if (settingsId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(settingsId);
        }
        if (vcallEnabled == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(vcallEnabled);
        }
        parcel.writeString(vcallToken);
        parcel.writeString(vcallVendorKey);
        parcel.writeString(vcallSignKey);
        parcel.writeString(projectType);
        // 0 = null, 1 = true, 2 = false
        parcel.writeByte((byte) (ivrEnabled == null ? 0 : ivrEnabled ? 1 : 2));
        parcel.writeString(ivrApiKey);
        parcel.writeString(ivrName);
        parcel.writeString(ivrCallerId);
    }
}
