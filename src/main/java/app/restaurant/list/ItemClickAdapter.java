/*
 * A callback that receives the tapped item's position, adding the one method its empty parent
 * interface lacks.
 */
package app.restaurant.list;

import app.restaurant.list.listener.ItemClickListener;

/**
 * A list's click listener that takes the tapped item's position.
 */
public interface ItemClickAdapter extends ItemClickListener {
    void onItemClick(int position);
}
