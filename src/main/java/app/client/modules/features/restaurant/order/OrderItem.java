/*
 * The constructor copies each RestaurantMenuItem field by field into a new CartMenuItem, so later
 * quantity changes go to the copies and not to the menu items.
 */
package app.client.modules.features.restaurant.order;

import java.util.ArrayList;

import app.model.restaurant.details.CartMenuItem;
import app.model.restaurant.details.RestaurantMenuItem;

/**
 * One section of the order menu: a sub-category's name and description, how many of its items are
 * chosen, and its menu items as cart items (CartMenuItem), made once so that the cart holds the same
 * objects that the rows change.
 */
public class OrderItem {

    public String name;
    public String description;
    /**
     * Given by the caller; it is not worked out from the items' quantities.
     */
    public int count;
    public ArrayList<CartMenuItem> items = new ArrayList<>();

    public OrderItem(String name, String description, int count, ArrayList<RestaurantMenuItem> menuItems) {
        this.name = name;
        this.description = description;
        this.count = count;
        for (RestaurantMenuItem menuItem : menuItems) {
            CartMenuItem item = new CartMenuItem();
            item.menuItemId = menuItem.menuItemId;
            item.name = menuItem.name;
            // The price is stored as text, ready for display.
            item.displayPrice = String.valueOf(menuItem.displayPrice);
            item.quantity = menuItem.quantity;
            items.add(item);
        }
    }
}
