/*
 * Builds grid cells from the Event passed in the intent under "data", one AlbumItem per non-null
 * gallery entry, each holding its index into albums. Camera and picker results add local
 * AlbumItems with position -1 through addCapturedMedia, which reads either pendingPaths or the
 * shared mediaPath field, so that path must be set before each call. Each selection change
 * rebuilds selectedItems and selectedPositions, and the remove action maps those positions back to
 * gallery ids and sends one DELETE. A successful delete clears the lists and fetches the album
 * again, and the GET reply goes back through loadAlbum. Both requests share requestHelper, and
 * onResponse tells them apart by the tag of its latest request.
 */
package com.lorvarel.godrej_properties.ResidentUser.Gallery.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.fxn.pix.Pix;
import com.lorvarel.godrej_properties.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.documentviewer.ShowSlidingImageFragment;
import app.callback.view.EmptyMarker;
import app.ui.util.PermissionHelper;
import app.ui.util.DateTimeUtils;
import app.gallery.ui.AlbumItemViewHolder;
import app.gallery.ui.AlbumItem;
import app.gallery.ui.AlbumAdapter;
import app.event.model.Event;
import app.event.model.EventGallery;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import app.util.UrlBuilder;

/**
 * Shows one album's media in a three-column grid. Long press toggles selection mode, which is used
 * for multi-delete. New media can come from the camera or from pickers. Network replies arrive in
 * onResponse on success and in onErrorResponse on failure.
 */
public class GallaryAlbumItemActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener, EmptyMarker, AlbumItemViewHolder.SelectionListener, Response.ErrorListener, Response.Listener, View.OnLongClickListener, LoaderManager.LoaderCallbacks {

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    /**
     * List the adapter shows. loadAlbum and addCapturedMedia append to it, and only a successful
     * delete empties it.
     */
    public ArrayList<AlbumItem> mediaItems = new ArrayList<>();

    public TextView moreText, removeText, countText;
    public Toolbar toolbar;
    public TextView noDataText;
    /**
     * Request codes given to startActivityForResult and Pix.start, then matched in
     * onActivityResult.
     */
    private static final int RECORD_VIDEO_REQUEST = 200;
    private static final int CAPTURE_IMAGE_REQUEST = 100;
    private static final int PIX_IMAGES_PICK_CODE = 102;
    private static final int PIX_MULTIPLE_MEDIA_PICK_CODE = 103;
    public AlbumAdapter adapter;
    public LinearLayout itemCountLayout, itemMoreLayout;
    public PermissionHelper permissionHelper;

    /**
     * Holds the paths from one Pix result. Entries are filled by index while addCapturedMedia
     * reads the same index, and the list is cleared afterwards; while it is empty,
     * addCapturedMedia falls back to mediaPath.
     */
    public ArrayList<String> pendingPaths;
    /**
     * Path of the media being added. createImageFile or createVideoFile sets it before the camera
     * starts, getPathFromUri sets it for picked items, and addCapturedMedia reads it.
     */
    public String mediaPath;
    public boolean selectionMode = false;

    public ProgressDialog progressDialog;
    public AppPreferences preferences;

    public ApiClient requestHelper;
    /**
     * Indexes into albums of the selected items that are already on the server, rebuilt on each
     * selection change and read by the remove action.
     */
    public List<Integer> selectedPositions;
    public List<AlbumItem> selectedItems;


    /**
     * Upper bound on how many images Pix lets the user choose in one pass.
     */
    public int pickLimit = 10;

    public String albumName;
    public int albumId;
    /**
     * Gallery entries of the loaded event. AlbumItem positions index into this list, and the
     * preview dialog receives it whole.
     */
    public ArrayList<EventGallery> albums;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallary_album_item);


        pendingPaths = new ArrayList<>();
        mediaItems = new ArrayList<>();
        selectedPositions = new ArrayList<>();
        permissionHelper = new PermissionHelper(this);
        preferences = new AppPreferences(GallaryAlbumItemActivity.this);
        recyclerView = findViewById(R.id.mRecyclerView);
        noDataText = findViewById(R.id.noData);
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);

        toolbar = findViewById(R.id.toolbar);
        moreText = toolbar.findViewById(R.id.mTxtMore);
        itemCountLayout = toolbar.findViewById(R.id.itemCountLayout);
        itemMoreLayout = toolbar.findViewById(R.id.itemMoreLayout);
        countText = toolbar.findViewById(R.id.mTxtCount);
        removeText = toolbar.findViewById(R.id.mTxtRemove);
        itemMoreLayout.setVisibility(View.VISIBLE);
        moreText.setOnClickListener(this);
        removeText.setOnClickListener(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // An album loads only when the intent carries extras; the Event is read from the "data"
        // key.
        if (getIntent().getExtras() != null) {
            Event data = getIntent().getExtras().getParcelable("data");
            loadAlbum(data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getOnBackPressedDispatcher().onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Appends rather than replaces, because mediaItems is not cleared here, so a caller that
     * reloads must clear it first, as the delete reply does. Example: galleries [g0, null, g2] add
     * two items with positions 0 and 2, so each position stays a valid index into albums even when
     * a null is skipped. Every call builds a new adapter over mediaItems.
     */
    public final void loadAlbum(Event event) {
        int index = 0;
        albumId = event.eventId;
        albumName = event.name;
        albums = event.galleries;
        // Needs the action bar set in onCreate, so this method can only run after
        // setSupportActionBar.
        getSupportActionBar().setTitle(albumName);
        if (albums.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
            for (; index < albums.size(); index++) {
                if (albums.get(index) != null) {
                    // The last argument is the item's index into albums, which the delete path
                    // later uses to look up the gallery id.
                    AlbumItem item = new AlbumItem(albums.get(index), false, false, true, index);
                    mediaItems.add(item);
                    mediaItems.size();
                }
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
        }

        adapter = new AlbumAdapter(GallaryAlbumItemActivity.this, this, this, mediaItems, true, albumId);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        return LoaderManager.getInstance(this).initLoader(0, null, this);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        onMediaLoaded();
    }

    public void onMediaLoaded() {
    }

    /**
     * Only long presses on mImageLayout toggle selection mode. Leaving the mode clears
     * selectedItems and swaps the count bar back for the More bar, and notifyDataSetChanged
     * redraws every cell for the new mode. Returning true consumes the press, so no click follows
     * it.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.mImageLayout:
                if (!selectionMode) {
                    selectionMode = true;
                    adapter.notifyDataSetChanged();
                } else {
                    if (selectedItems != null && selectedItems.size() > 0) {
                        selectedItems.clear();
                    }
                    itemCountLayout.setVisibility(View.GONE);
                    itemMoreLayout.setVisibility(View.VISIBLE);
                    selectionMode = false;
                    adapter.notifyDataSetChanged();

                }
                break;

        }
        return true;
    }


    @Override
    @SuppressLint("Assert")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTxtMore:
                PopupMenu popup = new PopupMenu(this, moreText);
                popup.getMenuInflater().inflate(R.menu.more_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(this);
                popup.show();
                break;

            case R.id.mTxtRemove:
                String url = null;
                StringBuilder urlBuilder;
                StringBuilder galleryIds = null;
                // Joins gallery ids with commas. For example, positions [0, 2] whose entries have
                // ids 15 and 40 give "15,40".
                for (int i : selectedPositions) {
                    if (galleryIds != null) {
                        galleryIds.append(",");
                        galleryIds.append(albums.get(i).id);
                    } else {
                        galleryIds = new StringBuilder(String.valueOf(albums.get(i).id));
                    }
                }
                // No request is sent when no selected item maps to a server entry.
                if (galleryIds == null)
                    break;
                urlBuilder = new StringBuilder("https://www.service.example/galleries/delete_multiple.json?gallery_ids=" + galleryIds + "&token=");
                // UrlBuilder adds the stored token after "token=" and returns the final URL.
                url = UrlBuilder.appendToken(preferences, urlBuilder);

                // The dialog is shown before the connectivity check. The offline branch dismisses
                // it here; otherwise onResponse or onErrorResponse dismisses it.
                progressDialog = ProgressDialog.show(GallaryAlbumItemActivity.this, "", "Please Wait...", false);
                if (app.network.NetworkUtils.isNetworkAvailable(GallaryAlbumItemActivity.this)) {
                    requestHelper = ApiClient.getInstance(GallaryAlbumItemActivity.this);
                    // "DELETE_TAG" is the tag onResponse matches to route this reply.
                    requestHelper.sendRequest("DELETE_TAG", Request.Method.DELETE, url, null, this, this);
                } else {
                    progressDialog.dismiss();
                    DateTimeUtils.showToast(GallaryAlbumItemActivity.this, getResources().getString(R.string.internet_connection_error));
                }

                break;

        }
    }

    /**
     * The More menu: a photo or a video from the camera, images from Pix once its permissions are
     * granted (request 9921), or images and videos from the system's picker.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.camera:
            case R.id.video:
                // Camera and video take the same path; the item id tells launchCamera whether to
                // take a photo or record video.
                checkPermissionsAndCapture(item.getItemId());
                return true;
            case R.id.gallery:
                permissionHelper.ask(9921, android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                return true;
            case R.id.media:
                // The system picker is filtered to images and videos and allows multiple choice.
                // Its result returns under PIX_MULTIPLE_MEDIA_PICK_CODE.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(intent, PIX_MULTIPLE_MEDIA_PICK_CODE);
                return true;
        }
        // Returns false so that other handlers can process unknown items.
        return false;
    }

    /**
     * Action 1 means the selection changed. Both lists are rebuilt from scratch by scanning the
     * selected flag in adapter.items, so nothing is tracked step by step. Any other action opens
     * the full-screen preview, and only when multi is false.
     */
    @Override
    public void onSelectionChanged(AlbumItem item, boolean multi, int action, int position) {
        if (action == 1) {
            List<AlbumItem> selected = new ArrayList<>();
            for (AlbumItem albumItem : adapter.items) {
                if (albumItem.selected) {
                    selected.add(albumItem);
                }
            }
            selectedItems = selected;
            // An empty selection hides the count bar and brings back the More bar.
            if (selected.size() > 0) {
                itemCountLayout.setVisibility(View.VISIBLE);
                itemMoreLayout.setVisibility(View.GONE);
                countText.setText(selectedItems.size() + " Selected");
                List<Integer> positions = new ArrayList<>();
                for (AlbumItem albumItem : adapter.items) {
                    if (albumItem.selected) {
                        // Items whose position is -1, and local items not yet on the server, are
                        // skipped, so selectedPositions can be shorter than selectedItems.
                        int itemPosition = albumItem.position;
                        if (itemPosition != -1 && !albumItem.local) {
                            positions.add(itemPosition);
                        }
                    }
                }
                selectedPositions = positions;
            } else {
                itemCountLayout.setVisibility(View.GONE);
                itemMoreLayout.setVisibility(View.VISIBLE);
            }
        } else if (!multi) {
            ShowSlidingImageFragment uploadFragment = new ShowSlidingImageFragment();
            Bundle bundle = new Bundle();
            // The preview gets the tapped position together with the whole albums list.
            bundle.putInt("item_position", position);
            bundle.putParcelableArrayList("GALLERY_ALBUM", albums);
            uploadFragment.setArguments(bundle);
            uploadFragment.show(getSupportFragmentManager(), "PreviewDialog");
        }
    }

    /**
     * The reply is handled in onResponse under "REQUEST_TAG". No progress dialog is shown for this
     * request.
     */
    public final void fetchAlbumFromServer() {
        String url;

        if (app.network.NetworkUtils.isNetworkAvailable(GallaryAlbumItemActivity.this)) {
            // The album id goes in the path, and UrlBuilder adds the token after "token=".
            url = "https://www.service.example/albums/" + albumId + ".json?token=";
            url = UrlBuilder.appendToken(preferences, new StringBuilder(url));
            requestHelper = ApiClient.getInstance(GallaryAlbumItemActivity.this);
            requestHelper.sendRequest("REQUEST_TAG", Request.Method.GET, url, null, this, this);
        } else {
            DateTimeUtils.showToast(GallaryAlbumItemActivity.this, getResources().getString(R.string.internet_connection_error));
        }

    }

    /**
     * view is a menu item id: R.id.camera takes a photo into a new JPEG file, and any other id
     * records video into a new MP4 file. The output URI comes from FileProvider. Write access is
     * granted by flag on M and later, by ClipData plus the flag on Lollipop, and by
     * grantUriPermission to each matching camera app on older versions. An IOException while
     * creating the file is only logged, so no camera starts.
     */
    public final void launchCamera(int view) {

        if (view == R.id.camera) {
            try {

                Intent photoCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File photoFile = createImageFile();
                // The authority is the package name plus a fixed suffix. For package a.b it is
                // "a.b.com.android.lorvarel.provider".
                Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".com.android.lorvarel.provider", photoFile);
                String type = uri.toString();
                String extension = MimeTypeMap.getFileExtensionFromUrl(type);
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                photoCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                photoCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    photoCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    photoCameraIntent.setClipData(ClipData.newUri(getContentResolver(), "A photo", uri));
                    photoCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(photoCameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                }
                try {
                    startActivityForResult(photoCameraIntent, CAPTURE_IMAGE_REQUEST);
                } catch (ActivityNotFoundException e) {
                    // When no app can handle the capture intent, a toast is shown and nothing is
                    // captured.
                    Toast.makeText(this, R.string.no_camera, Toast.LENGTH_LONG).show();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            try {

                Intent recordVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                File photoFile = createVideoFile();
                Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".com.android.lorvarel.provider", photoFile);
                String type = uri.toString();
                String extension = MimeTypeMap.getFileExtensionFromUrl(type);
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                recordVideoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // A quality value of 1 asks the recorder for high-quality video.
                recordVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                recordVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    recordVideoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    recordVideoIntent.setClipData(ClipData.newUri(getContentResolver(), "A photo", uri));
                    recordVideoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(recordVideoIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                }
                try {
                    startActivityForResult(recordVideoIntent, RECORD_VIDEO_REQUEST);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, R.string.no_camera, Toast.LENGTH_LONG).show();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Creates an empty file in the shared Pictures directory. Its name is "JPEG_", a timestamp in
     * yyyyMMdd_HHmmss form, the unique suffix createTempFile adds, then ".jpg". That suffix keeps
     * two captures in the same second from colliding. The path is stored in mediaPath for the
     * result handler.
     */
    public final File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);

        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mediaPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Same as createImageFile, but with a "VID_" prefix and ".mp4", still placed under Pictures;
     * it overwrites mediaPath the same way.
     */
    public final File createVideoFile() throws IOException {
        // Create a video file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageFileName = "VID_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);

        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".mp4",         /* suffix */
                storageDir      /* directory */
        );

        mediaPath = image.getAbsolutePath();
        return image;
    }

    /**
     * On M and later, each call requests at most one missing permission, camera before storage,
     * and returns without capturing. The camera opens only on a call made once both are already
     * granted. Below M, permissions are granted at install, so it captures directly.
     */
    public final void checkPermissionsAndCapture(int view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!permissionHelper.hasCameraPermission()) {
                permissionHelper.requestCameraPermission();
            } else if (!permissionHelper.hasStoragePermission()) {
                permissionHelper.requestStoragePermission();
            } else {
                launchCamera(view);
            }
        } else {
            launchCamera(view);
        }
    }

    /**
     * Only the image picker's request code is handled. Pix opens when the first requested
     * permission, camera, was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code used when asking for the image picker's permissions
        if (requestCode == 9921) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Pix.start(GallaryAlbumItemActivity.this, PIX_IMAGES_PICK_CODE, pickLimit);
            } else
                DateTimeUtils.showToast(GallaryAlbumItemActivity.this, "Approve permissions to open Pix ImagePicker");
        }
    }

    /**
     * Results are skipped on RESULT_CANCELED, and every branch also requires RESULT_OK. Each
     * returned item becomes one local AlbumItem through addCapturedMedia.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int index = 0;
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == CAPTURE_IMAGE_REQUEST && resultCode == RESULT_OK) {
                // The camera wrote into the file from createImageFile, whose path is already in
                // mediaPath. pendingPaths is empty here, so addCapturedMedia uses that path.
                addCapturedMedia(0);
            } else if (requestCode == PIX_IMAGES_PICK_CODE && resultCode == RESULT_OK) {
                // Each Pix path goes through getPathFromUri and is stored in pendingPaths at the
                // loop index, which addCapturedMedia reads next. For three images, indexes 0, 1
                // and 2 are filled and added in turn. The list is then cleared, so later captures
                // fall back to mediaPath.
                ArrayList<String> images = data.getStringArrayListExtra("image_results");
                for (; index < images.size(); index++) {
                    File file = new File(images.get(index));
                    Uri uri = Uri.fromFile(file);
                    mediaPath = getPathFromUri(uri);
                    pendingPaths.add(index, mediaPath);
                    addCapturedMedia(index);
                }
                pendingPaths.clear();
            } else if (requestCode == PIX_MULTIPLE_MEDIA_PICK_CODE && resultCode == RESULT_OK) {
                // Several picked items arrive as ClipData and a single item as getData. Each one
                // sets mediaPath and is added through the mediaPath branch, because pendingPaths
                // is empty.
                if (data.getClipData() != null) {
                    int count = data.getClipData().getItemCount();
                    for (; index < count; index++) {
                        Uri imageUri = data.getClipData().getItemAt(index).getUri();
                        mediaPath = getPathFromUri(imageUri);
                        addCapturedMedia(index);
                    }
                } else if (data.getData() != null) {
                    Uri uri = data.getData();
                    mediaPath = getPathFromUri(uri);
                    addCapturedMedia(0);
                }
            }
        }

    }

    /**
     * Null in, null out. Otherwise it asks the content resolver for the DATA column and returns
     * the first row's value. If the query returns no cursor, it falls back to the URI's own path.
     */
    public final String getPathFromUri(Uri uri) {
        if (uri == null) {
            return null;
        } else {
            Cursor cursor = null;
            String[] projection = {MediaStore.Images.Media.DATA};
            cursor = this.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                return cursor.getString(column_index);
            } else {
                return uri.getPath();
            }
        }
    }

    /**
     * Wraps a path in a placeholder EventGallery with id 0 and an AlbumItem with position -1,
     * which the selection code keeps out of selectedPositions. The path is pendingPaths at index
     * when that list has entries, and mediaPath otherwise. The adapter shares mediaItems, and the
     * whole grid is redrawn.
     */
    public final void addCapturedMedia(int index) {
        AlbumItem item;

        if (pendingPaths.size() > 0) {
            EventGallery i = new EventGallery(0, null, null, null, null, 0, null, null, pendingPaths.get(index), null, null);
            item = new AlbumItem(i, false, true, true, -1);
            mediaItems.add(item);
        } else {
            EventGallery i = new EventGallery(0, null, null, null, null, 0, null, null, mediaPath, null, null);
            item = new AlbumItem(i, false, true, true, -1);
            mediaItems.add(item);
        }

        adapter.items = mediaItems;
        mediaItems.size();
        adapter.notifyDataSetChanged();
        if (mediaItems.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
        }

    }

    /**
     * Dismisses any dialog, then routes the reply by the tag of requestHelper's latest request. A
     * GET reply that has an "id" is parsed by Gson into an Event and appended through loadAlbum. A
     * DELETE reply with code 200 clears albums, selectedPositions and mediaItems and leaves
     * selection mode before fetching again, so loadAlbum starts from an empty mediaItems.
     */
    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        try {

            if (requestHelper.request.getTag().equals("REQUEST_TAG")) {

                if (jsonObject.has("id")) {

                    Gson jsonParser = new Gson();
                    Event event = jsonParser.fromJson(jsonObject.toString(), Event.class);
                    loadAlbum(event);

                }
            } else if (requestHelper.request.getTag().equals("DELETE_TAG")) {

                if (jsonObject.has("code") && jsonObject.getInt("code") == 200) {
                    albums.clear();
                    selectedPositions.clear();
                    mediaItems.clear();
                    adapter.notifyDataSetChanged();
                    itemCountLayout.setVisibility(View.GONE);
                    itemMoreLayout.setVisibility(View.VISIBLE);
                    selectionMode = false;
                    adapter.notifyDataSetChanged();
                    fetchAlbumFromServer();
                }
            }

        } catch (JSONException e) {
            // A reply without the expected fields, or with a malformed code, is only logged, and
            // the grid stays as it was.
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the dialog left over from a delete, then passes the error to
     * NetworkUtils.handleVolleyError with the application context.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        app.network.NetworkUtils.handleVolleyError(getApplication(), error);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
