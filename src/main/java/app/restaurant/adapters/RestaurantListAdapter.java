/*
 * Shows restaurants in a RecyclerView with name, decoded opening hours and a cover image loaded
 * through Glide. Each row's clickable layout carries its position as a tag. The shared
 * RestaurantOpenClickListener reads that tag back to decide which Restaurant to open. Binding
 * errors are printed and swallowed, so a bad record leaves a partly filled row.
 */
package app.restaurant.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.lorvarel.godrej_properties.R;

import app.callback.view.ViewIndexCallback;
import app.model.restaurant.details.Restaurant;

import java.net.URLDecoder;
import java.util.ArrayList;

public class RestaurantListAdapter extends RecyclerView.Adapter {
    public ArrayList<Restaurant> restaurants;
    public Context context;
    public ViewIndexCallback loader;

    public RestaurantListAdapter(ArrayList<Restaurant> restaurants, Context context) {
        this.restaurants = restaurants;
        this.context = context;
        this.loader = loader;
    }

    @Override
    public int getItemCount() {
        return restaurants.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates RestaurantViewHolder instances.
        RestaurantViewHolder h = (RestaurantViewHolder) holder;
        try {
            Restaurant restaurant = restaurants.get(position);
            h.nameView.setText(restaurant.name);
            // URLDecoder turns %xx escapes into characters and '+' into a space; for example,
            // "10%3A00+AM" becomes "10:00 AM". A malformed escape or a null value throws, and the
            // catch below absorbs it.
            h.openingDetailsView.setText(URLDecoder.decode(restaurant.timings));
            h.nameView.setText(restaurant.name);

            // An empty coverImages list shows the bundled no_image drawable; otherwise only the
            // first image's document is loaded.
            if (restaurants.get(position).coverImages.size() == 0) {
                Glide.with(context).load(R.drawable.no_image).into(h.imageView);
            } else {
                // skipMemoryCache(true) keeps this image out of Glide's memory cache, so each bind
                // loads it again; centerCrop fills the view and trims the overflow.
                Glide.with(context).load(restaurant.coverImages.get(0).document).apply(new RequestOptions().skipMemoryCache(true).centerCrop()).into(h.imageView);
            }

            // The position stored here is what RestaurantOpenClickListener casts back to an int.
            h.detailsLayout.setTag(position);
            // A new listener is created per bind but holds only the adapter, because the row is
            // found through the view tag.
            h.detailsLayout.setOnClickListener(new RestaurantOpenClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.restaurant_list, parent, false);
        return new RestaurantViewHolder(view);
    }

    public class RestaurantViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, openingDetailsView;
        public RelativeLayout detailsLayout;
        public ImageView imageView;

        /**
         * Looks up the views once per inflated row; onBindViewHolder fills them on every bind.
         */
        public RestaurantViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.getResturantName);
            openingDetailsView = view.findViewById(R.id.openingDetails);
            TextView openTimeView = view.findViewById(R.id.txtOpenTime);
            TextView foodOrderView = view.findViewById(R.id.mTxtFoodOrder);
            detailsLayout = view.findViewById(R.id.onClickResturantDetails);
            imageView = view.findViewById(R.id.headerAppCompatImage);
        }
    }
}
