/*
 * A flat member record that Gson fills from the id, user_full_name and new_flat_member_str JSON
 * fields, and that Android passes between components as a Parcelable. The parcel constructor reads
 * the fields in exactly the order writeToParcel writes them: id, name, member string, then the
 * active flag as one byte. Changing one side without the other corrupts every field after the
 * change.
 */
package app.model.member;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FlatMember implements Parcelable {

    @SerializedName("id")
    public int memberId;

    @SerializedName("user_full_name")
    public String userFullName;

    @SerializedName("new_flat_member_str")
    public String newFlatMemberStr;

    /**
     * Has no SerializedName, and the three-argument constructor leaves it false.
     */
    public boolean active;


    public FlatMember(int memberId, String userFullName, String newFlatMemberStr) {
        this.memberId = memberId;
        this.userFullName = userFullName;
        this.newFlatMemberStr = newFlatMemberStr;
    }

    public FlatMember(Parcel in) {
        memberId = in.readInt();
        userFullName = in.readString();
        newFlatMemberStr = in.readString();
        // Any non-zero byte reads back as true.
        active = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(memberId);
        dest.writeString(userFullName);
        dest.writeString(newFlatMemberStr);
        dest.writeByte((byte) (active ? 1 : 0));
    }

    /**
     * Android looks up this static CREATOR to rebuild FlatMember objects and arrays from parcels.
     */
    public static final Creator<FlatMember> CREATOR = new Creator<FlatMember>() {
        @Override
        public FlatMember createFromParcel(Parcel in) {
            return new FlatMember(in);
        }

        @Override
        public FlatMember[] newArray(int size) {
            return new FlatMember[size];
        }
    };
}
