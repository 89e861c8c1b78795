/*
 * Clears the first vehicle-number digit box when the delete key goes down.
 */
package app.visitor.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.lorvarel.godrej_properties.ResidentUser.Visitor.activity.NewExpectedVisitorInDetailView;

public class ExpectedVisitorClearFieldOneKeyListener implements View.OnKeyListener {
    public final NewExpectedVisitorInDetailView view;

    public ExpectedVisitorClearFieldOneKeyListener(NewExpectedVisitorInDetailView view) {
        this.view = view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN half of a delete press acts, so one press clears once and not again
        // on key-up.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            view.vehicleDigitOne.getText().clear();
        }
        // Returning false leaves the event unconsumed, so the view's own delete handling still
        // runs after the clear.
        return false;
    }
}
