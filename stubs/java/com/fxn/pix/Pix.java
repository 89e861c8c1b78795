/*
 * Stand-in for the Pix image picker (com.fxn.pix), which no registry serves. Not the library's
 * code: only what the app calls. The picking itself is the file-picker stand-in's (the system's
 * picker, each pick copied to a readable file).
 */
package com.fxn.pix;

import android.app.Activity;
import android.content.Intent;

import com.lorvarel.filepickerlibrary.AttachmentView.activity.PickerActivity;

import java.util.ArrayList;

/**
 * Picks up to the given number of images and finishes with their file paths under
 * "image_results".
 */
public class Pix extends PickerActivity {

    public static final String IMAGE_RESULTS = "image_results";

    /**
     * There is no camera view here, unlike Pix, whose picker opens on a live camera above the
     * gallery.
     */
    public static void start(Activity context, int requestCode, int selectionCount) {
        Intent intent = new Intent(context, Pix.class);
        intent.putExtra(MAX_NUMBER, selectionCount);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public String[] mimeTypes() {
        return new String[]{"image/*"};
    }

    @Override
    public void deliver(Intent result, ArrayList<String> paths) {
        result.putStringArrayListExtra(IMAGE_RESULTS, paths);
    }
}
