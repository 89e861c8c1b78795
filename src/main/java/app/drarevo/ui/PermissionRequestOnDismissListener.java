package app.drarevo.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;

public class PermissionRequestOnDismissListener implements DialogInterface.OnDismissListener {

	public final GuestPreviewDialog owner;

	public PermissionRequestOnDismissListener(GuestPreviewDialog owner) {
		this.owner = owner;
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Every dismissal, however caused, hands READ_CONTACTS with request code 105 to owner.
		// Runtime permissions start at API 23.
		owner.requestPermissions(new String[] { Manifest.permission.READ_CONTACTS }, 105);
	}
}
