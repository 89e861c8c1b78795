package admin.event.create.handlers;

import com.lorvarel.godrej_properties.Admin.Event.activity.AdminCreateEventActivty;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for event creation; it only reads the error message and shows nothing to the
 * user.
 */
public class CreateEventErrorListener implements Response.ErrorListener {
    public CreateEventErrorListener(AdminCreateEventActivty activity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            error.getLocalizedMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
