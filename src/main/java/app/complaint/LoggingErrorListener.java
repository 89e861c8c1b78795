package app.complaint;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The error message is read and discarded. Nothing is shown to the user.
 */
public class LoggingErrorListener implements Response.ErrorListener {

    public LoggingErrorListener(CreateComplaintFragment fragment) {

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
