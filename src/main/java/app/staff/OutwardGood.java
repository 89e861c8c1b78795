/*
 * Wraps a single outward good entry together with a list of attachment strings and an image
 * string. Only attachments and image are written to and read from a parcel, in that order, so
 * outwardGood is null on an object rebuilt from a parcel.
 */
package app.staff;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OutwardGood implements Parcelable {

    @SerializedName("outward_good")
    public GatePass outwardGood;
    @SerializedName(("attachments"))
    public List<String> attachments = null;
    @SerializedName("image")
    public String image;

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(attachments);
        dest.writeString(image);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * createStringArrayList returns null when the writer passed a null list.
     */
    public OutwardGood(Parcel in) {
        attachments = in.createStringArrayList();
        image = in.readString();
    }

    public OutwardGood() {
    }

    public static final Creator<OutwardGood> CREATOR = new Creator<OutwardGood>() {
        @Override
        public OutwardGood createFromParcel(Parcel in) {
            return new OutwardGood(in);
        }

        @Override
        public OutwardGood[] newArray(int size) {
            return new OutwardGood[size];
        }
    };
}
