package gallery.ui;

import app.gallery.model.GalleryImage;

import com.intrusoft.sectionedrecyclerview.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups gallery images under a title. getChildItems() returns the held list itself, not a copy.
 */
public class GallerySection implements Section<GalleryImage> {
    public ArrayList<GalleryImage> items;
    public String title;

    public GallerySection(ArrayList<GalleryImage> items, String title) {
        this.items = items;
        this.title = title;
    }

    @Override
    public List<GalleryImage> getChildItems() {
        return items;
    }
}
