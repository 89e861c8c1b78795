/*
 * Holds one category record that Gson fills from JSON keys such as id, name and active, and makes
 * it Parcelable. writeToParcel flattens the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two must always change
 * together.
 */
package app.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Category implements Parcelable{

    /**
     * Android finds this static field by name when it rebuilds instances, and newArray supplies
     * typed arrays for parcelled lists.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    @SerializedName("id")
    public Integer categoryId;
    @SerializedName("name")
    public String name;
    @SerializedName("icon_url")
    public Object iconUrl;
    @SerializedName("active")
    public Boolean active;
    @SerializedName("created_by_id")
    public Integer createdById;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;

    public Category(Parcel in) {
        // A leading flag byte tells whether an id follows: 0 means the id was null and no int was
        // written, while any other value means an int comes next.
        if (in.readByte() == 0) {
            categoryId = null;
        } else {
            categoryId = in.readInt();
        }
        name = in.readString();
        byte tmpActive = in.readByte();
        // Decodes the three-state byte written at the end of writeToParcel: 0 gives null, 1 gives
        // true, and 2 (or any other value) gives false.
        active = tmpActive == 0 ? null : tmpActive == 1;
        if (in.readByte() == 0) {
            createdById = null;
        } else {
            createdById = in.readInt();
        }
        createdAt = in.readString();
        updatedAt = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (categoryId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(categoryId);
        }
        dest.writeString(name);
        dest.writeByte((byte) (active == null ? 0 : active ? 1 : 2));
        if (createdById == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(createdById);
        }
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
    }
}
