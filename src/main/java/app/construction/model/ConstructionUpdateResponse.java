/*
 * Wraps a response code and the list of construction updates from one JSON reply, and parcels both
 * so the whole result can be passed between Android components. Each update is written and
 * restored through ConstructionUpdate's own parcel logic.
 */
package app.construction.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class ConstructionUpdateResponse implements Parcelable {
    @SerializedName("construction_updates")
    public ArrayList<ConstructionUpdate> constructionUpdates = null;

    @SerializedName("code")
    public int code;


    /**
     * Reads code first and then the list, matching writeToParcel. A list written as null comes
     * back as null.
     */
    public ConstructionUpdateResponse(Parcel in) {
        code = in.readInt();
        constructionUpdates = in.createTypedArrayList(ConstructionUpdate.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeTypedList(constructionUpdates);
    }

    public static final Creator<ConstructionUpdateResponse> CREATOR = new Creator<ConstructionUpdateResponse>() {
        @Override
        public ConstructionUpdateResponse createFromParcel(Parcel in) {
            return new ConstructionUpdateResponse(in);
        }

        @Override
        public ConstructionUpdateResponse[] newArray(int size) {
            return new ConstructionUpdateResponse[size];
        }
    };
}
