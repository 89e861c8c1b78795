/*
 * Shows a reason popup for cancelling one booking and, on confirm, sends a PUT whose body sets the
 * booking's current_status to "Cancelled" with the reason as its comment. onCreateDialog reads the
 * id and wires both buttons to onClick. onClick checks the input, shows a progress dialog and
 * sends the request, and both callbacks close the progress dialog. refreshHelper must be set by
 * the caller before the dialog is shown, because onResponse calls it without a check.
 */
package crm.facility.booking;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvarel.godrej_properties.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback.Refreshable;
import app.network.ApiClient;
import app.network.NetworkUtils;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;

/**
 * Cancels the facility booking whose id is the "id" argument: asks for a reason and sends the
 * booking as "Cancelled" with that reason as its comment. Once the server has answered, the
 * refreshHelper reloads the booking and the dialog closes. An empty reason is not sent.
 */
public class CancelBookingDialog extends DialogFragment implements View.OnClickListener, Response.Listener, Response.ErrorListener {

    public Refreshable refreshHelper;
    public EditText reasonInput;
    public ProgressDialog progressDialog;
    public int bookingId;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The caller must supply an "id" argument; getInt returns 0 if it is missing.
        bookingId = getArguments().getInt("id");
        View view = getLayoutInflater().inflate(R.layout.reject_booking_popup, null);
        reasonInput = view.findViewById(R.id.reasonEDT);
        reasonInput.setHint(R.string.cancel_reason_hint);
        view.findViewById(R.id.cancelTXT).setOnClickListener(this);
        view.findViewById(R.id.blockTXT).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.blockTXT)).setText(R.string.cancel_booking);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        // Touches outside do not close the dialog, which leaves the two buttons and the back key
        // as the ways out.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cancelTXT) {
            dismiss();
            return;
        }
        String reason = reasonInput.getText().toString().trim();
        // A reason made only of spaces trims to empty and is refused with the hint shown as a
        // toast; nothing is sent.
        if (reason.isEmpty()) {
            DateTimeUtils.showToast(getActivity(), getString(R.string.cancel_reason_hint));
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            DateTimeUtils.showToast(getActivity(), getString(R.string.internet_connection_error));
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("facility_booking", new JSONObject().put("current_status", "Cancelled").put("comment", reason));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Shown before the request so that either callback has a progress dialog to dismiss.
        progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);
        String url = "https://www.portal.example/crm/facility_bookings/" + bookingId + ".json?token="
                + new AppPreferences(getActivity()).getToken();
        ApiClient.getInstance(getActivity()).request("PUT_REQUEST", Request.Method.PUT, url, body, this, this);
    }

    @Override
    public void onResponse(Object response) {
        progressDialog.dismiss();
        refreshHelper.onRefresh();
        dismiss();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // On failure the dialog stays open with the typed reason, so the user can try again.
        progressDialog.dismiss();
        NetworkUtils.handleVolleyError(getActivity(), error);
    }
}
