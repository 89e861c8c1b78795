/*
 * Error callback for a notice upload. It hides the host's progress dialog when shown and passes
 * the Volley error to the shared network handler. Any exception on that path is only logged.
 */
package app.notice.create;

import app.network.NetworkUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoticePostErrorListener implements Response.ErrorListener {
    public final CreateNoticeFragment host;

    public NoticePostErrorListener(final CreateNoticeFragment host) {this.host = host;}

    /**
     * Closes the progress dialog and tells the user the error. The form stays open.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            if(host.progressDialog.isShowing()) host.progressDialog.dismiss();
            error.getMessage();
            NetworkUtils.handleVolleyError(host.getActivity(), error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
