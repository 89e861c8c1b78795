/*
 * Shows service-provider categories as cards, each with a circular icon and a name, and highlights
 * at most one as selected. Taps only report the view and current adapter position to the
 * ViewIndexCallback; the adapter never changes selectedPosition itself. The caller must set
 * selectedPosition and refresh the affected rows for the highlight to move.
 */
package app.resident.visitor.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorvarel.godrej_properties.R;

import java.util.ArrayList;

import app.callback.view.ViewIndexCallback;
import app.category.Category;

public class ServiceProviderAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<Category> items;
    /**
     * -1 matches no row, so nothing is highlighted until the caller picks one.
     */
    public int selectedPosition = -1;
    public ViewIndexCallback listener;

    public ServiceProviderAdapter(Context context, ViewIndexCallback listener, ArrayList<Category> items) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ServiceProviderViewHolder viewHolder = (ServiceProviderViewHolder) holder;
        // A null or empty iconUrl skips Glide and shows the loading drawable straight away.
        if (items.get(position).iconUrl != null && !items.get(position).iconUrl.equals("")) {
            // ALL caches both the downloaded file and the circle-cropped result on disk. HIGH
            // priority puts these icon loads ahead of normal requests.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.loading)
                    .circleCrop()
                    .priority(Priority.HIGH);
            Glide.with(context).load(items.get(position).iconUrl)
                    .apply(options)
                    .into(viewHolder.categoryImage);
        }else {
            viewHolder.categoryImage.setImageResource(R.drawable.loading);
        }

        // Both branches set the background and the tick's visibility, so a recycled card never
        // keeps the highlight from the row it showed before.
        if(selectedPosition==position) {
            viewHolder.cardView.setBackground(context.getResources().getDrawable(R.drawable.border_fine_edittext_layout));
            viewHolder.selectedImage.setVisibility(View.VISIBLE);

        }else {
            viewHolder.selectedImage.setVisibility(View.GONE);
            viewHolder.cardView.setBackground(context.getResources().getDrawable(R.drawable.border));
        }

        viewHolder.nameText.setText(items.get(position).name);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_provider_child, parent, false);
        return new ServiceProviderViewHolder(itemView, listener);
    }

    public class ServiceProviderViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public ImageView categoryImage,selectedImage;
        public TextView nameText;

        public ViewIndexCallback listener;

        public ServiceProviderViewHolder(View itemView, ViewIndexCallback listener) {
            super(itemView);

            this.listener = listener;

            cardView = itemView.findViewById(R.id.mImageServiceCategory);
            categoryImage = itemView.findViewById(R.id.mCategoryImage);
            nameText = itemView.findViewById(R.id.mTxtImageCategoryName);
            selectedImage = itemView.findViewById(R.id.selectedImageCategory);

            // The position is read at click time and is -1 if the row's item is gone before the
            // next layout; the callback gets that value unchanged.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onViewIndexSelected(view, getAdapterPosition());
                }
            });
        }
    }
}
