/*
 * Holds one event as Gson decodes it from the JSON keys named in the annotations, and carries it
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel move the
 * same nine fields in the same order, so a change to one must be mirrored in the other. CREATOR is
 * how the platform rebuilds instances, and the nested gallery list is rebuilt through
 * EventGallery.CREATOR.
 */
package app.event.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Event implements Parcelable {

    @com.google.gson.annotations.SerializedName("id")
    public int eventId;

    @com.google.gson.annotations.SerializedName("user_society_id")
    public int userSocietyId;

    @com.google.gson.annotations.SerializedName("name")
    public String name;

    @com.google.gson.annotations.SerializedName("event_date")
    public String eventDate;

    @com.google.gson.annotations.SerializedName("privacy")
    public int privacy;

    @com.google.gson.annotations.SerializedName("active")
    public int active;

    @com.google.gson.annotations.SerializedName("created_at")
    public String createdAt;

    @com.google.gson.annotations.SerializedName("updated_at")
    public String updatedAt;

    @com.google.gson.annotations.SerializedName("galleries")
    public ArrayList<EventGallery> galleries;

    /**
     * Reads fields in exactly the order writeToParcel wrote them; any mismatch shifts every later
     * read. galleries comes back null if it was null when written, because writeTypedList records
     * a null list as a length of -1.
     */
    public Event(Parcel in) {
        eventId = in.readInt();
        userSocietyId = in.readInt();
        name = in.readString();
        eventDate = in.readString();
        privacy = in.readInt();
        active = in.readInt();
        createdAt = in.readString();
        updatedAt = in.readString();
        galleries = in.createTypedArrayList(EventGallery.CREATOR);
    }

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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(eventId);
        dest.writeInt(userSocietyId);
        dest.writeString(name);
        dest.writeString(eventDate);
        dest.writeInt(privacy);
        dest.writeInt(active);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        // Each gallery is written through its own writeToParcel without a class name, which is why
        // reading needs EventGallery.CREATOR.
        dest.writeTypedList(galleries);
    }
}
