/*
 * Lets a user move one facility booking to Confirmed or Rejected and send that choice to the
 * server. onCreateDialog builds the spinner's choices from the booking's current status. onClick
 * sends a plain choice straight to submitStatus, but routes Rejected through a reason popup whose
 * ReasonSubmitListener calls submitRejection. submitStatus posts the JSON with this fragment as
 * both the success and error listener. A progress dialog covers the request: onResponse closes it,
 * asks refreshHelper to reload and closes this dialog, while onErrorResponse closes it and leaves
 * this dialog open.
 */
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import com.lorvarel.godrej_properties.R;
import app.callback.Refreshable;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import app.util.UrlBuilder;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog for changing a facility booking's status. It reads "status" and "id" from its arguments, posts the
 * chosen status with an optional rejection reason, and onResponse handles the JSON reply.
 */
public class FacilityStatusDialog extends DialogFragment implements View.OnClickListener, Response.ErrorListener, Response.Listener, AdapterView.OnItemSelectedListener {

    public ImageView closeButton;
    public LinearLayout submitLayout;
    public Spinner statusSpinner;
    /**
     * The booking's current status from the "status" argument; its only use is to drop Confirmed
     * from the choices when the booking is already confirmed.
     */
    public String status;
    /**
     * Assigned only when a request is actually sent, and onResponse acts only when it is non-null.
     */
    public ProgressDialog progressDialog;
    public ApiClient apiClient;
    public Window dialogWindow;
    public AppPreferences prefs;
    /**
     * Nothing in this class assigns it, so whoever opens the dialog must set it before a success
     * reply arrives, because onResponse calls onRefresh on it.
     */
    public Refreshable refreshHelper;
    /**
     * Sent as about_id; Bundle.getInt yields 0 when the "id" key is absent.
     */
    public int bookingId;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflating against a throwaway LinearLayout parent with attachToRoot false lets the
        // layout root's own layout parameters apply without attaching the view anywhere.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_update_facility_status, new LinearLayout(getActivity()), false);
        if (getArguments() != null) {
            this.status = getArguments().getString("status");
        }
        this.prefs = new AppPreferences(getActivity());
        this.closeButton = (ImageView) view.findViewById(R.id.imageClose);
        this.submitLayout = (LinearLayout) view.findViewById(R.id.linearSubmit);
        this.statusSpinner = (Spinner) view.findViewById(R.id.mSpinnerStatus);
        // Position 0 is a placeholder that submitStatus refuses. For a booking already "Confirmed"
        // (ignoring case), index 1 is removed, giving [Select Status, Rejected], so the
        // placeholder stays at position 0 and only rejection is offered.
        List<String> statusList = new ArrayList<>();
        statusList.add("Select Status");
        statusList.add("Confirmed");
        statusList.add("Rejected");
        if (status.equalsIgnoreCase("Confirmed")) {
            statusList.remove(1);
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, statusList);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.statusSpinner.setAdapter(spinnerArrayAdapter);
        this.submitLayout.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.statusSpinner.setOnItemSelectedListener(this);
        if (getArguments() != null) {
            bookingId = getArguments().getInt("id");
        }
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        UrlBuilder.copyWindowAttributes(dialog, lp);
        // lp has already gone through UrlBuilder.copyWindowAttributes, so only width and height are forced here: full width,
        // height fitted to content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Touching outside does not close it, so the close image or back are the ways out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onResponse(Object response) {
        // The reply is cast to JSONObject first, so a reply of any other type throws here.
        UrlBuilder.logResponse("", (JSONObject) response);
        // Refreshing the caller and closing this dialog happen only when a progress dialog was
        // created, that is, when submitStatus actually sent a request.
        if (progressDialog != null) {
            progressDialog.dismiss();
            refreshHelper.onRefresh();
            getDialog().dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageClose:
                getDialog().dismiss();
                break;
            case R.id.linearSubmit:
                // The choice is read from the spinner text at click time. Rejected needs a reason
                // first, so a popup collects it and its buttons take over from here.
                if (statusSpinner.getSelectedItem().toString().equalsIgnoreCase("Rejected")) {

                    AlertDialog.Builder alertdialog = new AlertDialog.Builder(getActivity());

                    LayoutInflater inflater = getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.reject_booking_popup, null);
                    alertdialog.setView(dialogView);
                    AlertDialog rejectDialog = alertdialog.create();
                    rejectDialog.setCanceledOnTouchOutside(false);
                    rejectDialog.show();

                    EditText reasonInput = (EditText) dialogView.findViewById(R.id.reasonEDT);
                    TextView cancelView = (TextView) dialogView.findViewById(R.id.cancelTXT);
                    TextView blockView = (TextView) dialogView.findViewById(R.id.blockTXT);

                    cancelView.setOnClickListener(new RejectCancelListener(this, rejectDialog));

                    // On a non-empty reason, ReasonSubmitListener closes the popup and calls
                    // submitRejection with the typed text.
                    blockView.setOnClickListener(new ReasonSubmitListener(this, reasonInput, rejectDialog));

                } else {
                    // Confirmed and the placeholder both arrive here with an empty comment;
                    // submitStatus itself turns the placeholder away.
                    submitStatus("");
                }

                break;
        }
    }

    /**
     * Static entry point used by ReasonSubmitListener; it only forwards the reason to
     * submitStatus.
     */
    public static void submitRejection(FacilityStatusDialog statusDialog, String reason) {
        statusDialog.submitStatus(reason);
    }

    public final void submitStatus(String reason) {
        statusSpinner.getItemAtPosition(1);
        // Position 0 is the placeholder, so only a toast is shown and nothing is sent.
        if (statusSpinner.getSelectedItemPosition() == 0) {

            DateTimeUtils.showToast(getActivity(), "Please Select Status");
        } else {


            // The body is {"osr_log": {about, current_status, about_id, comment}}, for example
            // about_id 0 when no id argument was given, and comment "" unless rejecting.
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
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                progressDialog = ProgressDialog.show(getActivity(), "",
                        "Please Wait...", false);
                StringBuilder url = new StringBuilder("https://www.portal.example/crm/create_osr_log.json?token=");
                String requestUrl = UrlBuilder.appendToken(prefs, url);

                apiClient = ApiClient.from(getActivity());
                // The progress dialog shown above stays up until onResponse or onErrorResponse dismisses it.
                apiClient.request("POST", Request.Method.POST, requestUrl, params, this, this);
            } else {

                // When offline, no progress dialog appears, no request is made and this dialog
                // stays open for another try.
                DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
            }
        }
    }

    /**
     * Selection is not tracked here; submitStatus reads the spinner when submit is pressed.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after onCreateDialog, so the transparent background set here replaces the white one
        // set there, and the screen behind is dimmed to 0.75.
        dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.dimAmount = 0.75f;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The fragment may be detached by the time the error arrives, hence the activity check.
        // This dialog is left open so the user can submit again.
        if (getActivity() != null) {
            DateTimeUtils.showToast(getActivity(), "Unable to update status. Please try again.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
