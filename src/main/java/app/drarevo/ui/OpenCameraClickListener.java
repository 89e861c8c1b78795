/*
 * Handles the camera choice of CreateGoodsOutwardFragment's attachment dialog: it dismisses the
 * dialog, checks the camera and then the storage permission, and only when both are held opens the
 * camera through ImageUtils.
 */
package app.drarevo.ui;

import android.os.Build;
import android.view.View;

import app.ui.util.ImageUtils;

/**
 * The attachment choice "camera": closes the choice and opens the camera with request code 100
 * (an attachment), once the camera and storage permissions are held; else asks for the first one
 * missing.
 */
public class OpenCameraClickListener implements View.OnClickListener {
    public final CreateGoodsOutwardFragment fragment;

    public OpenCameraClickListener(CreateGoodsOutwardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.attachmentDialog.dismiss();
        // Runtime permissions exist from API 23 (M); below that, the checks are skipped and the
        // camera opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!fragment.permissionHelper.hasCameraPermission()) {
                fragment.permissionHelper.requestCameraPermission();
                // Returns after asking, so this tap does not open the camera; a later tap does,
                // once the permission is granted.
                return;
            }
            if (!fragment.permissionHelper.hasStoragePermission()) {
                fragment.permissionHelper.requestStoragePermission();
                return;
            }
        }
        // Request code 100 lets the fragment's result handling tell this capture apart from other
        // results.
        ImageUtils.openCamera(fragment, "Pic Image From Camera", 100, false, false);
    }
}
