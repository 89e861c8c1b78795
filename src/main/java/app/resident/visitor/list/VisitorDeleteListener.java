package app.resident.visitor.list;

import android.content.Intent;

import d.a.b.q;
import d.a.a.a.a_2;
import app.drarevo.ui.ErrorActivity;

import org.json.JSONObject;

/**
 * Handles the delete response. A null or empty body does nothing. Only a body with both "code" and
 * "message" opens ErrorActivity.
 */
public class VisitorDeleteListener implements q.b_2 {

    public final VisitorListAdapter adapter;

    public VisitorDeleteListener(VisitorListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void n(Object response) {

        JSONObject jsonObject = (JSONObject) response;

        a_2.O("", jsonObject);

        if (jsonObject != null && jsonObject.length() > 0) {
            if (jsonObject.has("code") && jsonObject.has("message")) {

                Intent intent = new Intent(adapter.context, ErrorActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                adapter.context.startActivity(intent);

            }
        }
    }


}
