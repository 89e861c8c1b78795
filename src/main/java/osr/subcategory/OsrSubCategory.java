/*
 * Describes one sub-category as Gson reads it from JSON, with its parent category id, name, price,
 * creator, active flag and timestamps, and flattens all eight fields into an Android parcel.
 * writeToParcel and the Parcel constructor move the fields in one fixed order, so a new field must
 * go at the same position in both.
 */
package osr.subcategory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OsrSubCategory implements Parcelable {

    @SerializedName("id")
    public int id;

    @SerializedName("osr_categories_id")
    public int osrCategoriesId;

    @SerializedName("name")
    public String name;

    /**
     * Kept as a float, so a JSON price such as 199.99 becomes the nearest float value, not an
     * exact decimal.
     */
    @SerializedName("price")
    public float price;

    @SerializedName("created_by")
    public int createdBy;

    @SerializedName("active")
    public int active;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("updated_at")
    public String updatedAt;

    /**
     * Reads int, int, String, float, int, int, String, String, mirroring writeToParcel; if two
     * types were swapped, every later field would be misread.
     */
    public OsrSubCategory(Parcel in) {
        id = in.readInt();
        osrCategoriesId = in.readInt();
        name = in.readString();
        price = in.readFloat();
        createdBy = in.readInt();
        active = in.readInt();
        createdAt = in.readString();
        updatedAt = in.readString();
    }

    public static final Parcelable.Creator<OsrSubCategory> CREATOR = new Parcelable.Creator<OsrSubCategory>() {
        public OsrSubCategory createFromParcel(Parcel in) {
            return new OsrSubCategory(in);
        }

        public OsrSubCategory[] newArray(int size) {
            return new OsrSubCategory[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(osrCategoriesId);
        dest.writeString(name);
        dest.writeFloat(price);
        dest.writeInt(createdBy);
        dest.writeInt(active);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
    }
}
