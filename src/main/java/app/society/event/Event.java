/*
 * Holds one event record as Gson maps it from JSON keys, and lets it move between Android
 * components as a Parcel. The Parcel constructor and writeToParcel must keep the same field order,
 * because a Parcel carries no field names. CREATOR routes unparcelling into that constructor.
 * Nested lists are parcelled through each element class's own CREATOR and writeToParcel. Only the
 * int, String, Boolean and list fields are parcelled, so the six Object-typed fields come back
 * null after a round trip.
 */
package app.society.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Event implements Parcelable {

    @SerializedName("id")
    public int eventId;
    @SerializedName("id_society")
    public int societyId;
    @SerializedName("user_society_id")
    public int userSocietyId;
    @SerializedName("description")
    public String description;
    @SerializedName("user_id")
    public int userId;
    @SerializedName("event_name")
    public String eventName;
    /**
     * Typed as Object so Gson accepts whatever JSON shape arrives; neither this field nor the
     * other Object fields are written to the Parcel.
     */
    @SerializedName("action")
    public Object action;
    @SerializedName("event_at")
    public String eventAt;
    @SerializedName("from_time")
    public String fromTime;
    @SerializedName("to_time")
    public String toTime;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("IsDelete")
    public Object isDelete;
    @SerializedName("shared")
    public int shared;
    @SerializedName("status")
    public String status;
    @SerializedName("event_type")
    public Object eventType;
    @SerializedName("is_expired")
    public int isExpired;
    @SerializedName("canceled_by")
    public Object canceledBy;
    @SerializedName("canceler_id")
    public Object cancelerId;
    @SerializedName("comment")
    public Object comment;
    /**
     * Boxed so that an absent JSON key stays null rather than false; writeToParcel keeps that
     * third state with a tri-value byte.
     */
    @SerializedName("is_liked")
    public Boolean isLiked;
    @SerializedName("total_likes")
    public int totalLikes;
    @SerializedName("documents")
    public ArrayList<EventDocument> documents;
    @SerializedName("sharedwith")
    public ArrayList<SharedWithUser> sharedWith;
    @SerializedName("liked_users")
    public ArrayList<LikedUser> likedUsers;
    @SerializedName("going")
    public int going;
    @SerializedName("not_going")
    public int notGoing;
    @SerializedName("maybe")
    public int maybe;
    @SerializedName("did_rsvpd")
    public Boolean didRsvpd;
    @SerializedName("rsvp_action")
    public String rsvpAction;
    @SerializedName("rsvp_action_int")
    public int rsvpActionInt;
    @SerializedName("going_list")
    public ArrayList<GoingUser> goingList;
    @SerializedName("not_going_list")
    public ArrayList<NotGoingUser> notGoingList;
    @SerializedName("maybe_list")
    public ArrayList<MaybeUser> maybeList;
    @SerializedName("feedbacks")
    public ArrayList<EventFeedback> feedbacks;

    /**
     * Reads values in exactly the order writeToParcel wrote them; inserting or moving one read
     * shifts every later value onto the wrong field. The Object fields are left null.
     */
    public Event(Parcel in) {
        eventId = in.readInt();
        societyId = in.readInt();
        userSocietyId = in.readInt();
        description = in.readString();
        userId = in.readInt();
        eventName = in.readString();
        eventAt = in.readString();
        fromTime = in.readString();
        toTime = in.readString();
        createdAt = in.readString();
        shared = in.readInt();
        status = in.readString();
        isExpired = in.readInt();
        // Decodes the flag byte: 0 becomes null, 1 becomes true, and any other value, such as the
        // 2 written for false, becomes false.
        byte tmpIsLiked = in.readByte();
        isLiked = tmpIsLiked == 0 ? null : tmpIsLiked == 1;
        totalLikes = in.readInt();
        going = in.readInt();
        notGoing = in.readInt();
        maybe = in.readInt();
        byte tmpDidRsvpd = in.readByte();
        didRsvpd = tmpDidRsvpd == 0 ? null : tmpDidRsvpd == 1;
        rsvpAction = in.readString();
        rsvpActionInt = in.readInt();
        // Each list is rebuilt with its element type's CREATOR; a list written as null comes back
        // null rather than empty.
        documents = in.createTypedArrayList(EventDocument.CREATOR);
        sharedWith = in.createTypedArrayList(SharedWithUser.CREATOR);
        likedUsers = in.createTypedArrayList(LikedUser.CREATOR);
        goingList = in.createTypedArrayList(GoingUser.CREATOR);
        notGoingList = in.createTypedArrayList(NotGoingUser.CREATOR);
        maybeList = in.createTypedArrayList(MaybeUser.CREATOR);
        feedbacks = in.createTypedArrayList(EventFeedback.CREATOR);
    }

    /**
     * Parcelable requires this static field; the framework calls createFromParcel to rebuild an
     * Event and newArray to size typed arrays.
     */
    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(eventId);
        parcel.writeInt(societyId);
        parcel.writeInt(userSocietyId);
        parcel.writeString(description);
        parcel.writeInt(userId);
        parcel.writeString(eventName);
        parcel.writeString(eventAt);
        parcel.writeString(fromTime);
        parcel.writeString(toTime);
        parcel.writeString(createdAt);
        parcel.writeInt(shared);
        parcel.writeString(status);
        parcel.writeInt(isExpired);
        // Encodes a nullable Boolean as one byte (null 0, true 1, false 2), so the reader can tell
        // false from absent.
        parcel.writeByte((byte) (isLiked == null ? 0 : isLiked ? 1 : 2));
        parcel.writeInt(totalLikes);
        parcel.writeInt(going);
        parcel.writeInt(notGoing);
        parcel.writeInt(maybe);
        parcel.writeByte((byte) (didRsvpd == null ? 0 : didRsvpd ? 1 : 2));
        parcel.writeString(rsvpAction);
        parcel.writeInt(rsvpActionInt);
        // Each writeTypedList writes the size and then every element through its own
        // writeToParcel; a null list is written as a marker that the reader turns back into null.
        parcel.writeTypedList(documents);
        parcel.writeTypedList(sharedWith);
        parcel.writeTypedList(likedUsers);
        parcel.writeTypedList(goingList);
        parcel.writeTypedList(notGoingList);
        parcel.writeTypedList(maybeList);
        parcel.writeTypedList(feedbacks);
    }
}
