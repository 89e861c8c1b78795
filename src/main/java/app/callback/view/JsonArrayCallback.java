/*
 * A callback with one method that receives an org.json JSONArray.
 */
package app.callback.view;

import org.json.JSONArray;

public interface JsonArrayCallback {
    void onJsonArrayReady(JSONArray jsonArray);
}
