/*
 * Describes a society as received in a residence record and lets it pass between Android
 * components as a Parcelable. The constructor and writeToParcel must walk the same fields in the
 * same order, since a Parcel is a flat stream with no field names, and CREATOR is the entry point
 * Android uses to rebuild an instance. Nullable Integer fields carry a presence byte before their
 * value, and the Boolean carries a three-state byte.
 */
package residence.society;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Represents society information returned in residence records.
 */
public class SocietyDetails implements Parcelable {
    @SerializedName("id")
    public Integer id;
    @SerializedName("building_name")
    public String buildingName;
    @SerializedName("address1")
    public String address1;
    @SerializedName("address2")
    public Object address2;
    @SerializedName("city")
    public String city;
    @SerializedName("postcode")
    public Integer postcode;
    @SerializedName("state")
    public String state;
    @SerializedName("area")
    public Object area;
    @SerializedName("country")
    public Object country;
    @SerializedName("latitude")
    public Object latitude;
    @SerializedName("longitude")
    public Object longitude;
    @SerializedName("url")
    public Object url;
    @SerializedName("vcall_enabled")
    public Integer vcallEnabled;
    @SerializedName("vcall_token")
    public String vcallToken;
    @SerializedName("vcall_vendor_key")
    public Object vcallVendorKey;
    @SerializedName("vcall_sign_key")
    public Object vcallSignKey;
    @SerializedName("project_type")
    public Object projectType;
    @SerializedName("ivr_enabled")
    public Boolean ivrEnabled;
    @SerializedName("ivr_api_key")
    public String ivrApiKey;
    @SerializedName("ivr_name")
    public String ivrName;

    /**
     * Reads id, buildingName, address1, postcode, city, state, vcallEnabled, vcallToken,
     * ivrEnabled, ivrApiKey and ivrName, the exact order writeToParcel writes them; reordering
     * either side shifts every later read.
     */
    public SocietyDetails(Parcel in) {
        // A 0 byte means the writer had null and wrote no int, so nothing more is read for this
        // field; 1 means an int follows.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        buildingName = in.readString();
        address1 = in.readString();
        if (in.readByte() == 0) {
            postcode = null;
        } else {
            postcode = in.readInt();
        }
        city = in.readString();
        state = in.readString();
        if (in.readByte() == 0) {
            vcallEnabled = null;
        } else {
            vcallEnabled = in.readInt();
        }
        vcallToken = in.readString();
        byte tmpIvrEnabled = in.readByte();
        // Decodes the three-state byte: 0 gives null, 1 gives true, and any other value, such as
        // the 2 written for false, gives false.
        ivrEnabled = tmpIvrEnabled == 0 ? null : tmpIvrEnabled == 1;
        ivrApiKey = in.readString();
        ivrName = in.readString();
    }

    /**
     * 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, an id of 42 is written as byte 1 followed by int 42, while a null id is
        // written as a lone byte 0.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(buildingName);
        dest.writeString(address1);
        if (postcode == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(postcode);
        }
        dest.writeString(city);
        dest.writeString(state);
        if (vcallEnabled == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(vcallEnabled);
        }
        dest.writeString(vcallToken);
        // Encodes null as 0, true as 1 and false as 2; Boolean.FALSE writes 2, which the
        // constructor reads back as false because 2 is not 1.
        dest.writeByte((byte) (ivrEnabled == null ? 0 : ivrEnabled ? 1 : 2));
        dest.writeString(ivrApiKey);
        dest.writeString(ivrName);
    }

    public static final Parcelable.Creator<SocietyDetails> CREATOR = new Parcelable.Creator<SocietyDetails>() {
        @Override
        public SocietyDetails createFromParcel(Parcel in) {
            return new SocietyDetails(in);
        }

        @Override
        public SocietyDetails[] newArray(int size) {
            return new SocietyDetails[size];
        }
    };
}
