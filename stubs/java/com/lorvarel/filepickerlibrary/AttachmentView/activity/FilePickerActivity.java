/*
 * Stand-in for the maker's file-picker library (com.lorvarel.filepickerlibrary), which no registry
 * serves. Not the library's code: only what the app calls.
 */
package com.lorvarel.filepickerlibrary.AttachmentView.activity;

import android.content.Intent;
import android.webkit.MimeTypeMap;

import java.util.ArrayList;
import java.util.Locale;

import app.picker.model.PickedFileResult;

/**
 * Picks up to "MaxNumber" documents whose extensions are among "Suffix" (any file when absent)
 * and hands them back as an ArrayList of the app's PickedFileResult under "ResultPickFILE".
 */
public class FilePickerActivity extends PickerActivity {

    public static final String SUFFIX = "Suffix";
    public static final String RESULT_PICK_FILE = "ResultPickFILE";

    @Override
    public String[] mimeTypes() {
        String[] suffixes = getIntent().getStringArrayExtra(SUFFIX);
        ArrayList<String> types = new ArrayList<>();
        if (suffixes != null) {
            for (String suffix : suffixes) {
                String ext = suffix.replace(".", "").toLowerCase(Locale.ROOT);
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                if (type != null && !types.contains(type)) {
                    types.add(type);
                }
            }
        }
        return types.isEmpty() ? new String[]{"*/*"} : types.toArray(new String[0]);
    }

    @Override
    public void deliver(Intent result, ArrayList<String> paths) {
        ArrayList<PickedFileResult> files = new ArrayList<>();
        for (String path : paths) {
            files.add(new PickedFileResult(path));
        }
        result.putParcelableArrayListExtra(RESULT_PICK_FILE, files);
    }
}
