package app.complaint;

import d.a.b.Response;
import d.a.b.VolleyError;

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
