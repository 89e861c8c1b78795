/*
 * A callback with one method that receives a view and an x and y coordinate pair.
 */
package app.callback;

import android.view.View;

public interface ViewPositionCallback {
    void onViewPositionChanged(View view, int x, int y);
}
