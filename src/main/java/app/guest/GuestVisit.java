/*
 * Models one guest visit, with guest type, name, number, purpose, vehicle, photo URL and the
 * linked user-society record, as Gson maps it from JSON, and makes it Parcelable together with its
 * nested UserSociety. writeToParcel and the Parcel constructor share one field order that ends
 * with the nested object. That object is written through UserSociety's own writeToParcel and
 * rebuilt through its CREATOR.
 */
package app.guest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GuestVisit implements Parcelable{


    /**
     * Android reads this static field by name to rebuild GuestVisit instances from a parcel.
     */
    public static final Creator<GuestVisit> CREATOR = new Creator<GuestVisit>() {
        @Override
        public GuestVisit createFromParcel(Parcel in) {
            return new GuestVisit(in);
        }

        @Override
        public GuestVisit[] newArray(int size) {
            return new GuestVisit[size];
        }
    };

    @SerializedName("id")
    public Integer guestId;
    @SerializedName("guest_type")
    public String guestType;
    @SerializedName("guest_name")
    public String guestName;
    @SerializedName("guest_number")
    public String guestNumber;
    @SerializedName("visit_purpose")
    public String visitPurpose;
    @SerializedName("guest_vehicle_number")
    public String guestVehicleNumber;
    @SerializedName("user_society_id")
    public Integer userSocietyId;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("visitor_image_url")
    public String visitorImageUrl;
    @SerializedName("user_society")
    public UserSociety userSociety;

    public GuestVisit(Parcel in) {
        // Flag 0 means guestId was null and no int follows; otherwise the next int is the id.
        if (in.readByte() == 0) {
            guestId = null;
        } else {
            guestId = in.readInt();
        }
        guestType = in.readString();
        guestName = in.readString();
        guestNumber = in.readString();
        visitPurpose = in.readString();
        guestVehicleNumber = in.readString();
        if (in.readByte() == 0) {
            userSocietyId = null;
        } else {
            userSocietyId = in.readInt();
        }
        createdAt = in.readString();
        updatedAt = in.readString();
        visitorImageUrl = in.readString();
        // The class loader lets readParcelable resolve the UserSociety class name stored in the
        // parcel. A null userSociety was written as a null marker and reads back as null.
        userSociety = in.readParcelable(UserSociety.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (guestId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(guestId);
        }
        dest.writeString(guestType);
        dest.writeString(guestName);
        dest.writeString(guestNumber);
        dest.writeString(visitPurpose);
        dest.writeString(guestVehicleNumber);
        if (userSocietyId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userSocietyId);
        }
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(visitorImageUrl);
        // Must stay the final write so that it lines up with the constructor's last read. The
        // flags are passed on to the nested object's own writeToParcel.
        dest.writeParcelable(userSociety, flags);

    }
}
