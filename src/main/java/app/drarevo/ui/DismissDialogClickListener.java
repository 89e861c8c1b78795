/*
 * Dismisses the owning GuestPreviewDialog's dialog when the view this listener is set on is
 * clicked.
 */
package app.drarevo.ui;

import android.view.View;

public class DismissDialogClickListener implements View.OnClickListener {

    public final GuestPreviewDialog owner;

    public DismissDialogClickListener(GuestPreviewDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // While owner.getDialog() is null, the click does nothing.
        if (null != owner.getDialog()) {
            owner.getDialog().dismiss();
        }
    }
}
