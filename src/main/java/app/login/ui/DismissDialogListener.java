/*
 * Closes whichever dialog it is attached to on any button click, whatever button index is passed.
 */
package app.login.ui;

import android.content.DialogInterface;

/**
 * Dismisses the dialog when its button is clicked.
 */
public class DismissDialogListener implements DialogInterface.OnClickListener {

	/**
	 * The argument is never read.
	 */
	public DismissDialogListener(@SuppressWarnings("UnusedParameters") Object unused) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
