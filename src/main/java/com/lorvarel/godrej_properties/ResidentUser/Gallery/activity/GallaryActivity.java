/*
 * Shows the gallery screen: a toolbar with a custom back arrow and blank title, above one
 * container that holds either an albums list or a GalleryFragment. Menu items swap the fragment in
 * that container or open AddAlbumDialog. The dialog gets this activity as its Refreshable
 * listener, so onRefresh reloads the albums list by replacing the fragment again.
 */
package com.lorvarel.godrej_properties.ResidentUser.Gallery.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.lorvarel.godrej_properties.R;

import app.callback.Refreshable;
import app.core.modules.resident.gallery.ui.AddAlbumDialog;
import app.core.modules.resident.gallery.ui.AlbumsFragment;
import app.gallery.ui.GalleryFragment;

public class GallaryActivity extends AppCompatActivity implements Refreshable {
    /**
     * Set in onCreate, but every transaction below calls getSupportFragmentManager directly
     * instead of reading this field.
     */
    public FragmentManager fragmentManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallary);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTxt = findViewById(R.id.toolbarTitleTXT);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);
        toolbarTxt.setText("");


        fragmentManager = getSupportFragmentManager();
        // Runs on every onCreate, including re-creation after a configuration change, and replaces
        // whatever the container held with a new AlbumsFragment.
        showAlbumsFragment();

    }

    public final void showAlbumsFragment()
    {
        AlbumsFragment fragment = new AlbumsFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container, so only one screen is shown at a
        // time.
        fragmentTransaction.replace(R.id.gallaryContainer,fragment,null);
        fragmentTransaction.commit();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gallary_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case R.id.createAlbum:

                AddAlbumDialog addAlbumDialog = new AddAlbumDialog();
                // Lets the dialog call back into onRefresh, which rebuilds the albums list.
                addAlbumDialog.listener = this;
                addAlbumDialog.show(getSupportFragmentManager(), "Show");
                return true;


            case R.id.time:
                GalleryFragment galleryFragment = new GalleryFragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.gallaryContainer,galleryFragment,null);
                fragmentTransaction.commit();
                return true;

            case R.id.album:
                showAlbumsFragment();
                return true;

            case android.R.id.home:
                // Sends the toolbar arrow through the back dispatcher, so back callbacks
                // registered there run just as they do for the system back key.
                getOnBackPressedDispatcher().onBackPressed();
                return true;


        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onRefresh() {
        showAlbumsFragment();
    }

}
