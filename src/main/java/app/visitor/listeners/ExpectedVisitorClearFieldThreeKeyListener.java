/*
 * Clears the third vehicle-number digit box on a delete key-down and moves focus to the view on
 * its left, so repeated backspaces step back through the digit boxes.
 */
package app.visitor.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.lorvarel.godrej_properties.ResidentUser.Visitor.activity.NewExpectedVisitorInDetailView;

public class ExpectedVisitorClearFieldThreeKeyListener implements View.OnKeyListener {
    public final NewExpectedVisitorInDetailView view;

    public ExpectedVisitorClearFieldThreeKeyListener(NewExpectedVisitorInDetailView view) {
        this.view = view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            view.vehicleDigitThree.getText().clear();
            // The clear happens before the focus moves, so the box is already empty when focus
            // leaves it.
            view.vehicleDigitThree.focusSearch(View.FOCUS_LEFT).requestFocus();
        }
        // False lets the key event continue to the view's default handling.
        return false;
    }
}
