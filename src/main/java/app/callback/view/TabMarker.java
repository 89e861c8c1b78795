/*
 * An empty interface with no methods, so implementing it requires nothing.
 */
package app.callback.view;

public interface TabMarker {
}
