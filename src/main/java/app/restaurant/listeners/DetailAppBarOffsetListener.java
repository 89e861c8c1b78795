package app.restaurant.listeners;

import com.google.android.material.appbar.AppBarLayout;
import com.lorvarel.godrej_properties.ResidentUser.Restaurent.Activity.RestaurantDetailActivity;

public class DetailAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final RestaurantDetailActivity activity;

    public DetailAppBarOffsetListener(RestaurantDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset beyond 200 in either direction sets menuEnabled false. Both branches
        // invalidate the options menu so it is rebuilt for the new state.
        if (Math.abs(verticalOffset) > 200) {
            activity.menuEnabled = false;
            activity.invalidateOptionsMenu();
        } else {
            activity.menuEnabled = true;
            activity.invalidateOptionsMenu();
        }
    }
}
