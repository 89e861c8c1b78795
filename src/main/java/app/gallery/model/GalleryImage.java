/*
 * Describes one uploaded image, with its caption, file name, content type, size and the url,
 * medium and thumb strings, as Gson fills it from JSON. It round-trips through a Parcel by reading
 * and writing the same nine fields in one fixed order. The typed lists in GalleryDay rely on this
 * order when they rebuild each element with CREATOR.
 */
package app.gallery.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GalleryImage implements Parcelable {

    @com.google.gson.annotations.SerializedName("id")
    public int imageId;

    @com.google.gson.annotations.SerializedName("caption")
    public String caption;

    @com.google.gson.annotations.SerializedName("created_at")
    public String createdAt;

    @com.google.gson.annotations.SerializedName("image_file_name")
    public String fileName;

    @com.google.gson.annotations.SerializedName("image_content_type")
    public String contentType;

    @com.google.gson.annotations.SerializedName("image_file_size")
    public int fileSize;

    @com.google.gson.annotations.SerializedName("url")
    public String url;

    @com.google.gson.annotations.SerializedName("medium")
    public String medium;

    @com.google.gson.annotations.SerializedName("thumb")
    public String thumb;

    /**
     * The order here must match writeToParcel field for field: ints and strings are stored without
     * tags, so a swapped line would misread every later field.
     */
    public GalleryImage(Parcel in) {
        imageId = in.readInt();
        caption = in.readString();
        createdAt = in.readString();
        fileName = in.readString();
        contentType = in.readString();
        fileSize = in.readInt();
        url = in.readString();
        medium = in.readString();
        thumb = in.readString();
    }

    public static final Creator<GalleryImage> CREATOR = new Creator<GalleryImage>() {
        @Override
        public GalleryImage createFromParcel(Parcel in) {
            return new GalleryImage(in);
        }

        @Override
        public GalleryImage[] newArray(int size) {
            return new GalleryImage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(imageId);
        dest.writeString(caption);
        dest.writeString(createdAt);
        dest.writeString(fileName);
        dest.writeString(contentType);
        // fileSize goes out as an int between contentType and url. A null string field is written
        // as a null marker by writeString and read back as null.
        dest.writeInt(fileSize);
        dest.writeString(url);
        dest.writeString(medium);
        dest.writeString(thumb);
    }
}
