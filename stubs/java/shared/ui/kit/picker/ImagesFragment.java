/*
 * Stand-in for the outside picker library shared.ui.kit.picker, which no registry serves. Not the
 * library's code: only what the app's picker screens call.
 */
package shared.ui.kit.picker;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorvarel.godrej_properties.GalleryView.GalleryViewActivity;
import com.lorvarel.godrej_properties.GalleryView.OpenGalleryActivity;
import com.lorvarel.godrej_properties.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The gallery picker's page of images: a grid of the device's images (MediaStore, newest first),
 * read once storage access is granted. A tap ticks an image, while fewer than
 * GalleryViewActivity.selectCount are ticked, or unticks it; the ticked paths are
 * OpenGalleryActivity.selectedImages, their number GalleryViewActivity.selectedCount, and the
 * screen's menu is rebuilt on each change.
 */
public class ImagesFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    public final ArrayList<String> paths = new ArrayList<>();
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        recyclerView.setAdapter(new ImageAdapter());
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            LoaderManager.getInstance(this).initLoader(0, null, this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(requireContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        paths.clear();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                if (cursor.getString(0) != null) {
                    paths.add(cursor.getString(0));
                }
            } while (cursor.moveToNext());
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    public class ImageAdapter extends RecyclerView.Adapter<ImageHolder> {

        @Override
        public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageHolder(getLayoutInflater().inflate(R.layout.item_image_pick, parent, false));
        }

        @Override
        public void onBindViewHolder(final ImageHolder holder, int position) {
            final String path = paths.get(position);
            Glide.with(ImagesFragment.this).load(new File(path)).centerCrop().into(holder.image);
            holder.check.setChecked(OpenGalleryActivity.selectedImages.contains(path));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> selected = OpenGalleryActivity.selectedImages;
                    if (selected.contains(path)) {
                        selected.remove(path);
                    } else if (selected.size() < GalleryViewActivity.selectCount) {
                        selected.add(path);
                    }
                    GalleryViewActivity.selectedCount = selected.size();
                    holder.check.setChecked(selected.contains(path));
                    requireActivity().invalidateOptionsMenu();
                }
            });
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final CheckBox check;

        public ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            check = itemView.findViewById(R.id.cb_image);
        }
    }
}
