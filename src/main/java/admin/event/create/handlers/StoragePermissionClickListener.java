/*
 * Handles an attachment choice that needs only write-storage permission. It dismisses the dialog
 * and, on Android M and later, checks that permission with ActivityCompat. It requests the
 * permission with code 102 when it is missing and calls the activity's openImagePicker when it is
 * held. Below M it opens the picker at once.
 */
package admin.event.create.handlers;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.lorvarel.godrej_properties.Admin.Event.activity.AdminCreateEventActivty;

public class StoragePermissionClickListener implements View.OnClickListener {
    public final AdminCreateEventActivty activity;

    public StoragePermissionClickListener(AdminCreateEventActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.attachmentDialog.dismiss();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Requesting does not open the picker; the answer reaches the activity's
                // onRequestPermissionsResult with code 102.
                activity.requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 102);
            } else {
                activity.attachmentDialog.dismiss();
                activity.openImagePicker();
            }

        } else {
            activity.attachmentDialog.dismiss();
            activity.openImagePicker();
        }
    }
}
