/*
 * Click listener for one album row that passes the clicked view and the row index fixed at bind
 * time to the adapter's callback.
 */
package gallery.ui;

import android.view.View;

public class GalleryClickListener implements View.OnClickListener {

    public final GalleryAdapter adapter;
    public final int position;

    public GalleryClickListener(GalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.callback.onViewIndexSelected(view, position);
    }
}
