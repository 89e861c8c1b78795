/*
 * Whichever button is pressed, dismisses the dialog first and then logs the user out through
 * PersonalInfoFragment.logoutUser on the stored owner.
 */
package app.account.personal;

import android.content.DialogInterface;

public class RetryClickListener
        implements DialogInterface.OnClickListener {
    public final PersonalInfoFragment owner;

    public RetryClickListener(final PersonalInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        dialogInterface.dismiss();
        PersonalInfoFragment.logoutUser(owner);
    }
}
