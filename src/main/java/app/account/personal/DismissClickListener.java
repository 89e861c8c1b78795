/*
 * Closes the dialog on any button press; the PersonalInfoFragment given to the constructor is not
 * stored.
 */
package app.account.personal;

import android.content.DialogInterface;

public class DismissClickListener
        implements DialogInterface.OnClickListener {

    public DismissClickListener(final PersonalInfoFragment owner) {
        super();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
