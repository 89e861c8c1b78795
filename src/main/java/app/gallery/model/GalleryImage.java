package app.gallery.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GalleryImage implements Parcelable {

    @d.h.d.b0.b_2("id")
    public int imageId;

    @d.h.d.b0.b_2("caption")
    public String caption;

    @d.h.d.b0.b_2("created_at")
    public String createdAt;

    @d.h.d.b0.b_2("image_file_name")
    public String fileName;

    @d.h.d.b0.b_2("image_content_type")
    public String contentType;

    /**
     * Held as an int, so sizes above 2,147,483,647 bytes cannot be represented.
     */
    @d.h.d.b0.b_2("image_file_size")
    public int fileSize;

    @d.h.d.b0.b_2("url")
    public String url;

    @d.h.d.b0.b_2("medium")
    public String medium;

    @d.h.d.b0.b_2("thumb")
    public String thumb;

    /**
     * The nine fields are read in declaration order, the same order writeToParcel uses. Ints and
     * strings must stay at matching positions or every later field reads the wrong bytes.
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
        return hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(imageId);
        dest.writeString(caption);
        dest.writeString(createdAt);
        dest.writeString(fileName);
        dest.writeString(contentType);
        dest.writeInt(fileSize);
        dest.writeString(url);
        dest.writeString(medium);
        dest.writeString(thumb);
    }
}
