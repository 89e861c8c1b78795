package app.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Line item of a FoodOrder, mapped from JSON by Gson. It is parcelled inside FoodOrder's item
 * list.
 */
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
     * Mirrors writeToParcel field for field. Changing the order in either method shifts every
     * later value, both here and in the enclosing FoodOrder parcel that follows the list.
     */
    public OrderItem(android.os.Parcel in) {
        this.id = ((int) in.readInt());
        this.foodOrderId = ((int) in.readInt());
        this.menuId = ((int) in.readInt());
        this.quantity = ((int) in.readInt());
        this.rate = ((float) in.readFloat());
        this.gst = ((float) in.readFloat());
        this.total = ((float) in.readFloat());
        this.createdAt = ((String) in.readString());
        this.updatedAt = ((String) in.readString());
        this.menuName = ((String) in.readString());
        this.menuSubCategory = ((String) in.readString());
    }

    public int describeContents() {
        return 0;
    }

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
