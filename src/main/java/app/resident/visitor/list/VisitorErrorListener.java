package app.resident.visitor.list;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Errors from the delete request go to NetworkUtils.handleVolleyError with the adapter's context, as in
 * VisitorListAdapter.onErrorResponse.
 */
public class VisitorErrorListener implements Response.ErrorListener {

    public final VisitorListAdapter adapter;

    public VisitorErrorListener(VisitorListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        app.network.NetworkUtils.handleVolleyError(adapter.context, error);
    }
}
