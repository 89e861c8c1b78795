/*
 * Dialog button listener that dismisses the dialog and then finishes the given contact list
 * activity, whichever button was pressed.
 */
package app.contacts.adapter;

import android.content.DialogInterface;

import com.lorvarel.godrej_properties.CommonFiles.Contact.activity.MainContactListActivity;

public class FinishOnClickListener implements DialogInterface.OnClickListener {
    public final MainContactListActivity activity;

    public FinishOnClickListener(final MainContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        activity.finish();
    }
}
