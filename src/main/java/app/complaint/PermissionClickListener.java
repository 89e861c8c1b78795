/*
 * Click handler in the attach dialog. It closes the dialog and opens the fragment's file picker,
 * going through permissionHelper first on Android 6.0 (API 23) and later.
 */
package app.complaint;

import android.os.Build;
import android.view.View;

public class PermissionClickListener implements View.OnClickListener {

    public final CreateComplaintFragment fragment;

    public PermissionClickListener(final CreateComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.attachDialog.dismiss();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The order matters: a missing grant is requested first, a grant with the rationale
            // flag set sends the user to settings, and only a plain grant opens the picker.
            if (!fragment.permissionHelper.isGranted()) {
                fragment.permissionHelper.requestPermission();
            } else if (fragment.permissionHelper.shouldShowRationale()) {
                fragment.permissionHelper.openSettings();
            } else {
                fragment.attachDialog.dismiss();
                fragment.openFilePicker();
            }
        } else {
            // Below API 23, permissions are granted at install, so the picker opens directly.
            fragment.attachDialog.dismiss();
            fragment.openFilePicker();
        }
    }
}
