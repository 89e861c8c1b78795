/*
 * Groups menu items under one named sub-category of a restaurant, as decoded by Gson, and is
 * nested in Restaurant's subCategories list. When parceled, it writes its scalar fields, then
 * menuItems through writeTypedList, where each RestaurantMenuItem writes itself, then menuCount
 * and extraCount. The Parcel constructor reached through CREATOR reads in that same order.
 */
package app.model.restaurant.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RestaurantSubCategory implements Parcelable
{
    @SerializedName("id")
    public int subCategoryId;

    @SerializedName("restaurant_id")
    public int restaurantId;

    @SerializedName("name")
    public String name;

    @SerializedName("timing")
    public String timing;

    @SerializedName("description")
    public String description;

    @SerializedName("active")
    public int active;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("updated_at")
    public String updatedAt;

    /**
     * Stays null when the JSON omits the key; a null list is parceled as a marker and comes back
     * as null.
     */
    @SerializedName("restaurant_menu")
    public ArrayList<RestaurantMenuItem> menuItems;

    @SerializedName("menu_count")
    public int menuCount;

    /**
     * Has no JSON key annotation, so its value is normally set after decoding; it is parceled
     * last. The initializer does not run under Gson, but the int still defaults to 0.
     */
    public int extraCount = 0;

    public RestaurantSubCategory(Parcel in) {
        subCategoryId = in.readInt();
        restaurantId = in.readInt();
        name = in.readString();
        timing = in.readString();
        description = in.readString();
        active = in.readInt();
        createdAt = in.readString();
        updatedAt = in.readString();
        // Must use RestaurantMenuItem.CREATOR and sit between updatedAt and menuCount, matching
        // where writeToParcel places the list.
        menuItems = in.createTypedArrayList(RestaurantMenuItem.CREATOR);
        menuCount = in.readInt();
        extraCount = in.readInt();
    }

    public static final Creator<RestaurantSubCategory> CREATOR = new Creator<RestaurantSubCategory>() {
        @Override
        public RestaurantSubCategory createFromParcel(Parcel in) {
            return new RestaurantSubCategory(in);
        }

        @Override
        public RestaurantSubCategory[] newArray(int size) {
            return new RestaurantSubCategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(subCategoryId);
        dest.writeInt(restaurantId);
        dest.writeString(name);
        dest.writeString(timing);
        dest.writeString(description);
        dest.writeInt(active);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        // Each element is written by its own writeToParcel, so the menu items' field order also
        // governs this stream.
        dest.writeTypedList(menuItems);
        dest.writeInt(menuCount);
        dest.writeInt(extraCount);
    }
}
