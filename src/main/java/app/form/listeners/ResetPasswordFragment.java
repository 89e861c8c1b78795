/*
 * Runs a password reset. The first step sends the phone number to request a code. The second step
 * sends the code with a new password and its confirmation. Both steps post to the same endpoint,
 * use this fragment as listener, and are told apart in onResponse by request tag. A successful
 * code request hides the send layout and shows the password layout. Two text watchers in this
 * package show each visibility icon only while its field has text, and the icons switch masking
 * through onClick.
 */
package app.form.listeners;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.network.NetworkUtils;
import app.data.DataStore;
import app.util.UrlBuilder;
import app.login.ui.LoginFragment;
import app.network.ApiClient;
import app.ui.util.DateTimeUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvarel.godrej_properties.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, success and error listener for both requests and all five tappable views.
 */
public class ResetPasswordFragment extends Fragment implements View.OnClickListener, Response.ErrorListener, Response.Listener {

    public ProgressDialog progressDialog;
    /**
     * changePasswordFlag is replaced from the arguments and only sets the title. sourceScreen is
     * compared in onResponse to decide where a successful reset leads.
     */
    public String sourceScreen, changePasswordFlag = "false";
    public TextView sendOtpButton;
    public TextView resendOtpButton;
    public TextView submitButton;
    public TextView titleView;
    /**
     * Hidden at creation and shown by the text watchers once their field is non-empty.
     */
    public ImageView newPasswordToggle, confirmPasswordToggle;
    /**
     * Only one of these two layouts is meant to be visible. The code-request success response
     * hides the first and shows the second.
     */
    public LinearLayout sendOtpLayout, setPasswordLayout;
    public EditText phoneInput, otpInput, newPasswordInput, confirmPasswordInput;
    /**
     * One flag backs both visibility icons, so either icon's tap reads the state the other one
     * last left.
     */
    public boolean passwordVisible;
    /**
     * Reassigned before each request. onResponse reads its recorded request tag to choose a
     * branch.
     */
    public ApiClient requestManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_reset_password, container, false);

        DataStore holder = DataStore.getInstance();
        SharedPreferences mPreferences = getActivity().getSharedPreferences("LORVAREL_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPreferences.edit();

        sendOtpButton = view.findViewById(R.id.mButtonSendOtp);
        titleView = view.findViewById(R.id.typeTXT);
        resendOtpButton = view.findViewById(R.id.mButtonResendOtp);
        submitButton = view.findViewById(R.id.mButtonSubmit);
        newPasswordToggle = view.findViewById(R.id.mImageViewShowNewPassword);
        confirmPasswordToggle = view.findViewById(R.id.mImageViewShowConfirmPassword);
        phoneInput = view.findViewById(R.id.mEditTextPhone);
        otpInput = (EditText) view.findViewById(R.id.mEditTextOTP);
        newPasswordInput = view.findViewById(R.id.mEditTextNewPassword);
        confirmPasswordInput = view.findViewById(R.id.mEditTextConfirmPassword);
        sendOtpLayout = view.findViewById(R.id.sendResendOtp);
        setPasswordLayout = view.findViewById(R.id.setPassword);

        sendOtpButton.setOnClickListener(this);
        resendOtpButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        newPasswordToggle.setOnClickListener(this);
        confirmPasswordToggle.setOnClickListener(this);

        // Expects arguments carrying "mobileNumber" and "change_password". getArguments() is
        // called with no null check.
        String mobile = getArguments().getString("mobileNumber");
        changePasswordFlag = getArguments().getString("change_password");

        // Only a case-insensitive "true" gives the change title. A null flag or any other value
        // gives the forgot title.
        if (changePasswordFlag != null && changePasswordFlag.equalsIgnoreCase("true")) {
            titleView.setText("Change Password");
        } else {
            titleView.setText("Forgot Password");
        }
        phoneInput.setText(mobile);

        // Both icons start hidden so they appear only after typing begins.
        confirmPasswordToggle.setVisibility(View.GONE);
        newPasswordToggle.setVisibility(View.GONE);

        // Each watcher gets this fragment so it can reach the matching icon field.
        newPasswordInput.addTextChangedListener(new NewPasswordWatcher(this));

        confirmPasswordInput.addTextChangedListener(new ConfirmPasswordWatcher(this));

        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        getActivity();
    }

    @Override
    public void onResponse(Object response) {
        JSONObject responseObject = (JSONObject) response;
        String resp = responseObject.toString();
        // optString returns an empty string when "code" is absent, so a missing code counts as
        // success below.
        String status = responseObject.optString("code");
        // The dialog is dismissed before the detached check, so it closes even when the fragment
        // has left its activity.
        progressDialog.dismiss();
        if (getActivity() == null)
            return;

        try {
            // "ResetPassword" is the final submit and "ResetPasswordFragment" is the code request.
            // The tag read is from the client's latest recorded request.
            if (requestManager.request.getTag().toString().equals("ResetPassword")) {
                // Only the exact code "500", compared ignoring case, is treated as failure and
                // shows the server message. Every other code follows the success path.
                if (status.equalsIgnoreCase("500")) {
                    String errorMess = responseObject.getString("message");
                    DateTimeUtils.showToast(getActivity(), errorMess);

                } else {
                    // From a change-password screen the host simply finishes. From login, the
                    // login screen replaces this one in the container.
                    if (sourceScreen.equals("ChangePasswordActivity")) {

                        getActivity().finish();

                    } else if (sourceScreen.equals("LoginFragment")) {
                        // The transaction is committed only while the activity is not finishing.
                        if (!getActivity().isFinishing()) {
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.container, new LoginFragment(), null);
                            fragmentTransaction.commit();
                        }
                    }
                }

            } else if (requestManager.request.getTag().toString().equals("ResetPasswordFragment")) {
                // If "otp" or "message" is missing, getString throws. The catch below then skips
                // the layout switch, and the user stays on the send step.
                String mOtp = responseObject.getString("otp");
                String message = responseObject.getString("message");
                DateTimeUtils.showToast(getActivity(), message);

                sendOtpLayout.setVisibility(View.GONE);
                setPasswordLayout.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Send and resend do the same thing: both run sendOtp again with the current phone
            // text.
            case R.id.mButtonSendOtp:
                sendOtp();
                break;
            case R.id.mButtonResendOtp:
                sendOtp();
                break;
            case R.id.mButtonSubmit:

                // Only an empty phone sets cancel. The code and password checks below each show
                // their own toast and break out of the switch right away.
                boolean cancel = false;
                View focusView = null;

                // The number is read from the field each time, so edits made after the code
                // request are sent.
                final String mobilenumber = phoneInput.getText().toString();
                final String otp = UrlBuilder.textOf(otpInput);
                final String newPassword = newPasswordInput.getText().toString();
                final String confirmPassword = confirmPasswordInput.getText().toString();

                // The empty-phone result is acted on only after every check below passes.
                if (TextUtils.isEmpty(mobilenumber)) {
                    focusView = phoneInput;
                    cancel = true;
                }
                if (TextUtils.isEmpty(otp)) {
                    Toast.makeText(getActivity(), "Enter OTP.", Toast.LENGTH_SHORT).show();
                    break;
                } else if (otp.length() < 1) {
                    Toast.makeText(getActivity(), "Enter OTP.", Toast.LENGTH_SHORT).show();
                    break;
                } else if (newPassword.trim().length() <= 5) {
                    confirmPasswordInput.requestFocus();
                    DateTimeUtils.showToast(getActivity(), "Your password must contain at least 6 characters");
                    break;

                } else if (TextUtils.isEmpty(confirmPassword)) {
                    confirmPasswordInput.requestFocus();
                    DateTimeUtils.showToast(getActivity(), "Enter confirm password");
                    break;

                } else if (!newPassword.equals(confirmPassword)) {
                    Toast.makeText(getActivity(), "The Password does not match.", Toast.LENGTH_SHORT).show();
                    break;
                }

                // Reached with cancel set only when the phone is empty and all other fields
                // passed.
                if (cancel) {
                    focusView.requestFocus();

                    DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.login_blank_field_error));
                } else {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);


                        // The params object is built with the dialog just shown, before the fields
                        // are added.
                        JSONObject params = UrlBuilder.createParams(progressDialog);
                        try {
                            // The "verify_otp" flag, together with the "ResetPassword" tag,
                            // separates this call from the code request that shares the same
                            // endpoint.
                            params.put("verify_otp", "1");
                            params.put("mobile", mobilenumber);
                            params.put("otp", otp);
                            params.put("newpassword", newPassword);
                            params.put("newpassword_confirm", confirmPassword);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        requestManager = ApiClient.getInstance(getActivity());
                        requestManager.sendRequest("ResetPassword", Request.Method.POST, "https://www.backend-host.example/api/users/forgot_password_otp", params, this, this);
                    } else {
                        DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                    }
                }
                break;

            case R.id.mImageViewShowConfirmPassword:
                // Masked text becomes plain and plain becomes masked. The cursor is moved to the
                // end each time, and the icon changes to match.
                if (passwordVisible) {
                    passwordVisible = false;
                    confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmPasswordInput.setSelection(confirmPasswordInput.getText().length());
                    confirmPasswordToggle.setImageResource(R.drawable.ic_hide_pass);
                } else {
                    passwordVisible = true;
                    confirmPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmPasswordInput.setSelection(confirmPasswordInput.getText().length());
                    confirmPasswordToggle.setImageResource(R.drawable.ic_show_password);
                }
                break;
            case R.id.mImageViewShowNewPassword:
                // Same toggle as above for the new-password field, driven by the same shared flag.
                if (passwordVisible) {
                    passwordVisible = false;
                    newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPasswordInput.setSelection(newPasswordInput.getText().length());
                    newPasswordToggle.setImageResource(R.drawable.ic_hide_pass);
                } else {
                    passwordVisible = true;
                    newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPasswordInput.setSelection(newPasswordInput.getText().length());
                    newPasswordToggle.setImageResource(R.drawable.ic_show_password);
                }
                break;
        }
    }

    /**
     * Sends a code request for a non-empty phone when the network is up. An empty phone focuses
     * the field and shows the blank-field toast instead.
     */
    public final void sendOtp() {
        String phone = phoneInput.getText().toString();
        boolean cancel = false;
        View focusView = null;
        if (TextUtils.isEmpty(phone)) {
            focusView = phoneInput;
            cancel = true;
        }
        if (cancel) {
            focusView.requestFocus();

            DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.login_blank_field_error));
        } else {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);


                JSONObject params = UrlBuilder.createParams(progressDialog);
                try {

                    // "request_otp" marks this as the first step. The reply arrives under the
                    // "ResetPasswordFragment" tag and swaps the layouts.
                    params.put("request_otp", "1");
                    params.put("mobile", phone);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                requestManager = ApiClient.getInstance(getActivity());
                requestManager.sendRequest("ResetPasswordFragment", Request.Method.POST, "https://www.backend-host.example/api/users/forgot_password_otp", params, this, this);
            } else {
                DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen event labeled with the forgot_password_screen string every time the
        // fragment resumes.
        DateTimeUtils.trackUserEvent(getActivity(), getActivity().getString(R.string.forgot_password_screen));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog is closed first, then the error is passed to the shared handler only while
        // the fragment is attached.
        progressDialog.dismiss();
        if (getActivity() == null)
            return;

        NetworkUtils.handleVolleyError(getActivity(), error);
    }
}
