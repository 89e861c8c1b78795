/*
 * Shows a tabbed image picker with one ImagesFragment page and, when the select action is tapped,
 * returns the shared list OpenGalleryActivity.selectedImages. The title, the requested count and
 * the running selection count are static, so they outlive the instance and can be read from other
 * classes; onCreate resets the running count to 0. Each resume shows the count as the title when
 * it is positive and rebuilds the menu, whose select item is visible only then. Read storage
 * permission is requested on creation if it is not yet granted.
 */
package com.lorvarel.godrej_properties.GalleryView;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorvarel.godrej_properties.R;

import shared.ui.kit.picker.ImagesFragment;

import java.util.ArrayList;
import java.util.List;

public class GalleryViewActivity extends AppCompatActivity {
    public Toolbar toolbar;
    /**
     * Static, so a launch without extras keeps the title from the previous launch.
     */
    public static String title;

    /**
     * selectCount comes from the "select_count" extra, default 0; selectedCount is the running
     * count that drives the title and the select item.
     */
    public static int selectedCount = 0, selectCount;
    public MenuItem selectMenuItem;

    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public void onBackPressed() {
        // Finishes without setResult, so the caller receives RESULT_CANCELED.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_view);

        if (getIntent().getExtras() != null) {
            title = getIntent().getExtras().getString("title");
        }

        selectCount = getIntent().getIntExtra("select_count", 0);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        setTitle(title);
        selectedCount = 0;

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        GalleryPagerAdapter adapter = new GalleryPagerAdapter(getSupportFragmentManager());
        adapter.fragmentList.add(new ImagesFragment());
        // The tab label counts the shared selection once, at creation; it is not refreshed here.
        adapter.titleList.add("Images(" + OpenGalleryActivity.selectedImages.size() + ")");
        viewPager.setAdapter(adapter);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            // Asked for on every creation until granted, with request code 1.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        OpenGalleryActivity.selectedImages.size();
        getMenuInflater().inflate(R.menu.selection_gallery_menu, menu);

        this.selectMenuItem = menu.findItem(R.id.select_image);
        // Hidden first, then shown only when selectedCount is positive; onPostResume calls
        // invalidateOptionsMenu so this check runs again.
        this.selectMenuItem.setVisible(false);

        if (selectedCount > 0) {
            selectMenuItem.setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar's up arrow behaves like Back and cancels.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.select_image) {
            Intent intents = new Intent();
            // Returns the shared static list itself under "result" with RESULT_OK.
            intents.putStringArrayListExtra("result", OpenGalleryActivity.selectedImages);
            intents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            setResult(RESULT_OK, intents);
            finish();
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // At zero, the title from the intent is left as it is.
        if (selectedCount > 0) {
            setTitle(String.valueOf(selectedCount));
        }
        invalidateOptionsMenu();
    }

    /**
     * getItem, getCount and getPageTitle read from two parallel lists by position, so a fragment
     * and its title must always be added together.
     */
    public class GalleryPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragmentList = new ArrayList<>();
        public final List<String> titleList = new ArrayList<>();

        public GalleryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }
}
