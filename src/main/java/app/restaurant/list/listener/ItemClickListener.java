package app.restaurant.list.listener;

/**
 * Told which list item was tapped.
 */
public interface ItemClickListener {
}
