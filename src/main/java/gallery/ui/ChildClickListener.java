/*
 * Click listener bound to one child image of the sectioned gallery. It passes the clicked view and
 * the group and child positions fixed at bind time to the adapter's callback.
 */
package gallery.ui;

import android.view.View;

public class ChildClickListener implements View.OnClickListener {

    public final SectionedGalleryAdapter adapter;
    public final int groupPosition;
    public final int childPosition;

    public ChildClickListener(SectionedGalleryAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View view) {
        adapter.callback.onViewPositionChanged(view, groupPosition, childPosition);
    }
}
