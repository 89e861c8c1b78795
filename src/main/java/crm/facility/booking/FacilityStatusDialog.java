package crm.facility.booking;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import c.b.k.k_2;
import c.n.d.c_2;
import com.lorvarel.godrej_properties.R;
import app.callback.Refreshable;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import common.util.ToastUtils;
import app.util.UrlBuilder;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog for changing a facility booking's status. It reads "status" and "id" from g, posts the
 * chosen status with an optional rejection reason, and n handles the JSON reply.
 */
public class FacilityStatusDialog extends c_2 implements View.OnClickListener, Response.ErrorListener, Response.Listener, AdapterView.OnItemSelectedListener {

    public ImageView closeButton;
    public LinearLayout submitLayout;
    public Spinner statusSpinner;
    public String status;
    public ProgressDialog progressDialog;
    public ApiClient apiClient;
    public Window dialogWindow;
    public AppPreferences requestHelper;
    public Refreshable refreshHelper;
    public int bookingId;

    @Override
    public Dialog Q0(Bundle savedInstanceState) {
        View view = q().getLayoutInflater().inflate(R.layout.fragment_update_facility_status, new LinearLayout(q()), false);
        if (this.g != null) {
            this.status = this.g.getString("status");
        }
        this.requestHelper = new AppPreferences(q());
        this.closeButton = (ImageView) view.findViewById(R.id.imageClose);
        this.submitLayout = (LinearLayout) view.findViewById(R.id.linearSubmit);
        this.statusSpinner = (Spinner) view.findViewById(R.id.mSpinnerStatus);
        List<String> statusList = new ArrayList<>();
        // Position 0 is a placeholder that submitStatus refuses to send.
        statusList.add("Select Status");
        statusList.add("Confirmed");
        statusList.add("Rejected");
        // For a booking already "Confirmed", index 1 is dropped, leaving [Select Status,
        // Rejected], so only rejection can be picked.
        if (status.equalsIgnoreCase("Confirmed")) {
            statusList.remove(1);
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter(t(), android.R.layout.simple_spinner_item, statusList);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.statusSpinner.setAdapter(spinnerArrayAdapter);
        this.submitLayout.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.statusSpinner.setOnItemSelectedListener(this);
        if (this.g != null) {
            bookingId = this.g.getInt("id");
        }
        final String visitor_status = this.g.getString("status");
        final Dialog dialog = new Dialog(q());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        UrlBuilder.copyWindowAttributes(dialog, lp);
        // lp has already gone through UrlBuilder.copyWindowAttributes, so only width and height are forced here: full width,
        // height fitted to content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A touch outside does not cancel; only the close icon or a completed submit dismisses the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onResponse(Object response) {
        UrlBuilder.logResponse("", (JSONObject) response);
        // progressDialog is only assigned once a request is sent, so the refresh and dismiss run
        // only after a submit from this dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
            refreshHelper.onRefresh();
            f0.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageClose:
                f0.dismiss();
                break;
            case R.id.linearSubmit:
                // Only "Rejected" needs a reason. It opens a second popup whose send button ends
                // in submitRejection; any other choice submits at once with an empty comment.
                if (statusSpinner.getSelectedItem().toString().equalsIgnoreCase("Rejected")) {

                    k_2.a_2 alertdialog = new k_2.a_2(q());

                    final k_2.a_2 finalAlertdialog = alertdialog;

                    LayoutInflater inflater = A();
                    View dialogView = inflater.inflate(R.layout.reject_booking_popup, null);
                    finalAlertdialog.k(dialogView);
                    k_2 rejectDialog = finalAlertdialog.a();
                    rejectDialog.setCanceledOnTouchOutside(false);
                    rejectDialog.show();

                    EditText reasonInput = (EditText) dialogView.findViewById(R.id.reasonEDT);
                    TextView cancelView = (TextView) dialogView.findViewById(R.id.cancelTXT);
                    TextView blockView = (TextView) dialogView.findViewById(R.id.blockTXT);

                    cancelView.setOnClickListener(new RejectCancelListener(this, rejectDialog));

                    blockView.setOnClickListener(new ReasonSubmitListener(this, reasonInput, rejectDialog));

                } else {
                    submitStatus("");
                }

                break;
        }
    }

    /**
     * Static entry used by ReasonSubmitListener; passes the reason through unchanged.
     */
    public static void submitRejection(FacilityStatusDialog statusDialog, String reason) {
        statusDialog.submitStatus(reason);
    }

    public final void submitStatus(String reason) {
        statusSpinner.getItemAtPosition(1);
        // Position 0 is the "Select Status" placeholder, so nothing is sent until a real status is
        // chosen.
        if (statusSpinner.getSelectedItemPosition() == 0) {

            ToastUtils.showToast(q(), "Please Select Status");
        } else {


            // Body shape: {"osr_log": {"about": "FacilityBooking", "current_status": spinner text,
            // "about_id": bookingId, "comment": reason}}.
            JSONObject message = new JSONObject();
            JSONObject params = new JSONObject();
            try {
                message.put("about", "FacilityBooking");
                message.put("current_status", statusSpinner.getSelectedItem());
                message.put("about_id", bookingId);
                message.put("comment", reason);
                params.put("osr_log", message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // proceeds only when a network connection is available
            if (NetworkUtils.isNetworkAvailable(q())) {
                progressDialog = ProgressDialog.show(q(), "",
                        "Please Wait...", false);
                StringBuilder url = new StringBuilder("https://www.portal.example/crm/create_osr_log.json?token=");
                String requestUrl = UrlBuilder.appendToken(requestHelper, url);
                String logbody = "" + params;

                apiClient = ApiClient.from(q());
                // The progress dialog shown above stays up until n dismisses it.
                apiClient.request("POST", 1, requestUrl, params, this, this);
            } else {

                ToastUtils.showToast(q(), q().getResources().getString(R.string.internet_connection_error));
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void r0() {
        super.r0();
        dialogWindow = f0.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Dims whatever is behind the window to 75% and makes the window background transparent.
        layoutParams.dimAmount = 0.75f;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String errors = "" + error;
    }

    @Override
    public void Z(Bundle savedInstanceState) {
        super.Z(savedInstanceState);
    }
}
