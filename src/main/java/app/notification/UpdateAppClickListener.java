/*
 * Handles a dialog button by dismissing the dialog, calling UpdateAppActivity.openPlayStore with
 * the activity, then finishing the activity.
 */
package app.notification;

import android.content.DialogInterface;

import com.lorvarel.godrej_properties.CommonFiles.pushnotification.UpdateAppActivity;

public class UpdateAppClickListener implements DialogInterface.OnClickListener {

	public final UpdateAppActivity activity;

	public UpdateAppClickListener(UpdateAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		UpdateAppActivity.openPlayStore(activity);
		activity.finish();
	}
}
