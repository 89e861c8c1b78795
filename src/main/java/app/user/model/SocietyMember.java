/*
 * Holds a society member's ids, active flag, nested User, and flat and block strings, filled by
 * Gson and passed between components as a Parcelable. Each nullable Integer is encoded as a
 * one-byte presence marker, followed by the int only when the value is present. The constructor
 * reads those markers in the same order that writeToParcel emits them. The nested User is rebuilt
 * through its own Parcelable code, while userId, an Object, is not carried through the Parcel.
 */
package app.user.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SocietyMember implements Parcelable {

    @com.google.gson.annotations.SerializedName("id")
    public Integer memberId;

    @com.google.gson.annotations.SerializedName("usergroup_id")
    public Integer userGroupId;

    @com.google.gson.annotations.SerializedName("active")
    public Integer active;

    @com.google.gson.annotations.SerializedName("user_society_id")
    public Integer userSocietyId;

    @com.google.gson.annotations.SerializedName("user_id")
    public Object userId;

    @com.google.gson.annotations.SerializedName("user")
    public User user;

    @com.google.gson.annotations.SerializedName("user_flat")
    public String userFlat;

    @com.google.gson.annotations.SerializedName("user_block")
    public String userBlock;

    /**
     * Example: memberId 42 and userGroupId null are written as byte 1, int 42, byte 0. Here the
     * first byte 1 triggers readInt, giving 42, and the next byte 0 sets null without consuming an
     * int, so the following reads stay aligned.
     */
    public SocietyMember(Parcel in) {
        if (in.readByte() == 0) {
            memberId = null;
        } else {
            memberId = in.readInt();
        }
        if (in.readByte() == 0) {
            userGroupId = null;
        } else {
            userGroupId = in.readInt();
        }
        if (in.readByte() == 0) {
            active = null;
        } else {
            active = in.readInt();
        }
        if (in.readByte() == 0) {
            userSocietyId = null;
        } else {
            userSocietyId = in.readInt();
        }
        // Uses the loader of the User class in this package to resolve the CREATOR named in the
        // Parcel.
        user = in.readParcelable(User.class.getClassLoader());
        userFlat = in.readString();
        userBlock = in.readString();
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
    public void writeToParcel(Parcel dest, int flags) {
        // A marker byte is needed because a Parcel int cannot express null, and unboxing a null
        // Integer for writeInt would throw a NullPointerException.
        if (memberId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(memberId);
        }
        if (userGroupId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userGroupId);
        }
        if (active == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(active);
        }
        if (userSocietyId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userSocietyId);
        }
        dest.writeParcelable(user, flags);
        dest.writeString(userFlat);
        dest.writeString(userBlock);
    }
}
