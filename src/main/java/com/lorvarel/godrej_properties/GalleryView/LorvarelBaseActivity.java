/*
 * Both load paths end in the subclass's loadFiles: directly when storage read is already granted,
 * or from the permission result once it is granted.
 */
package com.lorvarel.godrej_properties.GalleryView;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import shared.ui.kit.picker.FolderListHelper;

/**
 * Base of the file picker: shows the folder list when the caller passes "isNeedFolderList", and
 * has the subclass load the files once its screen is built and read access to storage is granted,
 * asking for that access first when it is not.
 */
public abstract class LorvarelBaseActivity extends AppCompatActivity {

    /**
     * Request code matched in onRequestPermissionsResult to recognise this request's answer.
     */
    public static final int READ_STORAGE_REQUEST = 2;

    /**
     * Read from the intent in onCreate, before subclasses build their screens, so they can check
     * it then; false when the extra is absent.
     */
    public boolean showFolders;
    public FolderListHelper folderListHelper;

    public abstract void loadFiles();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFolders = getIntent().getBooleanExtra("isNeedFolderList", false);
        folderListHelper = new FolderListHelper(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Done in onPostCreate, after the subclass's onCreate has built its views, so loadFiles
        // can fill them.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadFiles();
        } else {
            // loadFiles is now left to onRequestPermissionsResult; if the user denies, it is never
            // called and the list stays empty.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_STORAGE_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since only one permission is requested. An empty array
        // (a cancelled request) loads nothing.
        if (requestCode == READ_STORAGE_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadFiles();
        }
    }
}
