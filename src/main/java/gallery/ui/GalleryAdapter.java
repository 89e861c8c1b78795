/*
 * Lists events as gallery album rows in a RecyclerView, showing each event's name, its formatted
 * creation date and the thumbnail of its first gallery image. Binding reads the event at the given
 * position from the shared items list and starts the thumbnail load. It then attaches a
 * GalleryClickListener that reports that position back through the callback. Holders are created
 * non-recyclable and each position has its own view type, so a bound row is not handed to another
 * position.
 */
package gallery.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.ui.util.ProgressImageLoader;
import app.ui.util.DateTimeUtils;
import app.event.model.Event;
import app.callback.view.ViewIndexCallback;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<Event> items;
    public ViewIndexCallback callback;

    public GalleryAdapter(Context context, ArrayList<Event> items, ViewIndexCallback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // Counts the same list that binding indexes, so the list must not shrink without a notify
        // call or binding can go out of range.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.nameText.setText(items.get(position).name);
        itemViewHolder.dateText.setText(DateTimeUtils.normalizeDate(items.get(position).createdAt));

        // Events with no gallery images skip the load and leave the image view as inflated;
        // galleries.get(0) would fail on an empty list.
        if (items.get(position).galleries.size() != 0) {
            RequestOptions imageRequestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).priority(com.bumptech.glide.Priority.HIGH);
            new ProgressImageLoader(itemViewHolder.image,
                    itemViewHolder.progressBar, "GALLERY_ALBUM", 10)
                    .load(items.get(position).galleries.get(0).thumb, imageRequestOptions);
        }
        itemViewHolder.container.setTag(position);
        // The position is fixed in the listener when the row is bound, so a click reports the
        // index this row was bound with.
        itemViewHolder.container.setOnClickListener(new GalleryClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_gallary_child, parent, false);
        RecyclerView.ViewHolder holder = new ItemViewHolder(view);
        // Together with one view type per position, this keeps each row's holder and its loaded
        // image from being reused for another event.
        holder.setIsRecyclable(false);
        return holder;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Every row gets its own view type
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ProgressBar progressBar;
        public TextView nameText;
        public TextView dateText;
        public LinearLayout container;


        public ItemViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.mTextViewName);
            dateText = itemView.findViewById(R.id.mTextViewDate);
            image = itemView.findViewById(R.id.mImageView);
            container = itemView.findViewById(R.id.linearLayout);
            progressBar = itemView.findViewById(R.id.mProgressBarSmallView);

        }
    }

}
