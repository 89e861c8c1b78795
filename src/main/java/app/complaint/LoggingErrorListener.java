/*
 * Error callback for the complaint submit, with all of its work inside one try block.
 */
package app.complaint;

import app.network.NetworkUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Closes the submit's progress dialog and tells the user the error.
 */
public class LoggingErrorListener implements Response.ErrorListener {

    public final CreateComplaintFragment fragment;

    public LoggingErrorListener(CreateComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            error.getLocalizedMessage();
            if (fragment.progressDialog.isShowing())
                fragment.progressDialog.dismiss();
            NetworkUtils.handleVolleyError(fragment.getActivity(), error);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
