package app.event.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Event implements Parcelable {

    @d.h.d.b0.b_2("id")
    public int eventId;

    @d.h.d.b0.b_2("user_society_id")
    public int userSocietyId;

    @d.h.d.b0.b_2("name")
    public String name;

    @d.h.d.b0.b_2("event_date")
    public String eventDate;

    @d.h.d.b0.b_2("privacy")
    public int privacy;

    @d.h.d.b0.b_2("active")
    public int active;

    @d.h.d.b0.b_2("created_at")
    public String createdAt;

    @d.h.d.b0.b_2("updated_at")
    public String updatedAt;

    @d.h.d.b0.b_2("galleries")
    public ArrayList<EventGallery> galleries;

    /**
     * Reads in the same order writeToParcel writes: two ids, name, date, privacy, active, two
     * timestamps, then galleries. Any reordering corrupts every later value.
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
        // A null galleries list is written as length -1 and comes back as null, not as an empty
        // list.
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
        return hashCode();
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
        dest.writeTypedList(galleries);
    }
}
