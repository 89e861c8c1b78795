/*
 * Handles the camera option in the attachment dialog. On Android M and above it checks the camera
 * permission first and then the storage permission, requests whichever is missing first, and only
 * when both are granted does it open the camera through ImageUtils; older versions open the camera
 * directly.
 */
package app.complaint;

import android.os.Build;
import android.view.View;

import app.ui.util.ImageUtils;

/**
 * Opens the camera with request code 100, which onActivityResult handles.
 */
public class CameraClickListener implements View.OnClickListener {
    public final CreateComplaintFragment fragment;

    public CameraClickListener(CreateComplaintFragment fragment) {
        this.fragment = fragment; // Store reference
    }
    @Override
    public void onClick(View v) {
        // Closing the dialog first means it closes on every path, including the ones that only
        // request a permission.
        fragment.attachDialog.dismiss();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!fragment.permissionHelper.hasCameraPermission()) {
                // When a permission is requested, this tap ends without opening the camera, and
                // the storage check is not reached.
                fragment.permissionHelper.requestCameraPermission();
            } else {
                if (!fragment.permissionHelper.hasStoragePermission()) {
                    fragment.permissionHelper.requestStoragePermission();
                } else {
                    fragment.attachDialog.dismiss();
                    ImageUtils.openCamera(fragment, "Pic Image From Camera", 100,
                            false, false);
                }
            }
        } else {
            fragment.attachDialog.dismiss();
            ImageUtils.openCamera(fragment, "Pic Image From Camera", 100,
                    false, false);
        }
    }
}
