/*
 * Handles the gallery option in the attachment dialog. On Android M and above it checks
 * WRITE_EXTERNAL_STORAGE with ContextCompat and, if that is not granted, requests it through the
 * fragment with request code 103 instead of opening anything. When it is granted, or on older
 * versions, it calls openGalleryPicker.
 */
package app.complaint;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

public class GalleryClickListener implements View.OnClickListener {
    public final CreateComplaintFragment fragment;

    public GalleryClickListener(CreateComplaintFragment fragment) {
        this.fragment = fragment; // Store reference
    }

    @Override
    public void onClick(View v) {
        fragment.attachDialog.dismiss();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//for Marshmallow and above
            int checkSelfPermission = ContextCompat.checkSelfPermission(fragment.getActivity(), WRITE_EXTERNAL_STORAGE);
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                // Asking through the fragment delivers the permission result to the fragment's own
                // callback, and the gallery is not opened on this tap.
                fragment.requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE},
                        103);

            } else {
                fragment.attachDialog.dismiss();

                fragment.openGalleryPicker();
            }
        } else {//operating systems prior to marshmallow
            fragment.attachDialog.dismiss();

            fragment.openGalleryPicker();
        }
    }
}
