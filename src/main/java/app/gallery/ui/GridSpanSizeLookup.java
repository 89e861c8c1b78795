/*
 * Sizes the cells of the sectioned gallery grid, taking each cell's span only from the adapter's
 * view type at that position.
 */
package app.gallery.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import gallery.ui.SectionedGalleryAdapter;

/**
 * Lets a day's header take the whole row of the gallery's three-column grid; each image takes one
 * column.
 */
public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final GalleryFragment fragment;
    public final SectionedGalleryAdapter adapter;

    public GridSpanSizeLookup(GalleryFragment fragment, SectionedGalleryAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        // The 3 must match the grid's span count so that a header fills its row. For example, a
        // header followed by four images gives a full header row, then a row of three images, then
        // one image on the next row.
        return adapter.getItemViewType(position) == SectionedGalleryAdapter.VIEW_TYPE_SECTION ? 3 : 1;
    }
}
