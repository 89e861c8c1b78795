/*
 * Handles the camera choice of the attachment dialog. It dismisses the dialog first. On Android M
 * and later it asks for camera permission and then write-storage permission, one per click, and
 * starts image capture through ImageUtils with request code 100 only when both are held. Below M
 * it captures at once.
 */
package admin.event.create.handlers;

import android.os.Build;
import android.view.View;

import com.lorvarel.godrej_properties.Admin.Event.activity.AdminCreateEventActivty;

import app.ui.util.ImageUtils;

public class CameraClickListener implements View.OnClickListener {
    public final AdminCreateEventActivty activity;

    public CameraClickListener(AdminCreateEventActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.attachmentDialog.dismiss();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // A click that finds a permission missing only requests it and returns without
            // capturing, so capture needs a later click after the grant.
            if (!activity.permissionHelper.hasCameraPermission()) {
                activity.permissionHelper.requestCameraPermission();
            } else if (!activity.permissionHelper.hasWriteStoragePermission()) {
                activity.permissionHelper.requestWriteStoragePermission();
            } else {
                activity.attachmentDialog.dismiss();
                ImageUtils.captureImage(activity, "Pic Image From Camera", 100, false, false);
            }

        } else {
            activity.attachmentDialog.dismiss();
            ImageUtils.captureImage(activity, "Pic Image From Camera", 100, false, false);
        }
    }
}
