package app.gallery.ui;

import app.event.model.EventGallery;

/**
 * Copies every field of the given EventGallery and adds per-cell state: selection, local file and
 * upload need.
 */
public class AlbumItem extends EventGallery {

    public boolean selected = false;
    public boolean local = false;
    public boolean needsUpload = true;
    public int position;

    public AlbumItem(EventGallery eventItem, boolean selected, boolean local, boolean needsUpload, int position) {
        super(eventItem.id, eventItem.description, eventItem.mimeType, eventItem.createdAt,
                eventItem.updatedAt, eventItem.userId, eventItem.albumId, eventItem.name,
                eventItem.imagePath, eventItem.thumb, eventItem.status);
        this.selected = selected;
        this.local = local;
        this.position=position;
        this.needsUpload = needsUpload;
    }
}
