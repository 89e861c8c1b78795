/*
 * Holds one line of a food order (menu item, quantity, rate, gst and total) as Gson maps it from
 * JSON. It is parcelled as an element of FoodOrder's items list. writeToParcel and the Parcel
 * constructor handle the eleven fields in one fixed order.
 */
package app.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OrderItem implements Parcelable {

    @SerializedName("id")
    public int id;
    @SerializedName("food_order_id")
    public int foodOrderId;
    @SerializedName("menu_id")
    public int menuId;
    @SerializedName("quantity")
    public int quantity;
    @SerializedName("rate")
    public float rate;
    @SerializedName("gst")
    public float gst;
    @SerializedName("total")
    public float total;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("menu_name")
    public String menuName;
    @SerializedName("menu_sub_category")
    public String menuSubCategory;

/**
 * FoodOrder passes this CREATOR to createTypedArrayList to rebuild each item.
 */
public final static Creator<OrderItem> CREATOR = new Creator<OrderItem>() {

    @SuppressWarnings({
    "unchecked"
    })
    public OrderItem createFromParcel(Parcel in) {
        return new OrderItem(in);
    }

    public OrderItem[] newArray(int size) {
        return (new OrderItem[size]);
    }

}
    ;

    /**
     * Reads in writeToParcel's order. Items are read from inside FoodOrder's parcel, so a mismatch
     * here also corrupts the FoodOrder fields read after the list.
     */
    public OrderItem(android.os.Parcel in) {
        this.id = in.readInt();
        this.foodOrderId = in.readInt();
        this.menuId = in.readInt();
        this.quantity = in.readInt();
        this.rate = in.readFloat();
        this.gst = in.readFloat();
        this.total = in.readFloat();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        this.menuName = in.readString();
        this.menuSubCategory = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the constructor above. The flags argument is not used.
     */
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(foodOrderId);
        dest.writeInt(menuId);
        dest.writeInt(quantity);
        dest.writeFloat(rate);
        dest.writeFloat(gst);
        dest.writeFloat(total);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(menuName);
        dest.writeString(menuSubCategory);
    }

}
