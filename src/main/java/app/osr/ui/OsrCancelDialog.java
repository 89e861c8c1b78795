/*
 * Dialog that cancels one appointment, which arrives in the arguments as the parcelable "data".
 * Submitting builds a JSON body with the canceller's profile id, the current day and the typed
 * reason, then sends it as a PUT for that booking, with the stored token. Both the success and the
 * error callback close the progress dialog, call refreshable.onRefresh() so the caller reloads its
 * list, and close this dialog. The progressDialog field is set only by a submit, and onResponse
 * acts only when it is present.
 */
package app.osr.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvarel.godrej_properties.R;

import app.callback.Refreshable;
import app.data.DataStore;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import osr.ticket.OsrTicket;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class OsrCancelDialog extends DialogFragment implements View.OnClickListener, Response.Listener, Response.ErrorListener {
    public ImageView closeButton;
    public EditText reasonInput;
    public LinearLayout submitButton;
    public Window dialogWindow;
    public ApiClient requestManager;

    public AppPreferences prefs;
    public DataStore bookingCache;
    public OsrTicket appointment;
    public ProgressDialog progressDialog;


    /**
     * Not assigned in this class, so the code that shows this dialog must set it before a response
     * comes back; both callbacks call it without a null check.
     */
    public Refreshable refreshable;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflating against a throwaway LinearLayout with attachToRoot false gives the root layout
        // params without attaching it to anything.
        @SuppressLint("InflateParams") View view = getActivity().getLayoutInflater().inflate(R.layout.alert_osr_cancel_layout, new LinearLayout(getActivity()), false);

        bookingCache = DataStore.getInstance();
        // The arguments must carry an OsrTicket under "data"; without it, reading appointment.id
        // on the next line throws a NullPointerException.
        appointment = getArguments().getParcelable("data");

        int appointmentId = appointment.id;
        prefs = new AppPreferences(getActivity());
        submitButton = (LinearLayout) view.findViewById(R.id.linearOk);
        closeButton = (ImageView) view.findViewById(R.id.imageClose);
        reasonInput = view.findViewById(R.id.edtOsrCancelReason);
        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Touching outside does not close it, so the user leaves through the close icon or when a
        // request finishes.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The wrap-content size is written to the window only after show().
        dialog.getWindow().setAttributes(params);


        // The content view is attached last, after the window has been shown and sized.
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        String responseText = "" + jsonObject;
        // Only a submit creates the progress dialog, so this check ties the refresh and the close
        // to a submit. The response body itself is not examined.
        if (progressDialog != null) {
            progressDialog.dismiss();
            refreshable.onRefresh();
            getDialog().dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageClose:
                dismiss();
                break;
            case R.id.linearOk:
                Calendar calender = Calendar.getInstance();
                // The pattern gives a four-digit year, then a two-digit month and a two-digit day,
                // separated by slashes, taken from the device's current time and zone.
                SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
                String formattedDate = df.format(calender.getTime());
                JSONObject jsonInnerObj = new JSONObject();
                JSONObject jsonObj = new JSONObject();

                try {
                    // cancelled_by is the id of the first entry in DataStore profiles, sent as a
                    // string. The list must not be empty or get(0) throws.
                    jsonInnerObj.put("cancelled_by", "" + bookingCache.profiles.get(0).id);
                    jsonInnerObj.put("cancelled_on", formattedDate);
                    // An empty reason is accepted and sent as an empty string.
                    jsonInnerObj.put("cancellation_reason", reasonInput.getText().toString());

                    // The server expects the fields nested under "osr_appointment".
                    jsonObj.put("osr_appointment", jsonInnerObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // With no network, only a toast is shown and the dialog stays open, so the user
                // can try again.
                if (app.network.NetworkUtils.isNetworkAvailable(getActivity())) {

                    // From here on, progressDialog is non-null. That is what lets onResponse
                    // react, and it is what onErrorResponse relies on when it dismisses the dialog
                    // without a check.
                    progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);

                    // The booking id goes in the path and the saved token goes in the query
                    // string.
                    String url = "https://www.bookings.example/crm/osr_bookings/" + appointment.id + ".json?token=" + prefs.getToken();

                    String params = "" + jsonObj;

                    requestManager = ApiClient.getInstance(getActivity());
                    // This dialog receives both the success and
                    // the error callback.
                    requestManager.sendRequest("PUT_REQUEST", Request.Method.PUT, url, jsonObj, this, this);

                } else {
                    DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // This runs on every start. It dims the screen behind the dialog to 0.75 and sets the
        // white background again.
        params.dimAmount = 0.75f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialogWindow.setAttributes(params);
        dialogWindow.setBackgroundDrawableResource(android.R.color.white);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String errorResponse = error.getMessage();
        // No null check is needed here because this class sends a request only after creating the
        // progress dialog. A failure still refreshes the caller and closes the dialog, and no
        // error message is shown.
        progressDialog.dismiss();
        refreshable.onRefresh();
        getDialog().dismiss();
    }
}
