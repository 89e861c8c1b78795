/*
 * Watches the vehicleDigitFour box and, whenever it holds text after a change, runs a rightward
 * focus search from it.
 */
package app.visitor.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lorvarel.godrej_properties.ResidentUser.Visitor.activity.NewExpectedVisitorInDetailView;

public class ExpectedVisitorFieldFourWatcher implements TextWatcher {
    public final NewExpectedVisitorInDetailView view;

    public ExpectedVisitorFieldFourWatcher(NewExpectedVisitorInDetailView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The null check guards against the watcher firing before the screen has bound its views;
        // the length test skips changes that leave the box empty.
        if (view.vehicleDigitFour != null && view.vehicleDigitFour.length() > 0) {
            // The search result is not used, so focus stays in this box.
            view.vehicleDigitFour.focusSearch(View.FOCUS_RIGHT);
        }
    }

    @Override
    public void afterTextChanged(Editable stringWatcher) {
    }
}
