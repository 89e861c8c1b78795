/*
 * A callback reporting a view, a position, an int value, a JSON object and two key strings.
 */
package app.callback;

import android.view.View;

import org.json.JSONObject;

public interface ViewDataCallback {
    void onViewDataChanged(View view, int pos, int value, JSONObject jsonObject, String key, String keyValue);
}
