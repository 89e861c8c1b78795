/*
 * Replaces the visitor creation dialog with the visitor detail preview dialog, shown through the
 * tab screen's support fragment manager.
 */
package app.visitor.listeners;

import android.os.Bundle;
import android.view.View;

import com.lorvarel.godrej_properties.ResidentUser.Visitor.activity.VisitorsTabActivity;

import app.drarevo.ui.VisitorDetailPreviewDialog;

public class VisitorsTabGroupPreviewListener implements View.OnClickListener {
    public final VisitorsTabActivity activity;

    public VisitorsTabGroupPreviewListener(VisitorsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The creation dialog is dismissed first, so the two dialogs are never on screen together.
        activity.visitorCreationDialog.dismiss();
        // The bundle is left empty, while the guest listener puts a visitor type into its bundle.
        Bundle arguments = new Bundle();
        VisitorDetailPreviewDialog previewFragment = new VisitorDetailPreviewDialog();
        previewFragment.setArguments(arguments);
        previewFragment.show(activity.getSupportFragmentManager(), "PreviewDialog");
    }
}
