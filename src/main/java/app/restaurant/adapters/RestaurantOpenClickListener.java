/*
 * Opens RestaurantDetailActivity for the tapped restaurant row. It reads the row position from the
 * view tag and passes that Restaurant under the "data" key.
 */
package app.restaurant.adapters;

import android.content.Intent;
import android.view.View;

import com.lorvarel.godrej_properties.ResidentUser.Restaurent.Activity.RestaurantDetailActivity;

public class RestaurantOpenClickListener implements View.OnClickListener {
    public final RestaurantListAdapter adapter;

    public RestaurantOpenClickListener(RestaurantListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer set in onBindViewHolder; a view without one would fail here,
        // outside the try.
        int pos = (int) v.getTag();
        try {
            Intent intent = new Intent(adapter.context, RestaurantDetailActivity.class);
            // putExtra accepts a custom object like this only when its type is Serializable or
            // Parcelable.
            intent.putExtra("data", adapter.restaurants.get(pos));
            adapter.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
