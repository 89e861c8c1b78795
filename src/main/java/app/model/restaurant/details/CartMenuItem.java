package app.model.restaurant.details;

import com.google.gson.annotations.SerializedName;

/**
 * A menu item in the food cart: what the order screens show and the quantity chosen. The cart
 * matches items by identity.
 */
public class CartMenuItem {

    @SerializedName("id")
    public int menuItemId;

    @SerializedName("name")
    public String name;

    @SerializedName("display_price")
    public String displayPrice;

    @SerializedName("quantity")
    public int quantity;
}
