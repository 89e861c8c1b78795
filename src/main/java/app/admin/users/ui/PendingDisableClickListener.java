/*
 * Handles the disable tap on a pending member. It builds the body {"user_society":{"approve":"0"}}
 * and a user_societies path ending in the member id plus .json?token=. Both are then handed to the
 * pending adapter's sendRequest, and no token is added here.
 */
package app.admin.users.ui;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public class PendingDisableClickListener implements View.OnClickListener {
    public final PendingUserFragment.PendingUserAdapter holder;
    public final String userId;

    public PendingDisableClickListener(PendingUserFragment.PendingUserAdapter holder, String userId) {
        this.holder = holder;
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {
        JSONObject user = new JSONObject();
        JSONObject userSociety = new JSONObject();
        try {
            userSociety.put("approve", "0");
            user.put("user_society", userSociety);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // String concatenation turns a null userId into the text "null" rather than throwing.
        String url = new StringBuilder("https://www.portal.example/user_societies/")
                .append("" + userId)
                .append(".json?token=")
                .toString();
        holder.sendRequest(url, user);
    }
}
