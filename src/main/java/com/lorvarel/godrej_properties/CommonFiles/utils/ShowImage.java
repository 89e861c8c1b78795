/*
 * A full-screen viewer activity. The URL extra is loaded through the shared image loader, and a
 * file path is decoded straight into a bitmap on the main thread.
 */
package com.lorvarel.godrej_properties.CommonFiles.utils;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.NetworkImageView;
import com.lorvarel.godrej_properties.R;

import app.network.ApiClient;

/**
 * Shows one picture on the whole screen: the image at the "imageUrlString" extra, loaded through
 * the app's image loader, or the local file at "imagePathString". With neither the screen stays
 * empty. Tapping the picture closes it.
 */
public class ShowImage extends AppCompatActivity implements View.OnClickListener {

    public NetworkImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        imageView = (NetworkImageView) findViewById(R.id.mShowImage);
        // The picture fills the screen, so tapping it is the way out besides Back.
        imageView.setOnClickListener(this);
        String url = getIntent().getStringExtra("imageUrlString");
        String path = getIntent().getStringExtra("imagePathString");
        // When both extras are present the URL wins and the path is ignored.
        if (url != null) {
            imageView.setImageUrl(url, ApiClient.getInstance(this).getImageLoader());
        } else if (path != null) {
            // decodeFile returns null for a missing or unreadable file, which leaves the view
            // empty.
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }

    @Override
    public void onClick(View view) {
        finish();
    }
}
