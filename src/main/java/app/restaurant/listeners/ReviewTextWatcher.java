/*
 * Makes the review screen recompute its totals on every edit of the field it watches. The text is
 * not read here; calculateTotals gets its own inputs.
 */
package app.restaurant.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorvarel.godrej_properties.ResidentUser.Restaurent.Activity.ReviewOrderActivity;

public class ReviewTextWatcher implements TextWatcher {
    public final ReviewOrderActivity activity;

    public ReviewTextWatcher(ReviewOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs on every single character change, so typing "12" calls calculateTotals twice.
        activity.calculateTotals();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
