/*
 * A callback with one method that receives a view and an int position.
 */
package app.callback.view;

import android.view.View;

public interface ViewIndexCallback {
    void onViewIndexSelected(View view, int pos);
}
