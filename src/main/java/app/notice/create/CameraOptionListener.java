/*
 * Handles the camera choice in the notice attachment dialog. It closes the dialog first. On
 * Android 6.0 and later it asks for camera permission, then write-storage permission, one request
 * per tap, and opens the camera only once both are held. Older versions open the camera straight
 * away.
 */
package app.notice.create;

import android.os.Build;
import android.view.View;

import app.ui.util.ImageUtils;

public class CameraOptionListener implements View.OnClickListener {
    public final CreateNoticeFragment host;

    public CameraOptionListener(final CreateNoticeFragment host) {this.host = host;}

    @Override
    public void onClick(final View v) {
        host.attachmentDialog.dismiss();
        final CreateNoticeFragment fragment = host;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!fragment.permissionHelper.hasCameraPermission()) {
                // After granting, the user must tap again; nothing here resumes the flow.
                fragment.permissionHelper.requestCameraPermission();
            } else if (!fragment.permissionHelper.hasWriteStoragePermission()) {
                fragment.permissionHelper.requestWriteStoragePermission();
            } else {
                // Dismissing a dialog that is already closed has no effect.
                fragment.attachmentDialog.dismiss();
                ImageUtils.pickFromCamera(fragment, "Pic Image From Camera", 100, false, false);
            }
        } else {
            fragment.attachmentDialog.dismiss();
            ImageUtils.pickFromCamera(fragment, "Pic Image From Camera", 100, false, false);
        }
    }
}
