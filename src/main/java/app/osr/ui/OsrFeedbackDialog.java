/*
 * Dialog that collects a smiley rating and optional or required text, then sends it to one of two
 * endpoints chosen by the "from" argument. For "osr", it needs a rating and some non-blank text,
 * and it PUTs the rating under "osr_appointment" for the booking with the id from the arguments.
 * For "helpdesk", it needs only a rating and POSTs a log entry under "osr_log" that ties the
 * rating to the complaint id. The two smiley listeners write the shared rating field, and the
 * submit handler reads it. Success closes the progress dialog and this dialog, refreshes the
 * caller and shows a thank-you alert. An error closes only the progress dialog and passes the
 * error on.
 */
package app.osr.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hsalf.smilerating.SmileRating;
import com.lorvarel.godrej_properties.R;

import app.callback.Refreshable;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OsrFeedbackDialog extends DialogFragment implements View.OnClickListener, SmileRating.OnSmileySelectionListener, SmileRating.OnRatingSelectedListener, Response.Listener, Response.ErrorListener {

    public ProgressDialog progressDialog;
    public ImageView closeButton;
    public TextView ticketText;
    public EditText feedbackInput;
    public LinearLayout submitButton;
    public SmileRating smileRating;
    public AppPreferences prefs;

    public ApiClient requestManager;
    /**
     * Stays empty unless the source is "helpdesk"; it is used only for the label.
     */
    public String ticketTitle = "";
    /**
     * Read from the "from" argument. submit calls source.equals without a null check, so tapping
     * submit throws when the arguments are missing or have no "from".
     */
    public String source;
    /**
     * The "id" argument. In the "osr" path it is the booking id in the URL; in the "helpdesk" path
     * it is sent as about_id in the body.
     */
    public int aboutId;
    /**
     * Called only after a successful response. The code that shows the dialog must set it first.
     */
    public Refreshable loader;
    /**
     * 0 means nothing has been picked yet, and both submit paths reject 0. Whichever listener
     * fires last sets the value that is sent.
     */
    public int rating;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity(), R.style.AlerrtDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the inflated layout supply its own background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(params);
        // With ADJUST_RESIZE, the window shrinks when the keyboard opens, so the feedback box
        // stays reachable.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.show();

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // DialogFragment puts the returned view into the Dialog built in onCreateDialog. The
        // widgets are wired in onViewCreated, which runs after this.
        @SuppressLint("InflateParams") View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_osr_feedback, new LinearLayout(getActivity()), false);
        return view;
    }

    @Override
    public void onResponse(Object json) {
        JSONObject jsonObject = (JSONObject) json;
        String responseText = "" + jsonObject;
        // The progress dialog exists only after a submit, so this block runs only for submit
        // results.
        if (progressDialog != null) {
            progressDialog.dismiss();
            getDialog().dismiss();
            loader.onRefresh();

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogeTheme);
            // The Close button dismisses just the thank-you alert, through DismissListener.
            builder.setMessage("Thankyou for your valuable feedback.").setNegativeButton("Close", new DismissListener(OsrFeedbackDialog.this));
            AlertDialog popup = builder.create();
            popup.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageClose:
                getDialog().dismiss();
                break;
            case R.id.linearSubmit:
                // For the "osr" source, both a rating and some text are required.
                if (source.equals("osr")) {
                    if (rating > 0) {
                        String writeFeedback = feedbackInput.getText().toString();
                        // Trimming rejects input that is only spaces, since "   " trims to length
                        // 0.
                        if (writeFeedback.trim().length() < 1) {
                            Toast.makeText(getActivity(), "Please write a feedback to submit", Toast.LENGTH_LONG).show();
                        } else {
                            JSONObject jsonInnerObj = new JSONObject();
                            JSONObject jsonObj = new JSONObject();
                            try {
                                // This sends the number stored by onSmileySelected or
                                // onRatingSelected, not the library's own constant.
                                jsonInnerObj.put("rating", rating);
                                jsonInnerObj.put("rating_text", writeFeedback);

                                jsonObj.put("osr_appointment", jsonInnerObj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (app.network.NetworkUtils.isNetworkAvailable(getActivity())) {

                                progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);

                                // In this path, aboutId is the booking id placed in the path.
                                String url = "https://www.bookings.example/crm/osr_bookings/" + aboutId + ".json?token=" + prefs.getToken();

                                String params = "" + jsonObj;

                                requestManager = ApiClient.getInstance(getActivity());
                                requestManager.sendRequest("PUT", Request.Method.PUT, url, jsonObj, this, this);

                            } else {
                                DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                            }

                        }
                    } else {
                        Toast.makeText(getActivity(), "Please select an option to submit the feedback", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // For the "helpdesk" source, the text is optional. A source that is neither
                    // "osr" nor "helpdesk" makes submit do nothing.
                    if (source.equals("helpdesk")) {
                        if (rating > 0) {
                            String writeFeedback = feedbackInput.getText().toString();
                            if (writeFeedback.trim().length() < 1) {
                                // Blank text is sent as an empty string, so "  " becomes "".
                                writeFeedback = "";
                            }
                            JSONObject jsonInnerObj = new JSONObject();
                            JSONObject jsonObj = new JSONObject();
                            try {
                                jsonInnerObj.put("about", "ComplaintFeedback");
                                jsonInnerObj.put("about_id", aboutId);
                                jsonInnerObj.put("rating", rating);
                                jsonInnerObj.put("comment", writeFeedback);
                                jsonInnerObj.put("user_society_id", prefs.getUserSocietyId());
                                // This reads SharedPreferences directly, with the key held in
                                // prefs.userId, and falls back to an empty string.
                                jsonInnerObj.put("user_id", prefs.preferences.getString(prefs.userId, ""));

                                // The helpdesk endpoint expects the fields under "osr_log", not
                                // "osr_appointment".
                                jsonObj.put("osr_log", jsonInnerObj);

                                String params = "" + jsonObj;

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (app.network.NetworkUtils.isNetworkAvailable(getActivity())) {

                                progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);

                                // This is a create call, so no id goes in the path; the complaint
                                // is identified by about_id in the body.
                                String url = "https://www.bookings.example/crm/create_osr_log.json?token=" + prefs.getToken();

                                requestManager = ApiClient.getInstance(getActivity());
                                requestManager.sendRequest("POST", Request.Method.POST, url, jsonObj, this, this);

                            } else {
                                // This uses the fragment's getResources(), where the "osr" branch
                                // uses the activity's, and both give the same string.
                                DateTimeUtils.showToast(getActivity(), getResources().getString(R.string.internet_connection_error));
                            }

                        } else {
                            Toast.makeText(getActivity(), "Please select an option to submit the feedback", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onSmileySelected(int smiley, boolean reselected) {
        // The library's smiley constants are mapped to the sent values: BAD 1, GOOD 2, GREAT 3,
        // OKAY 4, TERRIBLE 5. Any other constant leaves the rating as it was.
        switch (smiley) {
            case SmileRating.BAD:
                rating = 1;
                break;
            case SmileRating.GOOD:
                rating = 2;
                break;
            case SmileRating.GREAT:
                rating = 3;
                break;
            case SmileRating.OKAY:
                rating = 4;
                break;
            case SmileRating.TERRIBLE:
                rating = 5;
                break;
        }
    }

    @Override
    public void onRatingSelected(int level, boolean reselected) {
        // The level is stored unchanged and overwrites any value set by onSmileySelected.
        rating = level;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a feedback event each time the dialog comes back to the front.
        DateTimeUtils.trackUserEvent(getActivity(), getActivity().getString(R.string.feedback));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // prefs is created here, before any click can reach onClick, which reads the token from
        // it.
        prefs =  new AppPreferences(getActivity());
        closeButton = (ImageView) view.findViewById(R.id.imageClose);
        ticketText = (TextView) view.findViewById(R.id.tickitTXT);
        submitButton = (LinearLayout) view.findViewById(R.id.linearSubmit);
        feedbackInput = (EditText) view.findViewById(R.id.mNewCategoryDescription);
        smileRating = (SmileRating) view.findViewById(R.id.smile_ratings);
        smileRating.setOnSmileySelectionListener(this);
        smileRating.setOnRatingSelectedListener(this);
        submitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        if (getArguments() != null) {
            source = getArguments().getString("from");
            aboutId = getArguments().getInt("id");
            // This throws if the arguments exist but have no "from" string.
            if (source.equals("helpdesk")) {
                ticketTitle = getArguments().getString("tickit");
                ticketText.setVisibility(View.VISIBLE);
                // The ticket label is shown with a hash prefix, so a title of "A12" appears as
                // "#A12".
                ticketText.setText("#" + ticketTitle);
            }else {
                ticketText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Error reporting is handed off. This method itself closes the progress dialog but not
        // this dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        app.network.NetworkUtils.handleVolleyError(getActivity(), error);
    }
}
