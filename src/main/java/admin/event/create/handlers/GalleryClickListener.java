/*
 * Handles the gallery choice of the attachment dialog. It dismisses the dialog and, on Android M
 * and later, asks for write-storage and then read-storage permission, one per click. The gallery
 * opens through GalleryUtils with request code 105 only once both are granted. Below M it opens at
 * once.
 */
package admin.event.create.handlers;

import android.os.Build;
import android.view.View;

import com.lorvarel.godrej_properties.Admin.Event.activity.AdminCreateEventActivty;

import app.ui.util.GalleryUtils;

public class GalleryClickListener implements View.OnClickListener {
    public final AdminCreateEventActivty activity;

    public GalleryClickListener(AdminCreateEventActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.attachmentDialog.dismiss();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // A click that finds a permission missing only requests it and does not open the
            // gallery.
            if (!activity.permissionHelper.hasWriteStoragePermission()) {
                activity.permissionHelper.requestWriteStoragePermission();
            } else if (!activity.permissionHelper.hasReadStoragePermission()) {
                activity.permissionHelper.requestReadStoragePermission();
            } else {
                activity.attachmentDialog.dismiss();
                GalleryUtils.openGallery(activity, 105);
            }

        } else {
            activity.attachmentDialog.dismiss();
            GalleryUtils.openGallery(activity, 105);
        }
    }
}
