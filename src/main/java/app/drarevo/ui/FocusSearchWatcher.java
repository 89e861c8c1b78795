/*
 * Text watcher that, on each change, looks for the view to the right of the dialog's secondField
 * once that field holds text.
 */
package app.drarevo.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class FocusSearchWatcher implements TextWatcher {
    public final GuestPreviewDialog form;

    public FocusSearchWatcher(GuestPreviewDialog form) {
        this.form = form;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The test reads secondField, not the changed text s, and the view that focusSearch finds
        // is not focused here.
        if (form.secondField != null && form.secondField.length() > 0) {
            form.secondField.focusSearch(View.FOCUS_RIGHT);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void afterTextChanged(Editable s) {

    }
}
