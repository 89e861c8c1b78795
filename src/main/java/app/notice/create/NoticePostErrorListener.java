package app.notice.create;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoticePostErrorListener implements Response.ErrorListener {
    public final CreateNoticeFragment host;

    public NoticePostErrorListener(final CreateNoticeFragment host) {this.host = host;}

    /**
     * Only closes the progress dialog. No message is shown and the form stays open.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            if(host.progressDialog.isShowing()) host.progressDialog.dismiss();
            error.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
