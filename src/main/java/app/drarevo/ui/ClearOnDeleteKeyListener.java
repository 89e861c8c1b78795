/*
 * Empties the dialog's primaryField whenever the delete key is reported, on both key down and key
 * up.
 */
package app.drarevo.ui;

import android.view.KeyEvent;
import android.view.View;

public class ClearOnDeleteKeyListener implements View.OnKeyListener {
    public final GuestPreviewDialog form;

    public ClearOnDeleteKeyListener(GuestPreviewDialog form) {
        this.form = form;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL)
            form.primaryField.getText().clear();
        // Returning false leaves the event to the view's normal key handling.
        return false;
    }
}
