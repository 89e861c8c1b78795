/*
 * Handles a successful remark PUT. It closes the progress dialog, writes the submitted text into
 * the visitor detail screen held by the dialog's detailView, and then closes the remark dialog.
 * detailView must be an ExpectedVisitorCallbackHolder, or the cast throws.
 */
package app.visitor.remark;

import android.view.View;

import app.model.remarks.RemarksRecord;
import app.ui.util.DateTimeUtils;
import app.visitor.listeners.ExpectedVisitorCallbackHolder;
import com.lorvarel.godrej_properties.ResidentUser.Visitor.activity.NewExpectedVisitorInDetailView;
import com.android.volley.Response;

import org.json.JSONObject;

public class RemarkSubmitCallback implements Response.Listener {

    public final RemarkDialogFragment dialog;
    public final RemarksRecord remark;

    public RemarkSubmitCallback(RemarkDialogFragment dialog, RemarksRecord remark) {
        this.dialog = dialog;
        this.remark = remark;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;

        dialog.progressDialog.dismiss();
        ExpectedVisitorCallbackHolder holder = (ExpectedVisitorCallbackHolder) dialog.detailView;
        holder.view.hostRemarkText.setText(remark.remarks);
        // The notify text is hidden and the remark text and its label are shown, so the screen
        // shows the remark in its place.
        holder.view.notifyGatekeeperText.setVisibility(View.GONE);
        NewExpectedVisitorInDetailView detailView = holder.view;
        detailView.hostRemarkText.setVisibility(View.VISIBLE);
        detailView.hostRemarkLabel.setVisibility(View.VISIBLE);
        DateTimeUtils.showToast(dialog.getContext(), "Remark submitted successfully.");
        dialog.dismiss();

    }
}
