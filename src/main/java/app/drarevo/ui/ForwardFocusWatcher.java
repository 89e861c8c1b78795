/*
 * Moves focus to the view right of the dialog's firstField whenever a text change leaves that
 * field non-empty, so typing advances to the next box.
 */
package app.drarevo.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class ForwardFocusWatcher implements TextWatcher {
    public final GuestPreviewDialog form;

    public ForwardFocusWatcher(GuestPreviewDialog form) {
        this.form = form;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (form.firstField != null && form.firstField.length() > 0) {
            View view = form.firstField.focusSearch(View.FOCUS_RIGHT);

            // focusSearch returns null when no focusable view lies to the right.
            if (view != null) {
                view.requestFocus();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
