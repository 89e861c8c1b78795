/*
 * Closes whichever dialog it is attached to; the feedback dialog given to the constructor is not
 * kept.
 */
package app.osr.ui;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnClickListener {
    public DismissListener(OsrFeedbackDialog feedbackDialog){

    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
