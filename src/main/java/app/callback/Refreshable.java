/*
 * A callback with one no-argument method that asks the implementer to refresh.
 */
package app.callback;

public interface Refreshable {

    void onRefresh();

}
