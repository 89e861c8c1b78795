/*
 * Describes a group of society members with its owner, admin and sharing flags as Gson reads it,
 * and passes the group between components as a Parcelable. The Parcel carries only the name and
 * the six boxed Integer fields, each Integer preceded by a 0 or 1 presence byte. user,
 * groupMembers, sharedWith and active are not written, so a group rebuilt from a Parcel has them
 * null. Read order differs from declaration order, so the constructor and writeToParcel must be
 * edited together.
 */
package app.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UserGroup implements Parcelable {

    @com.google.gson.annotations.SerializedName("id")
    public Integer groupId;

    /**
     * shared, admin and owner are Integer values from JSON rather than booleans, so null stays
     * distinct from 0.
     */
    @com.google.gson.annotations.SerializedName("is_shared")
    public Integer shared;

    @com.google.gson.annotations.SerializedName("is_admin")
    public Integer admin;

    @com.google.gson.annotations.SerializedName("user_id")
    public Integer userId;

    @com.google.gson.annotations.SerializedName("name")
    public String name;

    @com.google.gson.annotations.SerializedName("user_society_id")
    public Integer userSocietyId;

    @com.google.gson.annotations.SerializedName("is_owner")
    public Integer owner;

    @com.google.gson.annotations.SerializedName("user")
    public User user;

    @com.google.gson.annotations.SerializedName("groupmembers")
    public ArrayList<SocietyMember> groupMembers = null;

    /**
     * Elements are Object, so Gson fills them with generic maps, lists, strings or Doubles
     * depending on the JSON.
     */
    @com.google.gson.annotations.SerializedName("shared_with")
    public ArrayList<Object> sharedWith = null;

    @com.google.gson.annotations.SerializedName("active")
    public Object active;

    /**
     * Order is groupId, userId, name, shared, admin, userSocietyId, owner; userId and name come
     * before shared and admin even though they are declared after them. Example: groupId 7 and
     * userId null are read as byte 1, int 7, byte 0, then the name string.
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
        // Each marker byte tells the reader whether to consume an int; passing a null Integer to
        // writeInt would throw on unboxing.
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
