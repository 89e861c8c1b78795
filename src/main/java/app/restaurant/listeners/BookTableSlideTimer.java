/*
 * Same body as BookTableAutoScrollTimer: each timer tick posts slideRunnable to the activity's
 * handler and does nothing else.
 */
package app.restaurant.listeners;

import com.lorvarel.godrej_properties.ResidentUser.Restaurent.Activity.BookRestaurantTableActivity;

import java.util.TimerTask;

public class BookTableSlideTimer extends TimerTask {
    public final BookRestaurantTableActivity activity;
    public BookTableSlideTimer(BookRestaurantTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.post(activity.slideRunnable);
    }
}
