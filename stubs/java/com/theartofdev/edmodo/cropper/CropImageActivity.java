/*
 * Stand-in for Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper), which no
 * registry serves. Not the library's code: only what the app calls.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the image of "CROP_IMAGE_EXTRA_SOURCE" (in the "CROP_IMAGE_EXTRA_BUNDLE" bundle) with a
 * Crop button. Crop cuts the window that the options' padding ratio leaves, writes it as a JPEG in
 * the cache folder and answers RESULT_OK with a CropImage.ActivityResult under
 * "CROP_IMAGE_EXTRA_RESULT"; an image that can't be read or written answers 204 with the error.
 */
public class CropImageActivity extends Activity {

    public static final String CROP_IMAGE_EXTRA_BUNDLE = "CROP_IMAGE_EXTRA_BUNDLE";
    public static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    public static final String CROP_IMAGE_EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS";
    public static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    private Uri source;
    private CropImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra(CROP_IMAGE_EXTRA_BUNDLE);
        if (bundle != null) {
            source = bundle.getParcelable(CROP_IMAGE_EXTRA_SOURCE);
            options = bundle.getParcelable(CROP_IMAGE_EXTRA_OPTIONS);
        }
        if (options == null) {
            options = new CropImageOptions();
        }
        // The library shows a crop view the user can resize; this stub shows just the image and a
        // button.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageBitmap(load());
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(v -> crop());
        root.addView(crop);
        setContentView(root);
    }

    /** The source image; null when it can't be read. */
    private Bitmap load() {
        try (InputStream in = getContentResolver().openInputStream(source)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public void crop() {
        Intent data = new Intent();
        try {
            Bitmap bitmap = load();
            if (bitmap == null) {
                throw new IllegalStateException("Cannot read the image " + source);
            }
            // The window is always the initial padded one: ratio 0.1 turns a 1000 by 800 image
            // into 800 by 640 from 100, 80.
            int padX = (int) (bitmap.getWidth() * options.initialCropWindowPaddingRatio);
            int padY = (int) (bitmap.getHeight() * options.initialCropWindowPaddingRatio);
            Bitmap cropped = Bitmap.createBitmap(bitmap, padX, padY,
                    Math.max(1, bitmap.getWidth() - 2 * padX), Math.max(1, bitmap.getHeight() - 2 * padY));
            File out = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (OutputStream os = new FileOutputStream(out)) {
                // Fixed here; the library reads format and quality from the options, which default
                // to JPEG and 90.
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            data.putExtra(CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(Uri.fromFile(out), null));
            setResult(RESULT_OK, data);
        } catch (Exception e) {
            data.putExtra(CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(null, e));
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, data);
        }
        finish();
    }
}
