/*
 * Identical to DetailAutoScrollTimer: each tick posts slideRunnable to the activity's handler and
 * does nothing else.
 */
package app.restaurant.listeners;

import com.lorvarel.godrej_properties.ResidentUser.Restaurent.Activity.RestaurantDetailActivity;

import java.util.TimerTask;

public class DetailSlideTimer extends TimerTask {
    public final RestaurantDetailActivity activity;

    public DetailSlideTimer(RestaurantDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.post(activity.slideRunnable);
    }
}
