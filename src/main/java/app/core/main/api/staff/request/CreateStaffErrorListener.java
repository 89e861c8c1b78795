/*
 * Holds the form's activity and uses its progressDialog, which must have been shown before the
 * request was sent.
 */
package app.core.main.api.staff.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvarel.godrej_properties.BottomTab.Account.activity.CreateStaffActivity;

import app.network.NetworkUtils;

/**
 * A failed post closes the wait dialog and shows the error; the form stays filled in.
 */
public class CreateStaffErrorListener implements Response.ErrorListener {

    public final CreateStaffActivity activity;

    public CreateStaffErrorListener(CreateStaffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        // handleVolleyError gets the activity as the context for showing the message.
        NetworkUtils.handleVolleyError(activity, error);
    }
}
