/*
 * Passes any error from a complaint-screen request to NetworkUtils.handleVolleyError, but only
 * while the fragment is still attached to an activity, since getActivity() is null otherwise.
 */
package app.complaint;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorDialogListener implements Response.ErrorListener {

    public final CreateComplaintFragment fragment;

    public ErrorDialogListener(CreateComplaintFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        if (fragment.getActivity() != null) {
            app.network.NetworkUtils.handleVolleyError(fragment.getActivity(), error);
        }
    }

}
