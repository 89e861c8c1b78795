/*
 * Sends the host's visitor answer from a notification action with no screen open. It builds a JSON
 * body holding the "approve" value, sends it as a PUT to a URL carrying the visitor and host ids
 * with a token appended, then cancels the notification.
 */
package com.lorvarel.godrej_properties.CommonFiles.pushnotification.broadcastlisteners;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.util.UrlBuilder;
import com.android.volley.Request;

/**
 * The Approve and Reject buttons of a new-visitor notification (NotificationHelper): sends the
 * host's answer ("approve" "1" approves, "2" rejects) for the visitor "gateKeeper_Id" and host
 * "host_id", as the visitor screens do, and removes the notification "nId".
 */
public class VisitorApproveRejectReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra is null and is concatenated into the URL as the text "null".
        String hostId = intent.getStringExtra("host_id");
        String gateKeeperId = intent.getStringExtra("gateKeeper_Id");

        JSONObject body = new JSONObject();
        try {
            JSONObject gatekeeper = new JSONObject();
            // With org.json, putting a null value removes the key, so a missing "approve" extra
            // sends {"gatekeeper":{}}.
            gatekeeper.put("approve", intent.getStringExtra("approve"));
            body.put("gatekeeper", gatekeeper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = UrlBuilder.appendToken(new AppPreferences(context), new StringBuilder(
                "https://www.gatepass.example/update_visitor_host/" + gateKeeperId + ".json?host_id=" + hostId + "&token="));
        // No result handling is passed, so the notification below is cancelled right after the
        // call returns, whether or not the request later succeeds.
        ApiClient.getInstance(context).sendJsonRequest(null, Request.Method.PUT, url, body, null, null);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without an "nId" extra this cancels notification id 0.
        manager.cancel(intent.getIntExtra("nId", 0));
    }
}
