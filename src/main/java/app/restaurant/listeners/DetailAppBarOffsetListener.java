package app.restaurant.listeners;

import com.google.android.material.appbar.AppBarLayout;
import com.lorvarel.godrej_properties.ResidentUser.Restaurent.Activity.RestaurantDetailActivity;

public class DetailAppBarOffsetListener implements AppBarLayout.c_2 {
    public final RestaurantDetailActivity activity;

    public DetailAppBarOffsetListener(RestaurantDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset beyond 200 in either direction sets isCollapsed false. Both branches
        // invalidate the options menu so it is rebuilt for the new state.
        if (Math.abs(verticalOffset) > 200) {
            activity.isCollapsed = false;
            activity.invalidateOptionsMenu();
        } else {
            activity.isCollapsed = true;
            activity.invalidateOptionsMenu();
        }
    }
}
