/*
 * Interface that declares no methods, so implementers have nothing to provide.
 */
package app.ui.callback;

public interface ActionCallback {
}
