/*
 * Shows gallery images grouped under date headers using the sectioned RecyclerView library; the
 * base class receives the section list and calls back here to create and bind header and child
 * rows. Headers show each section's title passed through the date formatter. Children show one
 * image loaded by Glide, with the layout's name, date and progress views hidden. Each bound image
 * gets a ChildClickListener, which reads this adapter's callback field on every click and reports
 * the image's group and child positions to it.
 */
package gallery.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.gallery.model.GalleryImage;
import app.ui.util.DateTimeUtils;
import app.callback.ViewPositionCallback;
import com.intrusoft.sectionedrecyclerview.Section;
import com.intrusoft.sectionedrecyclerview.SectionRecyclerViewAdapter;

import java.util.List;

public class SectionedGalleryAdapter extends SectionRecyclerViewAdapter {


    public Context context;
    /**
     * ChildClickListener reads this on every click, so replacing it changes where later clicks go,
     * including clicks on rows that are already bound.
     */
    public ViewPositionCallback callback;

    public SectionedGalleryAdapter(Context context, List<GallerySection> sectionList, ViewPositionCallback callback) {
        super(sectionList);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_gallary_child_copy, parent, false);
        return new ChildViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateSectionViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_gallary_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, Object object) {
        // The library passes the child item as an Object; the sections given to the constructor
        // hold GalleryImage items, so the cast matches them.
        final GalleryImage galleryImage = (GalleryImage) object;
        ChildViewHolder childViewHolder = (ChildViewHolder) holder;
        childViewHolder.nameText.setVisibility(View.GONE);
        childViewHolder.dateText.setVisibility(View.GONE);

        // Crops the image to fill the view and shows the loading drawable until the URL has been
        // fetched.
        Glide.with(context)
                .load(galleryImage.url)
                .apply(new RequestOptions().centerCrop()
                        .placeholder(R.drawable.loading))
                .into(childViewHolder.image);
        childViewHolder.image.setOnClickListener(new ChildClickListener(this, groupPosition, childPosition));
        // The progress bar is hidden even before the image arrives, so the placeholder is the only
        // loading indicator shown.
        childViewHolder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onBindSectionViewHolder(RecyclerView.ViewHolder holder, int groupPosition, Section group) {

        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        // The cast holds because the constructor accepts only GallerySection lists.
        GallerySection galleryGroup = (GallerySection) group;
        headerViewHolder.titleText.setText(DateTimeUtils.normalizeDate(galleryGroup.title));

    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.mSectionTextView);
        }
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ProgressBar progressBar;
        public TextView nameText;
        public TextView dateText;

        public ChildViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.mTextViewName);
            dateText = itemView.findViewById(R.id.mTextViewDate);
            image = itemView.findViewById(R.id.mImageView);
            progressBar = itemView.findViewById(R.id.progressBarImage);
        }
    }
}
