/*
 * Fills the detail screen from the profile extra and lays out the gallery images as a horizontal
 * strip.
 */
package com.lorvarel.godrej_properties.ResidentUser.Convineance.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import java.util.ArrayList;

import app.data.society.CompanyProfile;
import app.data.society.GalleryImage;
import convenience.adapters.GalleryAdapter;

/**
 * A business of the directory, opened from its row with the profile ("BuisinesDirectoryList") and
 * its gallery images ("Json"): name, category, offering, description and the images, each opening
 * in the preview dialog.
 */
public class RetailDetailsActivity extends AppCompatActivity {

    public CompanyProfile profile;
    public ArrayList<GalleryImage> images;
    public RecyclerView galleryList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retail_details);
        // The profile extra is required; without it profile is null and the setTitle call below
        // throws.
        profile = getIntent().getParcelableExtra("BuisinesDirectoryList");
        images = getIntent().getParcelableArrayListExtra("Json");
        // A missing gallery extra becomes an empty list, so the strip just shows nothing.
        if (images == null) {
            images = new ArrayList<>();
        }
        setTitle(profile.companyName);
        ((TextView) findViewById(R.id.mRetailName)).setText(profile.companyName);
        ((TextView) findViewById(R.id.mRetailCategory)).setText(profile.category + "/" + profile.subCategory);
        ((TextView) findViewById(R.id.mRetailOffering)).setText(profile.keyOffering);
        ((TextView) findViewById(R.id.mRetailDescription)).setText(profile.description);

        galleryList = findViewById(R.id.mRetailGallery);
        galleryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The fragment manager lets the adapter open its preview dialog from an image tap.
        galleryList.setAdapter(new GalleryAdapter(this, images, getSupportFragmentManager()));
    }
}
