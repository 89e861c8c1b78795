/*
 * Holds a society membership record with a nested user, flat and society, parsed by Gson and made
 * Parcelable. The constructor and writeToParcel share one fixed order: presence-byte-guarded
 * integers and strings, then the nested User and UserFlat, which parcel themselves. society and
 * approval are never written, so an unparcelled member has both null.
 */
package app.society;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SocietyMember implements Parcelable {

    @SerializedName("id")
    public Integer id;
    @SerializedName("id_society")
    public String societyId;
    @SerializedName("user")
    public User user;
    @SerializedName("user_flat")
    public UserFlat userFlat;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("is_primary")
    public Integer isPrimary;
    @SerializedName("display_view")
    public String displayView;
    @SerializedName("status")
    public String status;
    @SerializedName("approver_name")
    public String approverName;
    @SerializedName("society")
    public Society society;
    @SerializedName("approve")
    public Object approval;

    /**
     * Presence bytes guard id and isPrimary. A 0 byte means no int follows. For example, byte 0
     * then a string leaves id null and puts that string into societyId.
     */
    public SocietyMember(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        societyId = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        if (in.readByte() == 0) {
            isPrimary = null;
        } else {
            isPrimary = in.readInt();
        }
        displayView = in.readString();
        status = in.readString();
        approverName = in.readString();
        // readParcelable needs a class loader to find the nested type's CREATOR, and User's own
        // loader can see app classes. These two reads come last because writeToParcel writes user
        // and userFlat last.
        user = in.readParcelable(User.class.getClassLoader());
        userFlat = in.readParcelable(UserFlat.class.getClassLoader());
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
        // Writing a marker byte before the int avoids unboxing a null Integer, which would throw
        // NullPointerException.
        if (id == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(id);
        }
        parcel.writeString(societyId);
        parcel.writeString(createdAt);
        parcel.writeString(updatedAt);
        if (isPrimary == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(isPrimary);
        }
        parcel.writeString(displayView);
        parcel.writeString(status);
        parcel.writeString(approverName);
        // writeParcelable stores the nested object's class name before its fields. A null user or
        // userFlat is written as a null marker, which readParcelable turns back into null.
        parcel.writeParcelable(user, i);
        parcel.writeParcelable(userFlat, i);
    }
}
