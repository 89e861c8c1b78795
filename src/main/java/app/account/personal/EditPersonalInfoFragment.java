/*
 * Fills the edit form from AppPreferences and binds the mobile field to the country picker; the
 * fragment then serves as the click listener and as both reply listeners for its two requests.
 * Submit checks the fields in order, copies them into firstName, lastName, email and mobile, and
 * sends them with the stored country codes. On success the reply handler saves those copied
 * fields, not the live inputs, to preferences. One onResponse serves both requests and picks its
 * branch by the tag on apiClient's request, not by the reply body. The progress dialog is shown
 * only for the submit request.
 */
package app.account.personal;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvarel.countrycodepicker.CountryCodePicker;
import com.lorvarel.godrej_properties.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.data.DataStore;
import app.form.listeners.OtpGenerateFragment;
import app.model.user.UserProfile;
import app.network.ApiClient;
import app.network.NetworkUtils;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;

/**
 * Edits first name, last name, email and mobile number. Submit sends a PUT to the user endpoint;
 * on success the fragment stores the sent values for the account page, toasts and goes back.
 * Replies carrying an OTP open OtpGenerateFragment.
 */
public class EditPersonalInfoFragment extends Fragment implements View.OnClickListener, Response.Listener, Response.ErrorListener {
    public EditText firstNameInput;
    public EditText lastNameInput;
    public EditText emailInput;
    public EditText mobileInput;

    public CountryCodePicker countryPicker;
    /**
     * Snapshot of the form taken on each submit; onResponse saves these values, so they hold what
     * was actually sent.
     */
    public String firstName, lastName, email, mobile;

    public TextView sendOtpView, submitView;

    /**
     * Set on each button tap; onResponse reads the tag of its request to tell a submit reply from
     * an OTP reply.
     */
    public ApiClient apiClient;

    public AppPreferences prefs;

    /**
     * Created only on submit, so it stays null until then; both reply handlers check for null
     * before dismissing it.
     */
    public ProgressDialog progressDialog;

    public DataStore userRepository;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_edit_personal_information, container, false);

        prefs = new AppPreferences(getActivity());

        getActivity();

        firstNameInput = (EditText) rootView.findViewById(R.id.editTextFirstName);
        lastNameInput = (EditText) rootView.findViewById(R.id.editTextLastName);
        emailInput = (EditText) rootView.findViewById(R.id.editTextEmailAddress);
        mobileInput = (EditText) rootView.findViewById(R.id.editTextMobileNumber);

        EditText otpInput = (EditText) rootView.findViewById(R.id.editTextOTP);

        sendOtpView = (TextView) rootView.findViewById(R.id.textSendOtp);
        submitView = (TextView) rootView.findViewById(R.id.textViewSubmit);

        userRepository = DataStore.getInstance();

        ArrayList<UserProfile> profiles = userRepository.profiles;

        // Prefills from preferences, which a successful submit overwrites with the values it sent.
        mobileInput.setText(prefs.getContactNumber());
        firstNameInput.setText(prefs.getFirstName());
        lastNameInput.setText(prefs.getLastName());
        emailInput.setText(prefs.getEmail());

        countryPicker = (CountryCodePicker) rootView.findViewById(R.id.ccp);
        // The picker's hint, compared against the typed length on submit, comes from this picker.
        countryPicker.setEditText_registeredCarrierNumber(mobileInput);
        // The stored phone code is applied only when it is not null, not empty and not the literal
        // "CountryCode"; Integer.parseInt would throw on any other non-numeric value.
        if (prefs.getCountryCode() != null) {
            if (!prefs.getCountryCode().equals("") && !prefs.getCountryCode().equalsIgnoreCase("CountryCode")) {
                countryPicker.setCountryForPhoneCode(Integer.parseInt(prefs.getCountryCode()));
            }
        }
        // Applied after the phone code, so when both are stored the name code settles the country,
        // which matters where countries share a phone code such as 1.
        if (prefs.getCountryNameCode() != null) {
            if (!prefs.getCountryNameCode().equals("")) {
                countryPicker.setCountryForNameCode(prefs.getCountryNameCode());
            }
        }

        // Later picks are saved to preferences there, and submit reads the codes from preferences,
        // not from the picker.
        countryPicker.setOnCountryChangeListener(new CountryChangeListener(EditPersonalInfoFragment.this));

        submitView.setOnClickListener(this);
        sendOtpView.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        json.toString();
        // "ChangeInformation" is the submit request; any other tag is treated as the OTP request
        // and its body is inspected.
        if (apiClient.request.getTag().toString().equals("ChangeInformation")) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Saves the snapshot taken in onClick, so the account page shows exactly what was
            // sent.
            prefs.setFirstName(firstName);
            prefs.setLastName(lastName);
            prefs.setEmail(email);
            prefs.setContactNumber(mobile);
            DateTimeUtils.showToast(getActivity(), "The personal details are updated");
            getActivity().onBackPressed();
        } else {
            try {
                // A body with both "message" and "otp" opens the OTP screen; one with both "error"
                // and "code" toasts the error; any other body is ignored without feedback.
                if (json.has("message") && json.has("otp")) {

                    Fragment fragment = new OtpGenerateFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("mobileNumber", mobileInput.getText().toString());
                    // Passes the caller's name as its own value, so the OTP screen can tell it was
                    // opened from this form.
                    bundle.putString("EditPersonalInformationFragment", "EditPersonalInformationFragment");

                    fragment.setArguments(bundle);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // Replaces the fragment in the container this fragment occupies;
                    // commitAllowingStateLoss lets the commit go through even after the activity's
                    // state has been saved, at the risk of losing it on restore.
                    fragmentTransaction.replace(getId(), fragment, null);
                    fragmentTransaction.commitAllowingStateLoss();
                } else if (json.has("error") && json.has("code")) {
                    DateTimeUtils.showToast(getActivity(), json.getString("error"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.textViewSubmit) {

            firstName = firstNameInput.getText().toString();
            lastName = lastNameInput.getText().toString();
            email = emailInput.getText().toString();
            mobile = mobileInput.getText().toString();

            // Checks run in order and stop at the first failure, so only one toast is shown per
            // tap.
            if (TextUtils.isEmpty(firstName)) {
                DateTimeUtils.showToast(getActivity(), "Please Enter First Name");
            } else if (TextUtils.isEmpty(lastName)) {
                DateTimeUtils.showToast(getActivity(), "Please Enter Last Name");
            } else if (TextUtils.isEmpty(email)) {
                DateTimeUtils.showToast(getActivity(), "Please Enter Email");
            } else if (mobile.length() < countryPicker.getHint().length()) {
                DateTimeUtils.showToast(getActivity(), "Please Enter Valid Mobile Number");
            } else if (NetworkUtils.isNetworkConnected(getActivity())) {
                // The session token is appended to this URL before sending.
                StringBuilder urlBuilder = new StringBuilder("https://app.example/api/users?token=");


                // This dialog is dismissed in the "ChangeInformation" branch of onResponse and in onErrorResponse.
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Loading...");
                progressDialog.show();

                // The body is {"user": {...}}; the country codes come from preferences, as saved
                // by CountryChangeListener, not straight from the picker.
                JSONObject dataJson = new JSONObject();
                JSONObject jsonObject = new JSONObject();

                try {
                    dataJson.put("email", this.email);
                    dataJson.put("mobile", this.mobile);
                    dataJson.put("firstname", this.firstName);
                    dataJson.put("lastname", this.lastName);
                    dataJson.put("country_code", prefs.getCountryCode());
                    dataJson.put("country_code_name", prefs.getCountryNameCode());
                    jsonObject.put("user", dataJson);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String urlPath = urlBuilder.append(this.prefs.getToken()).toString();
                apiClient = ApiClient.getInstance(getActivity());
                // The "ChangeInformation" tag routes the reply into the save-and-go-back branch of
                // onResponse.
                apiClient.request("ChangeInformation", Request.Method.PUT, urlPath, jsonObject, this, this);
            } else {
                DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
            }
        } else if (v.getId() == R.id.textSendOtp) {
            // The OTP for the typed number, as the OTP screen asks for it; its reply ("message"
            // and "otp") opens that screen.
            JSONObject otpRequest = new JSONObject();
            try {
                // The flag is sent as the string "1", not as a number.
                otpRequest.put("request_otp", "1");
                otpRequest.put("mobile", mobileInput.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            apiClient = ApiClient.getInstance(getActivity());
            // No progress dialog is shown for this request, so onErrorResponse finds none to
            // dismiss unless an earlier submit created one.
            apiClient.request("SendOtp", Request.Method.POST, "https://www.backend-host.example/generate_code", otpRequest, this, this);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The activity is null once the fragment is detached, and the error is then dropped.
        if (getActivity() != null) {
            NetworkUtils.handleError(getActivity(), error);
        }
    }
}
