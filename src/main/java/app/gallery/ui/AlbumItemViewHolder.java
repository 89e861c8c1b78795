/*
 * Holds the views of one album cell and turns checkbox changes into selection reports. The
 * constructor looks up the child views once, sends long clicks on the image area to the activity,
 * and tints the image progress bar. A checkbox change that differs from the bound item's selected
 * flag updates the item and the cell through setSelectionState and reports type 1 to the
 * SelectionListener. The adapter must set albumItem during binding before any checkbox change
 * happens, because the listener reads it.
 */
package app.gallery.ui;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.Gallery.activity.GallaryAlbumItemActivity;

public class AlbumItemViewHolder extends RecyclerView.ViewHolder {

    public CheckBox checkBox;
    public TextView nameView;
    public TextView dateView;
    public ImageView imageView;
    public ImageView uploadIcon;
    public RelativeLayout imageLayout;
    public ProgressBar smallProgressBar, imageProgressBar;
    public AlbumItem albumItem;
    /**
     * Only ever set to false, on the deselect path of the checkbox listener.
     */
    public boolean selected;
    public SelectionListener selectionListener;
    /**
     * Holds the position given in the last setSelectionState call; the checkbox listener reports
     * this value.
     */
    public int selectedPosition;

    public AlbumItemViewHolder(View v, SelectionListener eventListener, GallaryAlbumItemActivity mGallaryAlbumItemActivity) {
        super(v);

        this.selectionListener = eventListener;
        LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.linearLayout);
        nameView = (TextView) v.findViewById(R.id.mTextViewName);
        dateView = (TextView) v.findViewById(R.id.mTextViewDate);
        imageView = (ImageView) v.findViewById(R.id.mImageView);
        smallProgressBar = (ProgressBar) v.findViewById(R.id.mProgressBarSmallView);
        uploadIcon = (ImageView) v.findViewById(R.id.mImageUpload);
        VideoView mVideoView = (VideoView) v.findViewById(R.id.mVideoView);
        imageLayout = (RelativeLayout) v.findViewById(R.id.mImageLayout);
        RelativeLayout videoLayout = (RelativeLayout) v.findViewById(R.id.mVideoLayout);
        imageProgressBar = (ProgressBar) v.findViewById(R.id.progressBarImage);
        checkBox = (CheckBox) v.findViewById(R.id.mCheckBox);

        imageLayout.setOnLongClickListener(mGallaryAlbumItemActivity);

        // mutate gives this bar its own drawable, so the tint does not spread to other views that
        // share the same drawable state.
        Drawable mDrawable = imageProgressBar.getProgressDrawable().mutate();
        mDrawable.setColorFilter(Color.rgb(61, 194, 177), PorterDuff.Mode.SRC_IN);
        // The tinted progress drawable is also used as the indeterminate drawable, so both modes
        // show the same color.
        imageProgressBar.setIndeterminateDrawable(mDrawable);


        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A bind that shows the item's own state changes nothing.
                if (isChecked == albumItem.selected) {
                    return;
                }
                // Deselect only when the item is already selected and getItemViewType() is 2.
                // Every other case selects. Both paths report longClick false and type 1.
                if (albumItem.selected && getItemViewType() == 2) {
                    selected = false;
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a layout is
                    // pending, and that value is then stored and reported.
                    setSelectionState(false, getAdapterPosition());
                    selectionListener.onSelectionChanged(albumItem, false, 1, selectedPosition);
                } else {
                    setSelectionState(true, getAdapterPosition());
                    selectionListener.onSelectionChanged(albumItem, false, 1, selectedPosition);
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setSelectionState(boolean selected, int position) {

        selectedPosition = position;

        if (selected) {
            checkBox.setVisibility(View.VISIBLE);
            imageLayout.setBackgroundColor(0xFFcccccc);
        } else {
            imageLayout.setBackground(null);
        }

        albumItem.selected = selected;
        albumItem.position = position;
        checkBox.setChecked(selected);
    }

    /**
     * Type 0 is used by the adapter for a tap outside selection mode; type 1 is used here for a
     * checkbox change.
     */
    public interface SelectionListener {
        void onSelectionChanged(AlbumItem albumItem, boolean longClick, int type, int position);
    }

}
