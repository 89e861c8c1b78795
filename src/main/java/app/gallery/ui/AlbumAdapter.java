/*
 * Binds album items to RecyclerView cells for the album activity and passes selection events
 * between the cells and an outer listener. On each bind, the activity's selectionMode flag decides
 * whether a tap reports a plain selection or toggles the cell's checkbox. The same bind draws the
 * picture either from a local file with its EXIF rotation applied or from a remote path through
 * ProgressImageLoader. Each view holder reports checkbox changes back to this adapter as its
 * SelectionListener. onSelectionChanged adjusts the items' selected flags in list mode and then
 * forwards the event to the outer listener.
 */
package app.gallery.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.Gallery.activity.GallaryAlbumItemActivity;

import app.util.UrlBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.ui.util.ProgressImageLoader;
import app.callback.view.EmptyMarker;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter is also each holder's SelectionListener, so checkbox changes pass through
 * onSelectionChanged here before they reach the outer listener.
 */
public class AlbumAdapter extends RecyclerView.Adapter implements AlbumItemViewHolder.SelectionListener {


    /**
     * Decides the view type (2 for grid, 1 for list) and whether onSelectionChanged clears other
     * selections; both view types inflate the same layout.
     */
    public boolean gridMode = false;
    public AlbumItemViewHolder.SelectionListener selectionListener;
    /**
     * Read on every bind for selectionMode, and passed to each new holder as the long-click
     * listener of its image area.
     */
    public GallaryAlbumItemActivity activity;
    /**
     * Holds the caller's list itself, so selected and position flags changed here are visible to
     * anyone holding the same list.
     */
    public ArrayList<AlbumItem> items;
    /**
     * Sent as album_id in the payload that uploadFile builds.
     */
    public int albumId;

    /**
     * The context is cast to GallaryAlbumItemActivity, so any other context throws
     * ClassCastException here.
     */
    public AlbumAdapter(Context context, AlbumItemViewHolder.SelectionListener selectionListener, EmptyMarker emptyMarker, ArrayList<AlbumItem> items, boolean gridMode, int albumId) {
        this.selectionListener = selectionListener;
        this.gridMode = gridMode;
        this.albumId = albumId;
        SharedPreferences mSharedPreferences = context.getSharedPreferences("LORVAREL_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        this.items = items;
        activity = (GallaryAlbumItemActivity) context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (gridMode) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Hides the name, date and image progress views on every bind, so recycled cells never keep
     * them from an earlier item. An exception anywhere in the bind ends it early without
     * propagating, and the cell keeps whatever had been set up to that point.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {


        try {
            final AlbumItemViewHolder albumHolder = (AlbumItemViewHolder) holder;
            String name = items.get(position).imagePath.length() > 0 ? "" : "";
            final AlbumItem item = items.get(position);
            String path = item.imagePath;
            // The holder keeps the bound item so that its checkbox listener and setSelectionState
            // change this item's flags.
            albumHolder.albumItem = item;

            albumHolder.nameView.setVisibility(View.GONE);

            albumHolder.dateView.setVisibility(View.GONE);

            albumHolder.imageProgressBar.setVisibility(View.GONE);

            // When the activity's selectionMode is false, a tap reports type 0. Otherwise cells act as
            // checkboxes.
            if (activity.selectionMode == false) {
                albumHolder.checkBox.setVisibility(View.GONE);
                albumHolder.imageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reported position is the one captured at bind time, not a position
                        // looked up when the tap happens.
                        selectionListener.onSelectionChanged(item, false, 0, position);
                    }
                });
            } else {

                // Recycled holders can still be checked from their previous item. Show this
                // item's own selection state instead.
                albumHolder.checkBox.setChecked(item.selected);
                albumHolder.checkBox.setVisibility(View.VISIBLE);
                albumHolder.imageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calling setChecked also fires the holder's checked-change listener, so
                        // that listener updates the item and reports to this adapter before
                        // setSelectionState runs here.
                        if (albumHolder.checkBox.isChecked()) {
                            albumHolder.checkBox.setChecked(false);
                            albumHolder.setSelectionState(false, position);
                        } else if (albumHolder.checkBox.isChecked() == false) {
                            albumHolder.checkBox.setChecked(true);
                            albumHolder.setSelectionState(true, position);
                        }
                    }
                });

            }

            // Local items are drawn from their file path. With needsUpload true, the upload
            // payload is built right away during the bind and the icon is hidden; with it false,
            // the icon is shown and a tap on it builds the payload.
            if (albumHolder.albumItem.local) {

                if (albumHolder.albumItem.needsUpload) {
                    albumHolder.uploadIcon.setVisibility(View.GONE);
                    showRotatedImage(albumHolder, item.imagePath);
                    uploadFile(new File(item.imagePath));
                } else {
                    albumHolder.uploadIcon.setVisibility(View.VISIBLE);
                    showRotatedImage(albumHolder, item.imagePath);

                }

            } else {
                albumHolder.uploadIcon.setVisibility(View.GONE);
                // ALL keeps both the original and the resized remote image in Glide's disk cache,
                // and HIGH priority moves visible cells ahead of other queued loads.
                com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(com.bumptech.glide.Priority.HIGH);
                ProgressImageLoader loader = new ProgressImageLoader(albumHolder.imageView, albumHolder.smallProgressBar, "GALLERY_ALBUM", 10);
                loader.load(path, options);
            }

            // Set on every bind, whatever the item's kind, but the icon can only be tapped where
            // the branch above made it visible.
            albumHolder.uploadIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ProgressBar progressBar = albumHolder.imageProgressBar;

                    final ImageView imageView = albumHolder.uploadIcon;
                    uploadFile(new File(item.imagePath));
                }
            });
        } catch (Exception e) {
            String error = e.getMessage();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = R.layout.layout_gallary_child_copy;
        View v = UrlBuilder.inflate(parent, layout, parent, false);
        AlbumItemViewHolder vh = new AlbumItemViewHolder(v, this, activity);
        return vh;
    }

    // Builds the upload payload for the file; the payload is not sent anywhere.
    public final void uploadFile(File file) {
        try {
            JSONObject feedbackJsonObject = new JSONObject();
            feedbackJsonObject.put("album_id", albumId);
            feedbackJsonObject.put("item_name", file.getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps EXIF ROTATE_90, ROTATE_180 and ROTATE_270 to those degree values; any other tag,
     * including the flipped ones, gives 0. The full-size bitmap (inSampleSize 1) is then rotated
     * by the matrix, so a 4000x3000 file tagged ROTATE_90 is shown at 3000x4000. An IOException
     * leaves the view with its earlier image. If decodeStream returns null, createBitmap throws a
     * NullPointerException, which is not caught here and reaches the caller.
     */
    public final void showRotatedImage(AlbumItemViewHolder holder, String selectedImage) {

        try {

            File imageFile = new File(selectedImage);
            ExifInterface ei = new ExifInterface(imageFile.getPath());
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            int rotate = 0;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
                rotate = 90;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                rotate = 180;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
                rotate = 270;

            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);

            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inSampleSize = 1;
            o.inJustDecodeBounds = false;
            FileInputStream inputStream = new FileInputStream(imageFile);
            Bitmap bm = BitmapFactory.decodeStream(inputStream, null, o);
            inputStream.close();
            Bitmap rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);

            holder.imageView.setImageBitmap(rotatedBitmap);
        } catch (IOException ex) {
            ex.getMessage();
            ex.printStackTrace();
        }
    }

    /**
     * The ID is the adapter position, so an item's ID changes whenever items before it are added
     * or removed.
     */
    @Override
    public long getItemId(int position) {
        // Use this to figure out the stable ID, or return position
        return position;
    }

    /**
     * In list mode, every other selected item is cleared and the reported item stays selected only
     * if its own flag is already true. Each item whose flag is set here is given the reported
     * position. Example: A is selected and B is reported with selected true; A is cleared, B stays
     * selected, and both get B's position. Items are matched with equals. notifyDataSetChanged
     * then rebinds every cell so the checkboxes follow the flags. Grid mode leaves the flags as
     * the holders set them.
     */
    @Override
    public void onSelectionChanged(AlbumItem albumItem, boolean longClick, int type, int position) {
        if (!gridMode) {
            for (AlbumItem temp : items) {
                if (!temp.equals(albumItem) && temp.selected) {
                    temp.selected = false;
                    temp.position = position;
                } else if (temp.equals(albumItem) && albumItem.selected) {
                    temp.selected = true;
                    temp.position = position;
                }
            }
            notifyDataSetChanged();
        }
        selectionListener.onSelectionChanged(albumItem, longClick, type, position);
    }
}
