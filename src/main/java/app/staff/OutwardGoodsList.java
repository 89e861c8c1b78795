/*
 * Gson target for a response holding a list of gate passes under outward_goods. The whole parcel
 * form is one typed list: each element goes through GatePass.writeToParcel, comes back through
 * GatePass.CREATOR, and a null list stays null.
 */
package app.staff;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OutwardGoodsList implements Parcelable {

    @SerializedName("outward_goods")
    public List<GatePass> outwardGoods = null;

    public OutwardGoodsList(Parcel in) {
        outwardGoods = in.createTypedArrayList(GatePass.CREATOR);
    }

    public static final Creator<OutwardGoodsList> CREATOR = new Creator<OutwardGoodsList>() {
        @Override
        public OutwardGoodsList createFromParcel(Parcel in) {
            return new OutwardGoodsList(in);
        }

        @Override
        public OutwardGoodsList[] newArray(int size) {
            return new OutwardGoodsList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(outwardGoods);
    }
}
