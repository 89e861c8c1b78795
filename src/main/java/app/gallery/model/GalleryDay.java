/*
 * Groups gallery images under one day string that Gson fills from the "day" and "galleries" keys,
 * and passes them between components as a Parcelable whose two fields are read back in the order
 * they are written.
 */
package app.gallery.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GalleryDay implements Parcelable {

    @com.google.gson.annotations.SerializedName("day")
    public String day;

    @com.google.gson.annotations.SerializedName("galleries")
    public ArrayList<GalleryImage> images = null;

    public GalleryDay(Parcel in) {
        day = in.readString();
        // Rebuilds each image with GalleryImage.CREATOR; a list written as null is read back as
        // null.
        images = in.createTypedArrayList(GalleryImage.CREATOR);
    }

    public static final Creator<GalleryDay> CREATOR = new Creator<GalleryDay>() {
        @Override
        public GalleryDay createFromParcel(Parcel in) {
            return new GalleryDay(in);
        }

        @Override
        public GalleryDay[] newArray(int size) {
            return new GalleryDay[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(day);
        dest.writeTypedList(images);
    }
}
