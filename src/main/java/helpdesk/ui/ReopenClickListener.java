/*
 * Handles the confirm button of the reopen dialog for a help desk complaint. An empty reason shows
 * a toast and sends nothing. Otherwise it shows a progress dialog and posts the complaint id, the
 * reopen status id and the reason to the reopen endpoint, with the user's token in the URL. On
 * success it closes both dialogs and reloads the detail screen; on failure only the progress
 * dialog closes, so the reopen dialog stays open with the typed reason.
 */
package helpdesk.ui;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.lorvarel.godrej_properties.ResidentUser.Helpdesk.activity.HelpDeskDetailViewActivity;

import app.ui.util.DateTimeUtils;
import app.network.ApiClient;
import app.util.UrlBuilder;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class ReopenClickListener implements View.OnClickListener {
    public final HelpDeskDetailViewActivity activity;
    public final EditText reasonInput;
    public final AlertDialog dialog;

    public ReopenClickListener(HelpDeskDetailViewActivity activity, EditText reasonInput, AlertDialog dialog) {
        this.activity = activity;
        this.reasonInput = reasonInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String reason = UrlBuilder.textOf(reasonInput);

        // This check comes before any network work, so an empty reason never opens the progress
        // dialog.
        if (reason.length() > 0) {

            final ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Loading..");
            progressDialog.show();

            // Sends the complaint id, its reopen status id and the reason as the comment.
            JSONObject params = new JSONObject();
            // A JSONException is only printed, and the request still goes out with whatever keys
            // were added before it.
            try {
                params.put("complaint_id", activity.complaintId);
                params.put("complaint_status_id", activity.complaint.reopenStatusId);
                params.put("comment", reason);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Reopen endpoint with the user's token appended
            String url = UrlBuilder.appendToken(activity.tokenProvider,
                    UrlBuilder.startWith("https://api.example/complaint_log/reopen.json?token="));

            // The response body is not read; any success reply is treated as a completed reopen.
            ApiClient.getInstance(activity).sendRequest("Post", Request.Method.POST, url, params,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            if (progressDialog != null)
                                progressDialog.dismiss();

                            if (dialog != null) dialog.dismiss();

                            // Runs after both dialogs are dismissed, refreshing the detail screen
                            // with the server's current state.
                            HelpDeskDetailViewActivity.reloadFromActivity(activity);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The reopen dialog stays open here, so the user can retry with the
                            // same reason.
                            progressDialog.dismiss();
                            app.network.NetworkUtils.handleVolleyError(activity, error);
                        }
                    });

        } else {
            DateTimeUtils.showToast(activity, "Write reason for reopen");
        }
    }
}
