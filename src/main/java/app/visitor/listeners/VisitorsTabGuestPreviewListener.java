/*
 * Replaces the visitor creation dialog with the guest preview dialog, shown through the tab
 * screen's support fragment manager and marked as a guest entry.
 */
package app.visitor.listeners;

import android.os.Bundle;
import android.view.View;

import com.lorvarel.godrej_properties.ResidentUser.Visitor.activity.VisitorsTabActivity;

import app.drarevo.ui.GuestPreviewDialog;

public class VisitorsTabGuestPreviewListener implements View.OnClickListener {
    public final VisitorsTabActivity activity;

    public VisitorsTabGuestPreviewListener(VisitorsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.visitorCreationDialog.dismiss();
        Bundle arguments = new Bundle();
        GuestPreviewDialog previewFragment = new GuestPreviewDialog();
        // visitor_type set to Guest is the only argument handed to the dialog.
        arguments.putString("visitor_type", "Guest");
        previewFragment.setArguments(arguments);
        // Every preview listener in this package uses the tag PreviewDialog, so a lookup by that
        // tag cannot tell which dialog is showing.
        previewFragment.show(activity.getSupportFragmentManager(), "PreviewDialog");
    }
}
