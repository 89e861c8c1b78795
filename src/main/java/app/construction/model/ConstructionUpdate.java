/*
 * Holds one construction update decoded by Gson through the @SerializedName keys, and lets it move
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel must handle
 * the fields in the same order, and nested members go through GroupMember's CREATOR. societyId and
 * attachments are not written to the parcel, so an instance rebuilt from a parcel has them null.
 */
package app.construction.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.model.construction.ConstructionDocument;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class ConstructionUpdate implements Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added to one side
     * must be added at the same position on the other, or every later read is shifted.
     */
    public ConstructionUpdate(Parcel in) {
        id = in.readInt();
        status = in.readString();
        createdAt = in.readString();
        shared = in.readInt();
        title = in.readString();
        description = in.readString();
        // When a null list was written, createStringArrayList returns null rather than an empty
        // list, so groupIds can still be null after a round trip.
        groupIds = in.createStringArrayList();
        groupMembers = in.createTypedArrayList(GroupMember.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(status);
        dest.writeString(createdAt);
        dest.writeInt(shared);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeStringList(groupIds);
        // Each member is written through GroupMember.writeToParcel and read back through
        // GroupMember.CREATOR in the constructor.
        dest.writeTypedList(groupMembers);
    }

    public static final Creator<ConstructionUpdate> CREATOR = new Creator<ConstructionUpdate>() {
        @Override
        public ConstructionUpdate createFromParcel(Parcel in) {
            return new ConstructionUpdate(in);
        }

        @Override
        public ConstructionUpdate[] newArray(int size) {
            return new ConstructionUpdate[size];
        }
    };

    @SerializedName("id")
    public int id;
    @SerializedName("status")
    public String status;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("shared")
    public int shared;
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;
    @SerializedName("group_id")
    public ArrayList<String> groupIds = null;
    @SerializedName("society_id")
    public Object societyId;
    @SerializedName("group_members")
    public ArrayList<GroupMember> groupMembers;
    @SerializedName("construction_attachments")
    public ArrayList<ConstructionDocument> attachments = null;
}
