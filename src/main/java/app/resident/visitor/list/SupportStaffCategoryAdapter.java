/*
 * Shows support-staff categories as cards with a circular icon and a name, one of which can be
 * drawn as selected. selectedPosition is set from outside. On each bind, the matching row gets the
 * fine border and a visible tick, and every other row gets the plain border with the tick gone.
 * Taps send the view and the row's current adapter position to the ViewIndexCallback, which must
 * update selectedPosition and refresh rows itself.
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
import app.model.staff.SocietyStaff;

public class SupportStaffCategoryAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<SocietyStaff> items;
    /**
     * Starts at -1, which equals no valid position, so no card is highlighted at first.
     */
    public int selectedPosition = -1;
    public ViewIndexCallback listener;

    public SupportStaffCategoryAdapter(Context context, ViewIndexCallback listener, ArrayList<SocietyStaff> items) {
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
        SupportStaffCategoryViewHolder viewHolder = (SupportStaffCategoryViewHolder) holder;
        // An icon load starts only for a non-empty iconUrl; otherwise the loading drawable is set
        // directly and stays.
        if (items.get(position).iconUrl != null && !items.get(position).iconUrl.equals("")) {
            // The circle crop is done once and cached on disk along with the source image, and
            // HIGH priority lets icons load ahead of other requests.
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

        // Setting both states on every bind keeps a reused holder from showing the tick or border
        // of its earlier row.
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
        // Inflates from the parent's context with attachToRoot false, leaving RecyclerView to
        // attach the row.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.support_staff_category_child, parent, false);
        return new SupportStaffCategoryViewHolder(itemView, listener);
    }

    public class SupportStaffCategoryViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public ImageView categoryImage,selectedImage;
        public TextView nameText;

        public ViewIndexCallback listener;

        public SupportStaffCategoryViewHolder(View itemView, ViewIndexCallback listener) {
            super(itemView);

            this.listener = listener;

            cardView = itemView.findViewById(R.id.mImageHelpdeskCategory);
            categoryImage = itemView.findViewById(R.id.mCategoryImage);
            nameText = itemView.findViewById(R.id.mTxtImageCategoryName);
            selectedImage = itemView.findViewById(R.id.selectedImageCategory);

            // The card is the only tap target. The position is read at click time and can be -1 if
            // the item was removed before the next layout.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onViewIndexSelected(view, getAdapterPosition());
                }
            });
        }
    }
}
