/*
 * Represents a group member by its numeric id only. The id is decoded from the JSON key "id" and
 * parcelled as a single int, so lists of members inside ConstructionUpdate can be parcelled with
 * writeTypedList.
 */
package app.construction.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class GroupMember implements Parcelable {
    /**
     * Reads back the single int that writeToParcel wrote.
     */
    public GroupMember(Parcel in) {
        id = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
    }

    public static final Creator<GroupMember> CREATOR = new Creator<GroupMember>() {
        @Override
        public GroupMember createFromParcel(Parcel in) {
            return new GroupMember(in);
        }

        @Override
        public GroupMember[] newArray(int size) {
            return new GroupMember[size];
        }
    };

    @SerializedName("id")
    public int id;

}
