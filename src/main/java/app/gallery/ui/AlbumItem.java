package app.gallery.ui;

import app.event.model.EventItem;

/**
 * Copies every field of the given EventItem and adds per-cell state: selection, local file and
 * upload need.
 */
public class AlbumItem extends EventItem {

    public boolean selected = false;
    public boolean local = false;
    public boolean needsUpload = true;
    public int position;

    public AlbumItem(EventItem eventItem, boolean selected, boolean local, boolean needsUpload, int position) {
        super(eventItem.name, eventItem.description, eventItem.type, eventItem.createdAt,
                eventItem.updatedAt, eventItem.userId, eventItem.albumId, eventItem.itemId,
                eventItem.imagePath, eventItem.thumbnailUrl, eventItem.status);
        this.selected = selected;
        this.local = local;
        this.position=position;
        this.needsUpload = needsUpload;
    }
}
