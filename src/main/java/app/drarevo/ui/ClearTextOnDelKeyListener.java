package app.drarevo.ui;

import android.view.KeyEvent;
import android.view.View;

public class ClearTextOnDelKeyListener implements View.OnKeyListener {

    public final VisitorDetailPreviewDialog owner;

    public ClearTextOnDelKeyListener(VisitorDetailPreviewDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The action is not checked, so DEL clears firstInput on both press and release. Returning
        // false leaves the key unconsumed.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            owner.firstInput.getText().clear();
        }

        return false;
    }
}
