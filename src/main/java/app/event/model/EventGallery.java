/*
 * Holds one gallery item as Gson maps it from JSON, and is Parcelable so lists of it can go
 * through bundles and intents. The Parcel constructor and writeToParcel must list the fields in
 * the same order and with the same types; changing one without the other shifts every later field.
 */
package app.event.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo or video of an event's album (Event.galleries). The gallery screens know it under
 * other names too (EventItem, GalleryEntry, GalleryAlbum): the album grid wraps it in AlbumItem,
 * a picked file becomes one before upload, and the image viewer gets the list under
 * "GALLERY_ALBUM". imagePath is the file's url from the server, or the local path of a file not
 * yet uploaded; thumb is the small image that lists show.
 */
public class EventGallery implements Parcelable {

    /**
     * A primitive int, so a missing id reads as 0 and is never null.
     */
    @com.google.gson.annotations.SerializedName("id")
    public int id;

    @com.google.gson.annotations.SerializedName("description")
    public String description;

    @com.google.gson.annotations.SerializedName("mime_type")
    public String mimeType;

    @com.google.gson.annotations.SerializedName("created_at")
    public String createdAt;

    @com.google.gson.annotations.SerializedName("updated_at")
    public String updatedAt;

    /**
     * Also primitive, and written with writeInt like id.
     */
    @com.google.gson.annotations.SerializedName("user_id")
    public int userId;

    /**
     * Boxed, so a null or missing album_id stays null rather than 0; this is why it needs a
     * presence byte in the parcel.
     */
    @com.google.gson.annotations.SerializedName("album_id")
    public Integer albumId;

    @com.google.gson.annotations.SerializedName("name")
    public String name;

    /**
     * Filled from the JSON key "url"; the field name differs from the key.
     */
    @com.google.gson.annotations.SerializedName("url")
    public String imagePath;

    @com.google.gson.annotations.SerializedName("thumb")
    public String thumb;

    @com.google.gson.annotations.SerializedName("status")
    public String status;

    /**
     * Sets every field from its argument in declaration order, with no checks; albumId may be
     * null.
     */
    public EventGallery(int id, String description, String mimeType, String createdAt, String updatedAt,
                        int userId, Integer albumId, String name, String imagePath, String thumb, String status) {
        this.id = id;
        this.description = description;
        this.mimeType = mimeType;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.userId = userId;
        this.albumId = albumId;
        this.name = name;
        this.imagePath = imagePath;
        this.thumb = thumb;
        this.status = status;
    }

    /**
     * Reads in the order writeToParcel writes; albumId carries a presence byte (0 for null).
     */
    public EventGallery(Parcel in) {
        id = in.readInt();
        description = in.readString();
        mimeType = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        userId = in.readInt();
        // Reads the int only after a 1 byte, mirroring writeToParcel; the bytes 1 then 7 give
        // albumId 7, and a lone 0 gives null.
        albumId = in.readByte() == 0 ? null : in.readInt();
        name = in.readString();
        imagePath = in.readString();
        thumb = in.readString();
        status = in.readString();
    }

    public static final Creator<EventGallery> CREATOR = new Creator<EventGallery>() {
        @Override
        public EventGallery createFromParcel(Parcel in) {
            return new EventGallery(in);
        }

        @Override
        public EventGallery[] newArray(int size) {
            return new EventGallery[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(description);
        dest.writeString(mimeType);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeInt(userId);
        // writeInt takes a primitive, so the null check must come before unboxing; without it a
        // null albumId would throw a NullPointerException.
        if (albumId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(albumId);
        }
        dest.writeString(name);
        dest.writeString(imagePath);
        dest.writeString(thumb);
        dest.writeString(status);
    }
}
