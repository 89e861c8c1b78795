/*
 * Keeps the review screen's proceed card in step with the activity's itemCount whenever the
 * watched text changes. The text is not read.
 */
package app.restaurant.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lorvarel.godrej_properties.ResidentUser.Restaurent.Activity.ReviewOrderActivity;

public class ReviewVisibilityWatcher implements TextWatcher {
    public final ReviewOrderActivity activity;

    public ReviewVisibilityWatcher(ReviewOrderActivity activity) {
        this.activity = activity;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any nonzero itemCount, negative included, makes the card visible; only exactly 0 hides
        // it.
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
