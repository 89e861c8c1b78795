/*
 * Stand-in for the maker's file-picker library (com.lorvarel.filepickerlibrary), which no registry
 * serves. Not the library's code: only what the app calls.
 */
package com.lorvarel.filepickerlibrary.AttachmentView.activity;

import android.content.Intent;

import java.util.ArrayList;

import app.picker.model.PickedImageResult;

/**
 * Picks up to "MaxNumber" images and hands them back as an ArrayList of the app's
 * PickedImageResult under "ResultPickImage". "IsNeedCamera" and "isNeedFolderList" are accepted;
 * the system picker offers its own sources and folders.
 */
public class ImagePickActivity extends PickerActivity {

    public static final String IS_NEED_CAMERA = "IsNeedCamera";
    public static final String IS_NEED_FOLDER_LIST = "isNeedFolderList";
    public static final String RESULT_PICK_IMAGE = "ResultPickImage";

    @Override
    public String[] mimeTypes() {
        return new String[]{"image/*"};
    }

    @Override
    public void deliver(Intent result, ArrayList<String> paths) {
        ArrayList<PickedImageResult> images = new ArrayList<>();
        for (String path : paths) {
            images.add(new PickedImageResult(path));
        }
        result.putParcelableArrayListExtra(RESULT_PICK_IMAGE, images);
    }
}
