/*
 * A Parcelable with no fields, so it can ride inside a parent parcel. Its Parcel constructor and
 * writeToParcel both do nothing, and the bytes each side handles must stay matched.
 */
package visitor;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The customer visit that a visitor pass may carry under "customer_visit". No screen reads its
 * fields, so it carries none; it travels inside VisitorPass's parcel.
 */
public class CustomerVisit implements Parcelable {

    public CustomerVisit() {
    }

    public CustomerVisit(Parcel in) {
    }

    public static final Creator<CustomerVisit> CREATOR = new Creator<CustomerVisit>() {
        @Override
        public CustomerVisit createFromParcel(Parcel in) {
            return new CustomerVisit(in);
        }

        @Override
        public CustomerVisit[] newArray(int size) {
            return new CustomerVisit[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing because the Parcel constructor reads nothing; if a field is added, both must
     * change in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
