/*
 * Volley success callback paired with DismissDialogErrorListener: it treats the response as a
 * JSONObject and dismisses the notification fragment's progress dialog when it exists and is
 * showing.
 */
package app.account.personal;

import org.json.JSONObject;

public class DismissDialogResponseListener implements com.android.volley.Response.Listener {

    public final NotificationSettingsFragment.NotificationAdapter handler;

    public DismissDialogResponseListener(NotificationSettingsFragment.NotificationAdapter handler) {
        this.handler = handler;
    }

    @Override
    public void onResponse(Object response) {
        // The cast throws ClassCastException if the request delivers anything other than a
        // JSONObject.
        JSONObject resp = (JSONObject) response;
        if (handler.fragment.progressDialog != null && handler.fragment.progressDialog.isShowing()) {
            handler.fragment.progressDialog.dismiss();
        }
        resp.toString();
    }
}
