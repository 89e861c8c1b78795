/*
 * Stand-in for the outside picker library shared.ui.kit.picker, which no registry serves. Not the
 * library's code: only what the app's picker screens call.
 */
package shared.ui.kit.picker.model;

import java.util.ArrayList;
import java.util.List;

/** One folder of the device with the files of it that the picker lists. */
public class FolderItem<T> {

    public String name;
    public List<T> files = new ArrayList<>();

    public FolderItem(String name) {
        this.name = name;
    }
}
