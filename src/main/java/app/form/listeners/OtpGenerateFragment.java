/*
 * Runs an OTP screen. It reads a phone number, requests a code, checks the code the user types
 * into five single-character boxes, then loads the account and opens the next screen. Three
 * network calls share this fragment as both success and error listener. onResponse tells them
 * apart by the tag of the request held by the shared client, so the flow runs generate, verify,
 * then account detail. Preference wrappers carry state between visits: whether a code was already
 * generated, and the saved number, country and token.
 */
package app.form.listeners;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.network.NetworkUtils;
import app.data.DataStore;
import app.util.UrlBuilder;
import app.model.user.UserProfile;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvarel.countrycodepicker.CountryCodePicker;
import com.lorvarel.godrej_properties.BottomTab.Account.activity.OnBoardActivity;
import com.lorvarel.godrej_properties.Home.activity.CRMActivity;
import com.lorvarel.godrej_properties.LorvarelApplication;
import com.lorvarel.godrej_properties.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, success and error listener, so every button and every request it sends
 * reports back to the methods below.
 */
public class OtpGenerateFragment extends Fragment implements View.OnClickListener, Response.ErrorListener, Response.Listener {

    public TextView submitOtpButton, toolbarTitle, resendOtpButton, contactMessage;
    public EditText contactNumberInput;
    public EditText otpDigitOne, otpDigitTwo, otpDigitThree, otpDigitFour, otpDigitFive;
    public CountryCodePicker countryCodePicker;
    public View rootView;
    /**
     * Set while parsing the account response and read right after it to choose between the CRM
     * screen and onboarding.
     */
    public boolean hasSociety;
    /**
     * Captured in onAttach. onResume uses it for event tracking instead of calling getActivity().
     */
    public Activity activity;
    /**
     * Holds the last number read from the input. Both sendOtp and the submit branch of onClick
     * overwrite it.
     */
    public String mobileNumber;
    /**
     * Only the generated-code flag is read and written through this wrapper. Number, country and
     * token go through sessionPrefs, which wraps the same activity.
     */
    public AppPreferences otpPrefs;
    /**
     * Defaults to this screen's own name. When arguments carry the value
     * "EditPersonalInformationFragment", a verified account always goes to the CRM screen.
     */
    public String sourceScreen = "OTPGeneratorFragment";
    public AppPreferences sessionPrefs;
    /**
     * Reassigned before every request. onResponse reads its request field to learn which call
     * answered, so it must point at the client that sent the latest request.
     */
    public ApiClient requestManager;
    public DataStore accountHolder;
    /**
     * Holds the dialog shown by the most recent request. Both onResponse and onErrorResponse
     * dismiss it, so a callback without a prior request would find it null.
     */
    public ProgressDialog progressDialog;

    public OtpGenerateFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the fragment is always hosted by an Activity.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_otp_generate, container, false);
        // Both wrappers are built over the same activity. They differ only in which keys this
        // class reads through them.
        otpPrefs = new AppPreferences(getActivity());
        accountHolder = DataStore.getInstance();
        sessionPrefs = new AppPreferences(getActivity());
        submitOtpButton = rootView.findViewById(R.id.mTextViewSubmitOTP);
        toolbarTitle = rootView.findViewById(R.id.toolbarTitleTXT);
        resendOtpButton = rootView.findViewById(R.id.mTextViewResendOTP);
        contactMessage = rootView.findViewById(R.id.mTextViewContactMessage);
        contactNumberInput = rootView.findViewById(R.id.mEditTextContactNumber);
        otpDigitOne = rootView.findViewById(R.id.mEditOTPOne);
        otpDigitTwo = rootView.findViewById(R.id.mEditOTPTwo);
        otpDigitThree = rootView.findViewById(R.id.mEditOTPThree);
        otpDigitFour = rootView.findViewById(R.id.mEditOTPFOUR);
        otpDigitFive = rootView.findViewById(R.id.mEditOTPFive);

        toolbarTitle.setText("VERIFY OTP");
        submitOtpButton.setEnabled(true);
        submitOtpButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        submitOtpButton.setOnClickListener(this);
        resendOtpButton.setOnClickListener(this);


        // With arguments, the number comes from the caller and sourceScreen may be overridden.
        // Without arguments, the number saved by an earlier sendOtp is restored.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String phNumber = bundle.getString("mobileNumber");
            sourceScreen = bundle.getString("EditPersonalInformationFragment", sourceScreen);
            contactNumberInput.setText(phNumber);
        } else {
            contactNumberInput.setText(sessionPrefs.getContactNumber());
        }


        // Any failure in picker setup is printed and skipped. The screen still opens, possibly
        // without the country listener.
        try {
            countryCodePicker = rootView.findViewById(R.id.ccp);
            // Binds the number field to the picker. sendOtp and onClick then compare the field's
            // length with the picker's hint length.
            countryCodePicker.setEditText_registeredCarrierNumber(contactNumberInput);
            // Skips an empty value or the literal "CountryCode". Any other non-numeric value makes
            // parseInt throw, and the catch below absorbs it.
            if (sessionPrefs.getCountryCode() != null && !sessionPrefs.getCountryCode().equals("") && !sessionPrefs.getCountryCode().equalsIgnoreCase("CountryCode")) {
                countryCodePicker.setCountryForPhoneCode(Integer.parseInt(sessionPrefs.getCountryCode()));
            }

            // If the name code is also stored, it is applied after the dialing code, so the name
            // code decides the final selection.
            if (sessionPrefs.getCountryNameCode() != null && !sessionPrefs.getCountryNameCode().equals("")) {
                countryCodePicker.setCountryForNameCode(sessionPrefs.getCountryNameCode());
            }
            sessionPrefs.getCountryCode();
            sessionPrefs.getCountryNameCode();
            countryCodePicker.setOnCountryChangeListener(new CountryCodeListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // One text watcher and one key listener are attached to each of the five code boxes. Each
        // one is given this fragment so it can reach the other boxes.
        otpDigitOne.addTextChangedListener(new ForwardFocusDigitOneWatcher(this));
        otpDigitTwo.addTextChangedListener(new ForwardFocusDigitTwoWatcher(this));
        otpDigitThree.addTextChangedListener(new ForwardFocusDigitThreeWatcher(this));
        otpDigitFour.addTextChangedListener(new ForwardFocusDigitFourWatcher(this));
        otpDigitFive.addTextChangedListener(new ForwardFocusDigitFiveWatcher(this));

        otpDigitOne.setOnKeyListener(new ClearOnDeleteDigitOneKeyListener(this));

        otpDigitTwo.setOnKeyListener(new ClearAndFocusLeftDigitTwoKeyListener(this));

        otpDigitThree.setOnKeyListener(new ClearAndFocusLeftDigitThreeKeyListener(this));

        otpDigitFour.setOnKeyListener(new ClearAndFocusLeftDigitFourKeyListener(this));

        otpDigitFive.setOnKeyListener(new ClearAndFocusLeftDigitFiveKeyListener(this));

        // Request an OTP automatically only while none has been generated yet
        if (!otpPrefs.preferences.getBoolean(otpPrefs.isOtpGenerated, false)) {
            // The flag is set only after a successful generate response. Reopening the screen
            // after that sends nothing on its own, and the user must tap resend.
            sendOtp();
        }
        return rootView;
    }

    /**
     * Requests a code for the number in the input. It only sends when the network is up and the
     * number's length equals the picker hint's length. Otherwise it shows a toast and sends
     * nothing.
     */
    public final void sendOtp() {

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Assigns both the local copy and the mobileNumber field in one step.
            final String mobilenumber = mobileNumber = contactNumberInput.getText().toString();

            // The check compares lengths only. For example, a 10-character hint accepts any
            // 10-character entry and rejects 9 or 11 characters.
            if (mobilenumber.length() == countryCodePicker.getHint().length()) {
                // Saving the number here lets the verify request and the response handler read the
                // same value later from preferences.
                sessionPrefs.setContactNumber(contactNumberInput.getText().toString());
                contactNumberInput.setCursorVisible(false);
                progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);
                // The params object is built with the dialog that was just shown.
                JSONObject params = UrlBuilder.createParams(progressDialog);

                try {
                    params.put("request_otp", "1");
                    params.put("mobile", mobilenumber);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                requestManager = ApiClient.getInstance(getActivity());
                // The tag "OTPGeneratorFragment" routes the reply to the first branch of
                // onResponse.
                requestManager.sendRequest("OTPGeneratorFragment", Request.Method.POST, "https://www.backend-host.example/generate_code", params, this, this);
            } else {
                DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.mobile_number_error));
            }
        } else {
            DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity();
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes every successful response is a JSONObject.
        JSONObject responseObject = (JSONObject) response;

        // The dialog is dismissed before the detached check, so it is closed even when the
        // fragment has already left its activity.
        progressDialog.dismiss();

        if (getActivity() == null)
            return;

        try {

            Gson parser = new Gson();
            // Routes on the tag of the last request the client recorded. A reply from an earlier
            // request that arrives after a newer one has been sent would be matched against the
            // newer tag.
            if (requestManager.request.getTag().toString().equals("OTPGeneratorFragment")) {

                // The number is restored from preferences and the cursor is put at its end. This
                // undoes the hidden cursor set in sendOtp.
                contactMessage.setText(getResources().getString(R.string.otp_message));
                contactNumberInput.setText(sessionPrefs.getContactNumber());
                int position = contactNumberInput.getText().toString().length();
                contactNumberInput.setSelection(position);
                contactNumberInput.setCursorVisible(true);
                // Only a "message" key marks the code as generated. An "error" key shows the error
                // text and leaves the flag false, so the next visit requests again.
                if (responseObject.has("message")) {
                    String message = responseObject.getString("message");
                    DateTimeUtils.showToast(getActivity(), message);
                    otpPrefs.editor.putBoolean(otpPrefs.isOtpGenerated, true).commit();
                } else if (responseObject.has("error")) {
                    String error = responseObject.getString("error");
                    DateTimeUtils.showToast(getActivity(), error);
                }

            } else if (requestManager.request.getTag().toString().equals("OTPVerifyFragment")) {

                // If "verified" is missing, getBoolean throws a JSONException. The outer catch
                // then prints it, and nothing else happens.
                if (responseObject.getBoolean("verified")) {
                    fetchAccountDetails();
                } else {
                    DateTimeUtils.showToast(getActivity(), getResources().getString(R.string.otp_verify_error));
                }

            } else if (requestManager.request.getTag().toString().equals("AccountDetail")) {
                // The profile list is cleared first, so it holds only this account's data after
                // parsing.
                accountHolder.profiles.clear();
                UserProfile profileInfo = parser.fromJson(responseObject.toString(), UserProfile.class);
                accountHolder.profiles.add(profileInfo);
                // The selected society and club membership are saved to preferences for later
                // screens.
                sessionPrefs.setUserSocietyId(profileInfo.selectedUserSociety);
                sessionPrefs.setClubMembership(profileInfo.clubMembership);
                accountHolder.profiles.add(profileInfo);

                // A "society" key is enough. Otherwise the first entry of "residences" must carry
                // "society_id". An empty residences array gives false. A non-empty one without
                // that key leaves hasSociety unchanged, which is false on a new fragment.
                if (responseObject.has("society")) {
                    hasSociety = true;
                } else {
                    if (responseObject.getJSONArray("residences").length() > 0) {
                        if (responseObject.getJSONArray("residences").getJSONObject(0).has("society_id")) {
                            hasSociety = true;
                        }
                    } else {
                        hasSociety = false;
                    }
                }
                // The activity is checked again here because it is needed to start and finish
                // screens.
                if (getActivity() != null) {
                    // A caller marked as the personal-information editor always goes to CRM. Other
                    // callers go to CRM only with a society, and otherwise to onboarding.
                    if (sourceScreen.equals("EditPersonalInformationFragment")) {
                        openCrmScreen();
                    } else if (hasSociety) {
                        openCrmScreen();
                    } else {
                        startActivity(new Intent(getActivity(), OnBoardActivity.class));
                        getActivity().finish();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // Resend reuses sendOtp with the same length check. Submit validates locally before any
        // network call.
        switch (v.getId()) {
            case R.id.mTextViewResendOTP:
                sendOtp();
                break;
            case R.id.mTextViewSubmitOTP:

                String digitOne = otpDigitOne.getText().toString();
                String digitTwo = otpDigitTwo.getText().toString();
                String digitThree = otpDigitThree.getText().toString();
                String digitFour = otpDigitFour.getText().toString();
                String digitFive = otpDigitFive.getText().toString();

                // The five boxes are joined in order. For example, "4", "0", "7", "1", "9" become
                // "40719".
                String otp = digitOne + digitTwo + digitThree + digitFour + digitFive;
                mobileNumber = contactNumberInput.getText().toString();

                boolean cancel = false;
                View focusView = null;
                String message = "";

                // The checks run from box five down to box one, and each one overwrites focusView.
                // The leftmost empty box wins: if boxes two and four are empty, focus lands on box
                // two.
                if (TextUtils.isEmpty(digitFive)) {
                    focusView = otpDigitFive;
                    message = getActivity().getResources().getString(R.string.otp_verify_error);
                    cancel = true;
                }
                if (TextUtils.isEmpty(digitFour)) {
                    focusView = otpDigitFour;
                    message = getActivity().getResources().getString(R.string.otp_verify_error);
                    cancel = true;
                }
                if (TextUtils.isEmpty(digitThree)) {
                    focusView = otpDigitThree;
                    message = getActivity().getResources().getString(R.string.otp_verify_error);
                    cancel = true;
                }
                if (TextUtils.isEmpty(digitTwo)) {
                    focusView = otpDigitTwo;
                    message = getActivity().getResources().getString(R.string.otp_verify_error);
                    cancel = true;
                }
                if (TextUtils.isEmpty(digitOne)) {
                    focusView = otpDigitOne;
                    message = getActivity().getResources().getString(R.string.otp_verify_error);
                    cancel = true;
                }
                // This check runs last, so a wrong-length number takes focus and the message even
                // when code boxes are also empty.
                if (mobileNumber.length() != countryCodePicker.getHint().length()) {
                    focusView = contactNumberInput;
                    mobileNumber.length();
                    // The message is built from the hint length. A 10-character hint gives "Please
                    // Enter 10Digit valid Mobile Number".
                    message = "Please Enter " + countryCodePicker.getHint().length() + "Digit valid Mobile Number";
                    cancel = true;
                }

                // Any failed check stops the request. Only the last message assigned is shown.
                if (cancel) {
                    focusView.requestFocus();
                    DateTimeUtils.showToast(getActivity(), message);
                } else {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);

                        JSONObject params = UrlBuilder.createParams(progressDialog);


                        try {
                            // The token and the mobile number both come from preferences. The
                            // mobile is the value sendOtp saved, not the text just read into
                            // mobileNumber.
                            params.put("token", sessionPrefs.getToken());
                            params.put("mobile", sessionPrefs.getContactNumber());
                            params.put("otp", otp);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        requestManager = ApiClient.getInstance(getActivity());
                        // The tag "OTPVerifyFragment" makes onResponse call fetchAccountDetails
                        // when the reply carries verified true.
                        requestManager.sendRequest("OTPVerifyFragment", Request.Method.POST, "https://www.backend-host.example/verify_code", params, this, this);

                    } else {
                        DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                    }
                }

                break;
        }

    }

    /**
     * Called only after a successful verification. It sends a GET request with no body, tagged
     * "AccountDetail", and its reply picks the next screen.
     */
    public final void fetchAccountDetails() {

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);
            progressDialog.show();

            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append("https://www.backend-host.example/api/users/account");
            urlBuilder.append("?token=");
            // The prefix ends in a token query key, and UrlBuilder.buildUrl finishes the path
            // using the session preferences.
            String requestPath = UrlBuilder.buildUrl(sessionPrefs, urlBuilder);

            requestManager = ApiClient.getInstance(getActivity());
            requestManager.sendRequest("AccountDetail", Request.Method.GET, requestPath, null, this, this);

        } else {
            DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // One screen view is sent to the application-level tracker and one user event to the
        // helper. Both are labeled with the otp_screen string.
        LorvarelApplication.getInstance().trackScreenView(getActivity().getString(R.string.otp_screen));
        DateTimeUtils.trackUserEvent(activity,activity.getString(R.string.otp_screen));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog is closed first, then the error is passed to the shared handler only while
        // the fragment is still attached.
        progressDialog.dismiss();
        if (getActivity() == null)
            return;

        NetworkUtils.handleVolleyError(getActivity(), error);
    }

    /**
     * Opens the CRM screen with a marker extra whose key and value are both
     * "EditPersonalInformationFragment". Finishing the host means back navigation does not return
     * here.
     */
    public void openCrmScreen() {
        Intent intent = new Intent(getActivity(), CRMActivity.class);
        intent.putExtra("EditPersonalInformationFragment", "EditPersonalInformationFragment");
        startActivity(intent);
        getActivity().finish();
    }
}
