/*
 * Represents one dish entry that Gson decodes from JSON, with its prices, stock, active flag and
 * category links. Two extra fields, quantity and position, have no SerializedName annotation, so
 * Gson fills them only if the JSON happens to use exactly those keys. The app can set them itself
 * afterwards, and they are parceled along with the rest. Instances travel through Parcels as
 * elements of RestaurantSubCategory.menuItems, with writeToParcel and the Parcel constructor
 * sharing one field order.
 */
package app.model.restaurant.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RestaurantMenuItem implements Parcelable
{
    @SerializedName("id")
    public int menuItemId;

    @SerializedName("restaurant_id")
    public int restaurantId;

    @SerializedName("name")
    public String name;

    @SerializedName("sku")
    public String sku;

    @SerializedName("master_price")
    public int masterPrice;

    @SerializedName("display_price")
    public int displayPrice;

    @SerializedName("stock")
    public int stock;

    @SerializedName("active")
    public int active;

    @SerializedName("category_id")
    public int categoryId;

    @SerializedName("sub_category_id")
    public int subCategoryId;

    @SerializedName("description")
    public String description;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("updated_at")
    public String updatedAt;

    /**
     * The six tax fields are typed Object, so each holds whatever JSON value Gson finds: a number
     * becomes a Double, a string stays a String.
     */
    @SerializedName("sgst_rate")
    public Object sgstRate;

    @SerializedName("sgst_amt")
    public Object sgstAmount;

    @SerializedName("cgst_rate")
    public Object cgstRate;

    @SerializedName("cgst_amt")
    public Object cgstAmount;

    @SerializedName("igst_rate")
    public Object igstRate;

    @SerializedName("igst_amt")
    public Object igstAmount;

    /**
     * Gson creates instances without calling a constructor, because none takes no arguments, so
     * this initializer does not run on decode. An absent key still leaves the int at its default
     * of 0.
     */
    public int quantity = 0;
    public int position;

    /**
     * Reads in writeToParcel's order and ends with quantity and position, so values set after
     * decoding survive the trip. For example, a quantity of 3 written last comes back as 3.
     */
    public RestaurantMenuItem(Parcel in) {
        menuItemId = in.readInt();
        restaurantId = in.readInt();
        name = in.readString();
        sku = in.readString();
        masterPrice = in.readInt();
        displayPrice = in.readInt();
        stock = in.readInt();
        active = in.readInt();
        categoryId = in.readInt();
        subCategoryId = in.readInt();
        description = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        quantity = in.readInt();
        position = in.readInt();
    }

    public static final Creator<RestaurantMenuItem> CREATOR = new Creator<RestaurantMenuItem>() {
        @Override
        public RestaurantMenuItem createFromParcel(Parcel in) {
            return new RestaurantMenuItem(in);
        }

        @Override
        public RestaurantMenuItem[] newArray(int size) {
            return new RestaurantMenuItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is unused. The sequence below is the contract with the Parcel constructor and must
        // change in step with it.
        dest.writeInt(menuItemId);
        dest.writeInt(restaurantId);
        dest.writeString(name);
        dest.writeString(sku);
        dest.writeInt(masterPrice);
        dest.writeInt(displayPrice);
        dest.writeInt(stock);
        dest.writeInt(active);
        dest.writeInt(categoryId);
        dest.writeInt(subCategoryId);
        dest.writeString(description);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeInt(quantity);
        dest.writeInt(position);
    }
}
