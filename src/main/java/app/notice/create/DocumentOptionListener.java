/*
 * Handles the document choice in the notice attachment dialog. After closing the dialog, on
 * Android 6.0 and later it requests write-storage permission and then read-storage permission, one
 * per tap. It opens the host's file picker only when both are granted. Older versions open the
 * picker directly.
 */
package app.notice.create;

import android.os.Build;
import android.view.View;

public class DocumentOptionListener implements View.OnClickListener {
    public final CreateNoticeFragment host;

    public DocumentOptionListener(final CreateNoticeFragment host) {this.host = host;}

    @Override
    public void onClick(final View v) {
        this.host.attachmentDialog.dismiss();
        final CreateNoticeFragment fragment = this.host;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!fragment.permissionHelper.hasWriteStoragePermission()) {
                // The user has to choose the option again after granting before the picker opens.
                fragment.permissionHelper.requestWriteStoragePermission();
            } else if (!fragment.permissionHelper.hasReadStoragePermission()) {
                fragment.permissionHelper.requestReadStoragePermission();
            } else {
                fragment.attachmentDialog.dismiss();
                fragment.openFilePicker();
            }
        } else {
            fragment.attachmentDialog.dismiss();
            fragment.openFilePicker();
        }
    }
}
