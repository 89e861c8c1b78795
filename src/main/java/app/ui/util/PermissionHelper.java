/*
 * Wraps ContextCompat and ActivityCompat around one Activity. isHeld checks a single permission
 * and ask requests a set of them under a request code; every named method forwards to one of these
 * two. Storage requests ask for write and read together under STORAGE_REQUEST, while hasPermission
 * checks only write. Nothing is cached, so every check asks the system afresh.
 */
package app.ui.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks and requests for one screen. Each "has" method tells whether the
 * permission is held; each "request" method asks for it under its own request code, and the answer
 * arrives in the activity's onRequestPermissionsResult. Several names do the same thing: each is
 * the name that its callers use. Without a qualifier, "permission" means external storage (the
 * downloads and pickers that call it read and write files).
 */
public class PermissionHelper {

    /**
     * Each kind of request has its own code so that its answer can be matched in
     * onRequestPermissionsResult. The values need only differ from one another and from any other
     * request codes the activity uses.
     */
    public static final int CAMERA_REQUEST = 100;
    public static final int STORAGE_REQUEST = 101;
    public static final int READ_STORAGE_REQUEST = 102;
    public static final int CALL_REQUEST = 103;

    /**
     * The screen that asks; requests need an Activity.
     */
    public final Activity context;

    public PermissionHelper(Activity context) {
        this.context = context;
    }

    public boolean isHeld(String permission) {
        // Any result other than PERMISSION_GRANTED counts as not held.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void ask(int requestCode, String... permissions) {
        // Returns at once. The system shows its prompt and later delivers the answer to the
        // activity under requestCode.
        ActivityCompat.requestPermissions(context, permissions, requestCode);
    }

    // ---- storage (write, and read with it)

    public boolean hasPermission() {
        // Only the write permission is checked, though requestPermission asks for write and read
        // together.
        return isHeld(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean isPermissionGranted() {
        return hasPermission();
    }

    public boolean checkPermission() {
        return hasPermission();
    }

    public boolean isGranted() {
        return hasPermission();
    }

    public boolean hasStoragePermission() {
        return hasPermission();
    }

    public boolean hasWriteStoragePermission() {
        return hasPermission();
    }

    public boolean hasGalleryPermission() {
        return hasPermission();
    }

    public void requestPermission() {
        // Both permissions go in one request, so a single result carries both answers, in the
        // order they are given here.
        ask(STORAGE_REQUEST, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void requestStoragePermission() {
        requestPermission();
    }

    public void requestWriteStoragePermission() {
        requestPermission();
    }

    public void requestGalleryPermission() {
        requestPermission();
    }

    /**
     * True when the user has refused once and may be told why before asking again; false before
     * the first request and after "don't ask again".
     */
    public boolean shouldShowRationale() {
        // Consults the write permission only, the same one that hasPermission checks.
        return ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Opens this app's page of the system settings, where a refused permission can be granted.
     */
    public void openSettings() {
        // The "package" uri points the settings screen at this app's own entry.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    // ---- read storage (documents)

    public boolean hasReadStoragePermission() {
        return isHeld(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public boolean hasDocumentPermission() {
        return hasReadStoragePermission();
    }

    public void requestReadStoragePermission() {
        // Read access alone has its own code, so its answer can be told apart from the combined
        // storage request.
        ask(READ_STORAGE_REQUEST, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void requestDocumentPermission() {
        requestReadStoragePermission();
    }

    // ---- camera and phone

    public boolean hasCameraPermission() {
        return isHeld(Manifest.permission.CAMERA);
    }

    public void requestCameraPermission() {
        ask(CAMERA_REQUEST, Manifest.permission.CAMERA);
    }

    public void requestCallPermission() {
        // Asks for CALL_PHONE under CALL_REQUEST. To check whether it is held, pass the permission
        // name to isHeld.
        ask(CALL_REQUEST, Manifest.permission.CALL_PHONE);
    }
}
