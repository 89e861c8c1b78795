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
        // Only the press clears firstInput, so the release of a DEL pressed in the second field
        // leaves it. Returning false leaves the key unconsumed.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            owner.firstInput.getText().clear();
        }

        return false;
    }
}
