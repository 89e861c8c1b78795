/*
 * Shows or hides the detail screen's proceed card on every edit of the search field. It leaves the
 * query alone, so the search itself has to be handled elsewhere.
 */
package app.restaurant.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lorvarel.godrej_properties.ResidentUser.Restaurent.Activity.RestaurantDetailActivity;

public class DetailSearchWatcher implements TextWatcher {
    public final RestaurantDetailActivity activity;

    public DetailSearchWatcher(RestaurantDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Only onTextChanged does any work; the before and after callbacks are empty on purpose, which
     * the TextWatcher contract requires them to exist.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The proceed card follows activity.itemCount, not s, so it stays hidden while the count
        // is 0.
        if (activity.itemCount == 0) {
            activity.proceedCard.setVisibility(View.GONE);
        } else {
            activity.proceedCard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
