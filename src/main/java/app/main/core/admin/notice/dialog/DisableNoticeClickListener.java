/*
 * Turns the confirmed disable answer into a PUT request on the notice that
 * AdminNoticeDetailActivity shows. It uses the activity's notice id, session and progress dialog,
 * and makes the activity both the response and the error listener.
 */
package app.main.core.admin.notice.dialog;

import android.content.DialogInterface;

import com.android.volley.Request;
import com.lorvarel.godrej_properties.Admin.Notice.activity.AdminNoticeDetailActivity;
import com.lorvarel.godrej_properties.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.ApiClient;
import app.network.NetworkUtils;
import app.ui.util.DateTimeUtils;

/**
 * The "Yes" of the admin's disable question: sends the shown notice back to the backend as no
 * longer active (PUT noticeboards/{id} with {"noticeboard": {"active": false}}) under the tag
 * NOTICE_DISABLE, so that the screen, which gets the answer, leaves once it is done. Offline, a
 * toast is all that happens.
 */
public class DisableNoticeClickListener implements DialogInterface.OnClickListener {

    public final AdminNoticeDetailActivity activity;

    public DisableNoticeClickListener(AdminNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes first, whether or not the request can be sent.
        dialog.dismiss();
        if (!NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            DateTimeUtils.showToast(activity, activity.getResources().getString(R.string.internet_connection_error));
            return;
        }
        JSONObject body = new JSONObject();
        try {
            // The body is built from a fixed key and a boolean, so it is always
            // {"noticeboard":{"active":false}}.
            body.put("noticeboard", new JSONObject().put("active", false));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The notice id goes into the path and the society id into id_society beside the token;
        // for example, notice 17 is sent to noticeboards/17.json.
        String url = "https://www.platform.example/noticeboards/" + activity.noticeIdString + ".json?token="
                + activity.sessionManager.getToken() + "&id_society=" + activity.sessionManager.getSocietyId();
        // Nothing here hides the progress dialog again; the activity receives both the success and
        // the error replies.
        activity.progressDialog.show();
        // The client is saved in the activity's requestManager field, and the request is then sent
        // through that field.
        activity.requestManager = ApiClient.getInstance(activity);
        activity.requestManager.sendRequest("NOTICE_DISABLE", Request.Method.PUT, url, body, activity, activity);
    }
}
