/*
 * Shows or hides the order screen's proceed card whenever the search text changes. The typed text
 * itself is ignored; only the activity's current itemCount decides.
 */
package app.restaurant.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lorvarel.godrej_properties.ResidentUser.Restaurent.Activity.BookRestaurantOrderActivity;

public class BookOrderSearchWatcher implements TextWatcher {
    public final BookRestaurantOrderActivity activity;

    public BookOrderSearchWatcher(BookRestaurantOrderActivity activity) {
        this.activity = activity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A count of 0 hides the card, and any other value, negative included, shows it.
        if (activity.itemCount == 0) {
            activity.cardProceed.setVisibility(View.GONE);
        } else {
            activity.cardProceed.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
