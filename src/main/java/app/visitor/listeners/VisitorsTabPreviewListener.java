/*
 * Replaces the visitor creation dialog with the visitor preview dialog, which opens with no
 * arguments under the shared PreviewDialog tag.
 */
package app.visitor.listeners;

import android.view.View;

import com.lorvarel.godrej_properties.ResidentUser.Visitor.activity.VisitorsTabActivity;

import app.drarevo.ui.VisitorPreviewDialog;

public class VisitorsTabPreviewListener implements View.OnClickListener {
    public final VisitorsTabActivity activity;

    public VisitorsTabPreviewListener(VisitorsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.visitorCreationDialog.dismiss();
        VisitorPreviewDialog previewFragment = new VisitorPreviewDialog();
        previewFragment.show(activity.getSupportFragmentManager(), "PreviewDialog");
    }
}
