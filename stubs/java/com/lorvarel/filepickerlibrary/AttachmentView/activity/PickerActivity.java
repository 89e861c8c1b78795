/*
 * Stand-in for the maker's file-picker library (com.lorvarel.filepickerlibrary), which no registry
 * serves. Not the library's code: a small working picker with only what the app calls. It lets the
 * user pick through the system picker (Intent.ACTION_GET_CONTENT) and hands back the picks in the
 * form the app reads (see ImagePickActivity and FilePickerActivity).
 */
package com.lorvarel.filepickerlibrary.AttachmentView.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Opens the system picker at once for up to "MaxNumber" items (default 9) of the MIME types that
 * mimeTypes() gives, copies each pick into the app's cache as a readable file, and finishes with
 * RESULT_OK and the file paths (deliver), or RESULT_CANCELED when nothing was picked.
 */
public abstract class PickerActivity extends Activity {

    public static final String MAX_NUMBER = "MaxNumber";
    public static final int PICK = 1;

    public int maxNumber;

    public abstract String[] mimeTypes();

    public abstract void deliver(Intent result, ArrayList<String> paths);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxNumber = getIntent().getIntExtra(MAX_NUMBER, 9);
        if (savedInstanceState != null) {
            return;
        }
        String[] types = mimeTypes();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(types.length == 1 ? types[0] : "*/*");
        if (types.length > 1) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxNumber > 1);
        startActivityForResult(intent, PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            if (paths.size() >= maxNumber) {
                break;
            }
            try {
                paths.add(copy(uri));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            deliver(result, paths);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    /**
     * The path of a file with the uri's content: a file uri's own path, else a copy in the cache
     * under the document's display name.
     */
    public String copy(Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        }
        if (name == null) {
            name = "pick_" + System.currentTimeMillis();
        }
        File dir = new File(getCacheDir(), "picked");
        dir.mkdirs();
        File file = new File(dir, name);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return file.getPath();
    }
}
