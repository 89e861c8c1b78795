/*
 * Describes a request tying a user and a flat to a society, with its approval flag and status, as
 * Gson reads it. The private constructor is reached only through CREATOR. It reads primitives and
 * strings first and the three nested Parcelables last, mirroring writeToParcel, in an order that
 * differs from the field declarations.
 */
package app.society.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.user.IdNamePair;
import app.society.User;
import app.society.UserFlat;

public class SocietyRequest implements Parcelable {

    @com.google.gson.annotations.SerializedName("id")
    public int requestId;

    /**
     * The society id arrives as a string here, while requestId is an int.
     */
    @com.google.gson.annotations.SerializedName("id_society")
    public String societyId;

    @com.google.gson.annotations.SerializedName("user")
    public User user;

    @com.google.gson.annotations.SerializedName("user_flat")
    public UserFlat userFlat;

    @com.google.gson.annotations.SerializedName("society")
    public IdNamePair society;

    @com.google.gson.annotations.SerializedName("approve")
    public boolean approved;

    @com.google.gson.annotations.SerializedName("created_at")
    public String createdAt;

    @com.google.gson.annotations.SerializedName("updated_at")
    public String updatedAt;

    @com.google.gson.annotations.SerializedName("status")
    public String status;

    private SocietyRequest(Parcel in) {
        requestId = in.readInt();
        societyId = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false; on reading, any non-zero
        // byte counts as true.
        approved = in.readByte() != 0;
        createdAt = in.readString();
        updatedAt = in.readString();
        status = in.readString();
        // Each nested object is read with its own class's class loader so the platform can find
        // that class's CREATOR; readParcelable returns null where writeParcelable wrote null.
        user = in.readParcelable(User.class.getClassLoader());
        society = in.readParcelable(IdNamePair.class.getClassLoader());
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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(requestId);
        dest.writeString(societyId);
        dest.writeByte((byte) (approved ? 1 : 0));
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(status);
        // writeParcelable stores the class name ahead of the object, which lets the reader locate
        // the matching CREATOR.
        dest.writeParcelable(user, flags);
        dest.writeParcelable(society, flags);
        dest.writeParcelable(userFlat, flags);
    }
}
