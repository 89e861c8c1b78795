/*
 * Moves the table-booking screen's image pager one page forward each time it runs, wrapping back
 * to the start. It reads and updates the activity's currentPage.
 */
package app.restaurant.listeners;

import com.lorvarel.godrej_properties.ResidentUser.Restaurent.Activity.BookRestaurantTableActivity;

public class BookTableAutoScrollTask implements Runnable {
    public final BookRestaurantTableActivity activity;

    public BookTableAutoScrollTask(BookRestaurantTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The counter restarts at 0 when it equals slideCount - 1; e.g. 4 images give pages 0, 1,
        // 2, 0, ...
        if (activity.currentPage == activity.slideCount - 1) {
            activity.currentPage = 0;
        }
        // Post-increment shows the current page and stores the next one for the following run; the
        // true argument makes the pager scroll smoothly.
        activity.imagePager.setCurrentItem(activity.currentPage++, true);
    }
}
