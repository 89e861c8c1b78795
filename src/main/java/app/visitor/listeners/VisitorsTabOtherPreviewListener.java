/*
 * Replaces the visitor creation dialog with the goods-outward creation dialog, shown through the
 * tab screen's support fragment manager.
 */
package app.visitor.listeners;

import android.view.View;

import com.lorvarel.godrej_properties.ResidentUser.Visitor.activity.VisitorsTabActivity;

import app.drarevo.ui.CreateGoodsOutwardFragment;

public class VisitorsTabOtherPreviewListener implements View.OnClickListener {
    public final VisitorsTabActivity activity;

    public VisitorsTabOtherPreviewListener(VisitorsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.visitorCreationDialog.dismiss();
        // This dialog gets no arguments bundle and is shown under the same PreviewDialog tag as
        // the other options.
        CreateGoodsOutwardFragment previewFragment = new CreateGoodsOutwardFragment();
        previewFragment.show(activity.getSupportFragmentManager(), "PreviewDialog");
    }
}
