/*
 * A Parcelable member record that Gson fills from the JSON keys user_id, name, block and flat.
 * writeToParcel and the Parcel constructor must keep the same order: the int userId first, then
 * name, block and flat as strings. CREATOR rebuilds the member on the receiving side.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A member of the society as the members directory lists it; handed to the member chat as its
 * "member_data" extra.
 */
public class Member implements Parcelable {

    @SerializedName("user_id")
    public int userId;
    @SerializedName("name")
    public String name;
    @SerializedName("block")
    public String block;
    @SerializedName("flat")
    public String flat;

    /**
     * The fields are read in exactly the order writeToParcel writes them; reordering either side
     * would shift the strings into the wrong fields.
     */
    public Member(Parcel in) {
        userId = in.readInt();
        name = in.readString();
        block = in.readString();
        flat = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeString(name);
        dest.writeString(block);
        dest.writeString(flat);
    }

    /**
     * Android looks up this field by name when it rebuilds Member objects from a Parcel.
     */
    public static final Creator<Member> CREATOR = new Creator<Member>() {
        @Override
        public Member createFromParcel(Parcel in) {
            return new Member(in);
        }

        @Override
        public Member[] newArray(int size) {
            return new Member[size];
        }
    };
}
