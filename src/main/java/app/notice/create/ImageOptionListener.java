/*
 * Handles the image choice in the notice attachment dialog. After closing the dialog, on Android
 * 6.0 and later it requests gallery permission and then read-storage permission, one per tap, and
 * opens the host's image picker once both are held. Older versions open the picker directly.
 */
package app.notice.create;

import android.os.Build;
import android.view.View;

public class ImageOptionListener implements View.OnClickListener {
    public final CreateNoticeFragment host;

    public ImageOptionListener(final CreateNoticeFragment host) {this.host = host;}

    @Override
    public void onClick(final View v) {
        this.host.attachmentDialog.dismiss();
        final CreateNoticeFragment fragment = this.host;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!fragment.permissionHelper.hasGalleryPermission()) {
                // The flow does not continue by itself after the grant; a later tap reaches the
                // picker.
                fragment.permissionHelper.requestGalleryPermission();
            } else if (!fragment.permissionHelper.hasReadStoragePermission()) {
                fragment.permissionHelper.requestReadStoragePermission();
            } else {
                fragment.attachmentDialog.dismiss();
                fragment.openImagePicker();
            }
        } else {
            fragment.attachmentDialog.dismiss();
            fragment.openImagePicker();
        }
    }
}
