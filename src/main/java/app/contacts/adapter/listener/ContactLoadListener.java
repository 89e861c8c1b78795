/*
 * A single callback: the list arrives once, after the whole load has finished.
 */
package app.contacts.adapter.listener;

import java.util.ArrayList;

/**
 * Told by ContactLoaderTask when the phone's contacts are all loaded, with the names and the
 * section letters in list order.
 */
public interface ContactLoadListener {
    void onContactsLoaded(ArrayList<String> names);
}
