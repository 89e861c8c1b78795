/*
 * Click handler for the rejection popup's submit button, built by FacilityStatusDialog.onClick
 * with that dialog, the reason field and the popup. A non-empty reason closes the popup and sends
 * the rejection through FacilityStatusDialog.submitRejection as the comment. An empty reason only
 * shows a toast, so the popup stays open for another entry.
 */
package crm.facility.booking;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import app.util.UrlBuilder;

public class ReasonSubmitListener implements View.OnClickListener {

    public final FacilityStatusDialog fragment;
    public final EditText reasonInput;
    public final AlertDialog alertDialog;
    public ReasonSubmitListener(FacilityStatusDialog fragment, EditText reasonInput, AlertDialog alertDialog) {
        this.fragment = fragment;
        this.reasonInput = reasonInput;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        String reason = UrlBuilder.textOf(reasonInput);
        if (reason.length() > 0) {
            // The popup is closed before submitting, so it goes away even when submitStatus ends
            // in an offline toast.
            this.alertDialog.dismiss();
            FacilityStatusDialog.submitRejection(fragment, reason);
        } else {
            if (reasonInput.getText().toString().trim().isEmpty()) {
                // generate toast
                Toast.makeText(fragment.getActivity(), "Enter reason for rejection", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(fragment.getActivity(), "Enter reason for rejection", Toast.LENGTH_SHORT).show();

            }
        }
    }
}
