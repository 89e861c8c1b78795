package app.notice.create;

import d.a.b.q;
import d.a.b.u;

public class NoticePostErrorListener implements q.a_2 {
    public final CreateNoticeFragment host;

    public NoticePostErrorListener(final CreateNoticeFragment host) {this.host = host;}

    /**
     * Only closes the progress dialog. No message is shown and the form stays open.
     */
    @Override
    public void z(u error) {
        try {
            if(host.progressDialog.isShowing()) host.progressDialog.dismiss();
            error.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
