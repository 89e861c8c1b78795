/*
 * Volley error callback for the event-creation request, tied to the create-event activity whose
 * progress dialog it must close.
 */
package admin.event.create.handlers;

import com.lorvarel.godrej_properties.Admin.Event.activity.AdminCreateEventActivty;

import app.network.NetworkUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for event creation; it closes the progress dialog and tells the user the error.
 */
public class CreateEventErrorListener implements Response.ErrorListener {
    public final AdminCreateEventActivty activity;

    public CreateEventErrorListener(AdminCreateEventActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            error.getLocalizedMessage();
            // The dialog is checked before dismissing because it may already be closed.
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            // The error goes to NetworkUtils.handleVolleyError after the dialog is closed. Any
            // exception on the way is only printed and the screen stays open.
            NetworkUtils.handleVolleyError(activity, error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
