package app.restaurant.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.ResidentUser.Restaurent.Activity.RestaurantDetailActivity;

public class DetailRecyclerScrollListener extends RecyclerView.OnScrollListener {
    public final RestaurantDetailActivity activity;

    public DetailRecyclerScrollListener(RestaurantDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // While menuEnabled is false, every scroll event makes the call below with 0 on the
        // activity's recycler view.
        if (!activity.menuEnabled) {
            int childCount = activity.restaurantRecyclerView.getChildCount();
            if (childCount >= 0) {
                activity.restaurantRecyclerView.scrollToPosition(0);
            }
        }
    }
}
