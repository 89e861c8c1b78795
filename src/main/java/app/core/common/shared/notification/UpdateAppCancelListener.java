/*
 * Which of the two closings happens is fixed by forceClose when the listener is created.
 */
package app.core.common.shared.notification;

import android.content.DialogInterface;

import com.lorvarel.godrej_properties.CommonFiles.pushnotification.UpdateAppActivity;

/**
 * "Not now" on the update dialog. A forced update closes the whole app; otherwise only this
 * screen closes.
 */
public class UpdateAppCancelListener implements DialogInterface.OnClickListener {

    public final UpdateAppActivity activity;
    public final boolean forceClose;

    public UpdateAppCancelListener(UpdateAppActivity activity, boolean forceClose) {
        this.activity = activity;
        this.forceClose = forceClose;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first so it does not outlive the activity being finished.
        dialog.dismiss();
        if (forceClose) {
            // finishAffinity also finishes the activities below this one in the task that share
            // its affinity.
            activity.finishAffinity();
        } else {
            activity.finish();
        }
    }
}
