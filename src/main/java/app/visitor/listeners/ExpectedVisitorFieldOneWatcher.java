/*
 * Moves focus from the first vehicle-number digit box to the view on its right as soon as the box
 * holds any text, so digits can be typed one per box without tapping.
 */
package app.visitor.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lorvarel.godrej_properties.ResidentUser.Visitor.activity.NewExpectedVisitorInDetailView;

public class ExpectedVisitorFieldOneWatcher implements TextWatcher {
    public final NewExpectedVisitorInDetailView view;

    public ExpectedVisitorFieldOneWatcher(NewExpectedVisitorInDetailView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every text change; when a deletion leaves the box empty, the length test fails
        // and focus stays put.
        if (view.vehicleDigitOne != null && view.vehicleDigitOne.length() > 0) {
            View nextView = view.vehicleDigitOne.focusSearch(View.FOCUS_RIGHT);
            // focusSearch returns null when nothing focusable lies to the right, so the request is
            // skipped instead of throwing.
            if (nextView != null) {
                nextView.requestFocus();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable stringWatcher) {
    }
}
