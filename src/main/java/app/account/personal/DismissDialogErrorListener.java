/*
 * Volley error callback for a notification adapter request: when the request fails, it dismisses
 * the owning fragment's progress dialog, but only if that dialog exists and is showing.
 */
package app.account.personal;

public class DismissDialogErrorListener implements com.android.volley.Response.ErrorListener {

    public final NotificationSettingsFragment.NotificationAdapter handler;

    public DismissDialogErrorListener(NotificationSettingsFragment.NotificationAdapter handler) {
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        if (handler.fragment.progressDialog != null && handler.fragment.progressDialog.isShowing()) {
            handler.fragment.progressDialog.dismiss();
        }
        error.toString();
        error.toString();
    }
}
