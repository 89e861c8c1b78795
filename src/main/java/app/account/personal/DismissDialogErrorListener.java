package app.account.personal;

public class DismissDialogErrorListener implements d.a.b.q.a_2 {

    public final NotificationSettingsFragment.NotificationAdapter handler;

    public DismissDialogErrorListener(NotificationSettingsFragment.NotificationAdapter handler) {
        this.handler = handler;
    }

    @Override
    public void z(d.a.b.u error) {
        // Dismisses only a dialog that exists and is showing. Nothing else is done with the error.
        if (handler.fragment.progressDialog != null && handler.fragment.progressDialog.isShowing()) {
            handler.fragment.progressDialog.dismiss();
        }
        error.toString();
        error.toString();
    }
}
