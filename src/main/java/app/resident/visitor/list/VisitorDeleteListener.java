/*
 * Handles the JSON reply to the visitor delete request sent from VisitorListAdapter.onClick. The
 * reply is logged, and a non-empty object carrying both "code" and "message" opens ErrorActivity
 * with FLAG_ACTIVITY_CLEAR_TOP through the adapter's context; any other reply leaves the screen as
 * it is.
 */
package app.resident.visitor.list;

import android.content.Intent;

import com.android.volley.Response;
import app.util.UrlBuilder;
import app.drarevo.ui.ErrorActivity;

import org.json.JSONObject;

public class VisitorDeleteListener implements Response.Listener {

    public final VisitorListAdapter adapter;

    public VisitorDeleteListener(VisitorListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Object response) {

        JSONObject jsonObject = (JSONObject) response;

        UrlBuilder.logResponse("", jsonObject);

        if (jsonObject != null && jsonObject.length() > 0) {
            if (jsonObject.has("code") && jsonObject.has("message")) {

                Intent intent = new Intent(adapter.context, ErrorActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                adapter.context.startActivity(intent);

            }
        }
    }


}
