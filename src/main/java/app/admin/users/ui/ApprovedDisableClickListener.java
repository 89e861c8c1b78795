/*
 * Handles a tap on an approved member's disable control by sending a PUT whose body is
 * {"user_society":{"approve":0}}. The row's adapter supplies the context, session, log tag and
 * both reply listeners, so the adapter's onResponse and onErrorResponse deal with the outcome. The
 * request goes out only when the session has a society and the network is up. Otherwise a toast
 * says why and nothing is sent.
 */
package app.admin.users.ui;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.lorvarel.godrej_properties.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.ApiClient;
import app.ui.util.DateTimeUtils;
import app.network.NetworkUtils;

public class ApprovedDisableClickListener implements View.OnClickListener {


    public final ApprovedUserAdapter adapter;
    public final int position;
    public final String userId;

    public ApprovedDisableClickListener(ApprovedUserAdapter adapter, int position, String userId) {
        this.adapter = adapter;
        this.position = position;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {

        JSONObject user = new JSONObject();
        JSONObject userSociety = new JSONObject();
        try {
            // If a put fails, the trace is printed and the request still goes out with whatever
            // the objects already hold.
            userSociety.put("approve", 0);
            user.put("user_society", userSociety);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        adapter.selectedPosition = position;

        // The token is appended only after both checks pass. For user id 42 the path ends in
        // 42.json, followed by token= and the session token.
        String url = "https://portal.example/user_societies/"+ userId +".json?token=";

        // A stored society id of "blank" is treated as no society, so the user gets the "not
        // associated" toast instead of a request.
        if (!adapter.sessionManager.getSocietyId().equals("blank"))
        {
            if (NetworkUtils.isNetworkAvailable(adapter.context))
            {
                StringBuilder urlBuffer = new StringBuilder(url);
                url = urlBuffer.append(adapter.sessionManager.getToken()).toString();

                ApiClient.getInstance(adapter.context).
                        sendRequest(adapter.logTag,
                                Request.Method.PUT, url,
                                user, adapter, adapter);
            }
            else
                DateTimeUtils.showToast(adapter.context, adapter.context.getResources().getString(R.string.internet_connection_error));
        }
        else
            Toast.makeText(adapter.context, "You are not associated with any society", Toast.LENGTH_LONG).show();
    }
}
