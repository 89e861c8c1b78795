/*
 * Advances the restaurant detail screen's image pager one page per run. With pageCount 3 it shows
 * pages 0, 1, 0, 1, because the counter resets when it reaches 2.
 */
package app.restaurant.listeners;

import com.lorvarel.godrej_properties.ResidentUser.Restaurent.Activity.RestaurantDetailActivity;

public class DetailAutoScrollTask implements Runnable {
    public final RestaurantDetailActivity activity;

    public DetailAutoScrollTask(RestaurantDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.currentPage == activity.pageCount - 1) {
            activity.currentPage = 0;
        }
        // Post-increment shows the current page and saves the next one; true makes the pager
        // scroll smoothly.
        activity.imagePager.setCurrentItem(activity.currentPage++, true);
    }
}
