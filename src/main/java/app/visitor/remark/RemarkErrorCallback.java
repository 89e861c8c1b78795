package app.visitor.remark;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;

/**
 * On failure, dismisses the progress dialog and reports the error through NetworkUtils.handleVolleyError. The dialog stays
 * open so the remark can be sent again.
 */
public class RemarkErrorCallback implements Response.ErrorListener {

    public final RemarkDialogFragment dialog;

    public RemarkErrorCallback(RemarkDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.progressDialog.dismiss();
        NetworkUtils.handleVolleyError(dialog.getContext(), error);
    }
}
