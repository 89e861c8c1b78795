package app.society.request;

import android.os.Parcel;
import android.os.Parcelable;

public class SocietyRequest implements Parcelable {

    @d.h.d.b0.b_2("id")
    public int requestId;

    @d.h.d.b0.b_2("id_society")
    public String societyId;

    @d.h.d.b0.b_2("user")
    public RequestUser user;

    @d.h.d.b0.b_2("user_flat")
    public UserFlat userFlat;

    @d.h.d.b0.b_2("society")
    public Society society;

    @d.h.d.b0.b_2("approve")
    public boolean approved;

    @d.h.d.b0.b_2("created_at")
    public String createdAt;

    @d.h.d.b0.b_2("updated_at")
    public String updatedAt;

    @d.h.d.b0.b_2("status")
    public String status;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one side without the
     * other shifts every later value.
     */
    private SocietyRequest(Parcel in) {
        requestId = in.readInt();
        societyId = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false.
        approved = in.readByte() != 0;
        createdAt = in.readString();
        updatedAt = in.readString();
        status = in.readString();
        // Nested objects are read with their own class loaders, in the order user, society,
        // userFlat, matching the writes.
        user = in.readParcelable(RequestUser.class.getClassLoader());
        society = in.readParcelable(Society.class.getClassLoader());
        userFlat = in.readParcelable(UserFlat.class.getClassLoader());
    }

    public static final Creator<SocietyRequest> CREATOR = new Creator<SocietyRequest>() {
        @Override
        public SocietyRequest createFromParcel(Parcel in) {
            return new SocietyRequest(in);
        }

        @Override
        public SocietyRequest[] newArray(int size) {
            return new SocietyRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(requestId);
        dest.writeString(societyId);
        dest.writeByte((byte) (approved ? 1 : 0));
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(status);
        dest.writeParcelable(user, flags);
        dest.writeParcelable(society, flags);
        dest.writeParcelable(userFlat, flags);
    }
}
