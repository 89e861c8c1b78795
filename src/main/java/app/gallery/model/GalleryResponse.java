/*
 * Wraps a gallery reply: a numeric code plus the GalleryDay groups that Gson reads from the
 * "galleries" key. As a Parcelable it writes the code first and then the typed list. It rebuilds
 * the list through GalleryDay.CREATOR, which in turn rebuilds each image.
 */
package app.gallery.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GalleryResponse implements Parcelable {

    @com.google.gson.annotations.SerializedName("code")
    public int code;

    @com.google.gson.annotations.SerializedName("galleries")
    public ArrayList<GalleryDay> day = null;

    public GalleryResponse(Parcel in) {
        code = in.readInt();
        day = in.createTypedArrayList(GalleryDay.CREATOR);
    }

    public static final Creator<GalleryResponse> CREATOR = new Creator<GalleryResponse>() {
        @Override
        public GalleryResponse createFromParcel(Parcel in) {
            return new GalleryResponse(in);
        }

        @Override
        public GalleryResponse[] newArray(int size) {
            return new GalleryResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeTypedList(day);
    }
}
