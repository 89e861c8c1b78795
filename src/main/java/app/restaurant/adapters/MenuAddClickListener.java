/*
 * Passes a tap on a menu row's add button to the adapter's ViewIndexCallback, together with the
 * row position captured at bind time and the tapped view.
 */
package app.restaurant.adapters;

import android.view.View;

public class MenuAddClickListener implements View.OnClickListener {
    public final MenuItemAdapter adapter;
    public final int position;

    public MenuAddClickListener(MenuItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onViewIndexSelected(view, position);
    }
}
