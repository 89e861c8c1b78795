/*
 * Stand-in for the outside picker library shared.ui.kit.picker, which no registry serves. Not the
 * library's code: only what the app's picker screens call.
 */
package shared.ui.kit.picker.adapter;

/** Told of each tick or untick, with the number of items now ticked. */
public interface SelectionListener<T> {

    boolean onSelectItem(int selectedCount, T item);
}
