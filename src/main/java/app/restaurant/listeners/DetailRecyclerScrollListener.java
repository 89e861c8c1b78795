package app.restaurant.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.ResidentUser.Restaurent.Activity.RestaurantDetailActivity;

public class DetailRecyclerScrollListener extends RecyclerView.r {
    public final RestaurantDetailActivity activity;

    public DetailRecyclerScrollListener(RestaurantDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void b(RecyclerView recyclerView, int dx, int dy) {
        // While isCollapsed is false, every scroll event makes the call below with 0 on the
        // activity's recycler view.
        if (!activity.isCollapsed) {
            int childCount = activity.recyclerView.getChildCount();
            if (childCount >= 0) {
                activity.recyclerView.m0(0);
            }
        }
    }
}
