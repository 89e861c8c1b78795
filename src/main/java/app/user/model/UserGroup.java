package app.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UserGroup implements Parcelable {

    @d.h.d.b0.b_2("id")
    public Integer groupId;

    @d.h.d.b0.b_2("is_shared")
    public Integer shared;

    @d.h.d.b0.b_2("is_admin")
    public Integer admin;

    @d.h.d.b0.b_2("user_id")
    public Integer userId;

    @d.h.d.b0.b_2("name")
    public String name;

    @d.h.d.b0.b_2("user_society_id")
    public Integer userSocietyId;

    @d.h.d.b0.b_2("is_owner")
    public Integer owner;

    /**
     * user, groupMembers, sharedWith and active are left out of the Parcel format, so a copy read
     * back from a Parcel has them null.
     */
    @d.h.d.b0.b_2("user")
    public User user;

    @d.h.d.b0.b_2("groupmembers")
    public ArrayList<SocietyMember> groupMembers = null;

    @d.h.d.b0.b_2("shared_with")
    public ArrayList<Object> sharedWith = null;

    @d.h.d.b0.b_2("active")
    public Object active;

    /**
     * Read order is groupId, userId, name, shared, admin, userSocietyId, owner, which differs from
     * the declaration order. writeToParcel must keep this exact sequence.
     */
    public UserGroup(Parcel in) {
        if (in.readByte() == 0) {
            groupId = null;
        } else {
            groupId = in.readInt();
        }
        if (in.readByte() == 0) {
            userId = null;
        } else {
            userId = in.readInt();
        }
        name = in.readString();
        if (in.readByte() == 0) {
            shared = null;
        } else {
            shared = in.readInt();
        }
        if (in.readByte() == 0) {
            admin = null;
        } else {
            admin = in.readInt();
        }
        if (in.readByte() == 0) {
            userSocietyId = null;
        } else {
            userSocietyId = in.readInt();
        }
        if (in.readByte() == 0) {
            owner = null;
        } else {
            owner = in.readInt();
        }
    }

    public static final Creator<UserGroup> CREATOR = new Creator<UserGroup>() {
        @Override
        public UserGroup createFromParcel(Parcel in) {
            return new UserGroup(in);
        }

        @Override
        public UserGroup[] newArray(int size) {
            return new UserGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each Integer gets a presence byte: 0 for null, or 1 followed by the value. Calling
        // writeInt on a null Integer would throw NullPointerException when it is unboxed.
        if (groupId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(groupId);
        }
        if (userId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userId);
        }
        dest.writeString(name);
        if (shared == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(shared);
        }
        if (admin == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(admin);
        }
        if (userSocietyId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userSocietyId);
        }
        if (owner == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(owner);
        }
    }
}
