/*
 * Handles the rejection popup's cancel button by dismissing the given AlertDialog; the
 * FacilityStatusDialog it also holds is not touched.
 */
package crm.facility.booking;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Cancel button of the rejection popup: closes the popup and leaves the status dialog as it was.
 */
public class RejectCancelListener implements View.OnClickListener {

    public final FacilityStatusDialog fragment;
    public final AlertDialog alertDialog;

    public RejectCancelListener(FacilityStatusDialog fragment, AlertDialog alertDialog) {
        this.fragment = fragment;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        // Only the popup closes, and nothing is sent.
        alertDialog.dismiss();
    }
}
