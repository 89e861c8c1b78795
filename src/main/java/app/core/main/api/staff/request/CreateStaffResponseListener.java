/*
 * The reply is the raw NetworkResponse, so its bytes are decoded here instead of arriving as JSON.
 */
package app.core.main.api.staff.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.lorvarel.godrej_properties.BottomTab.Account.activity.CreateStaffActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.util.DateTimeUtils;

/**
 * The staff entry is saved when the reply holds its "id": the form closes. Any other reply leaves
 * the form open with a message.
 */
public class CreateStaffResponseListener implements Response.Listener {

    public final CreateStaffActivity activity;

    public CreateStaffResponseListener(CreateStaffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // Dismissed first, whatever the reply holds.
        activity.progressDialog.dismiss();
        try {
            // new String(byte[]) decodes with the platform's default charset.
            JSONObject body = new JSONObject(new String(((NetworkResponse) response).data));
            if (body.has("id")) {
                activity.finish();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached both for a body without "id" and for a body that is not JSON.
        DateTimeUtils.showToast(activity, "Something Went Wrong");
    }
}
