/*
 * Runs the login screen and the chain of server calls that follows a sign-in. A sign-in click
 * posts the credentials, and a code 200 reply stores the API key and starts the allowed check.
 * That check's own listener requests the role, whose reply in onResponse requests the account
 * detail, which fills the preferences and moves on to OTP generation or the main activity. The
 * forgot-password click posts the entered number and, on an OTP reply, opens the reset form. The
 * other replies land in onResponse, which picks a branch from the tag of requestManager's current
 * request.
 */
package app.login.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.crashlytics.android.Crashlytics;
import com.lorvarel.godrej_properties.Home.activity.CRMActivity;
import com.lorvarel.godrej_properties.LorvarelApplication;
import com.lorvarel.godrej_properties.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;

import app.data.DataStore;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import app.form.listeners.OtpGenerateFragment;
import app.form.listeners.PhoneNumberFragment;
import app.form.listeners.ResetPasswordFragment;
import app.model.user.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen: sign in, forgotten password and the way to sign up.
 */
public class LoginFragment extends Fragment implements View.OnClickListener, Response.Listener, Response.ErrorListener {

	public ImageView showPasswordButton;
	public TextView passwordLabel;

	public TextView forgotPasswordView;
	public TextView policyView;
	public TextView emailLabel;
	public TextView signInButton;
	public TextView signInTab;
	public TextView signUpTab;
	public TextView signUpBar;
	public TextView signInBar;
	public TextView signUpText;
	public EditText emailField;
	public EditText passwordField;
	/**
	 * True while the password is shown as plain text; flipped by the toggle click and reset to
	 * false by PasswordTextWatcher when the field empties.
	 */
	public boolean passwordVisible;
	public LinearLayout indexLayout;
	public Spanned policyText;
	public View rootView;

	/**
	 * Assigned just before the sign-in, forgot-password and account-detail requests; onResponse
	 * reads its request tag to decide which reply arrived.
	 */
	public ApiClient requestManager;
	/**
	 * One field reused by every request that shows a dialog; each new dialog replaces the
	 * reference, and both response callbacks dismiss whatever it points to.
	 */
	public ProgressDialog progressDialog;
	public AppPreferences userPrefs;
	public DataStore appData;
	/**
	 * Tag of the role request, also matched in onResponse to route its reply.
	 */
	public String roleTag = "Role";
	/**
	 * Taken from a successful sign-in reply and appended as the token to the allowed, role and
	 * account requests, so it must be set before any of those run.
	 */
	public String apiKey;

	/**
	 * Static so the allowed-check listener can call it with the outer fragment; the fragment is
	 * both success and error listener, so the reply lands in onResponse under the role tag.
	 */
	public static void fetchRole(LoginFragment fragment) {
		if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
			String roleUrl = "https://www.homeportal.example/admin/get_role.json?token=" + fragment.apiKey;

			ApiClient.getInstance(fragment.getActivity()).sendRequest(fragment.roleTag, Request.Method.GET, roleUrl, null, fragment, fragment);
		} else {
			DateTimeUtils.showToast(fragment.getActivity(), fragment.getResources().getString(R.string.internet_connection_error));
		}
	}

	/**
	 * Called from the role branch of onResponse; its reply is handled in the AccountDetail branch,
	 * which ends the chain.
	 */
	public final void fetchAccountDetail() {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);
			String accountDetail = "https://www.homeportal.example/api/users/account" + "?token=" + apiKey;
			requestManager = ApiClient.getInstance(getActivity());
			requestManager.sendRequest("AccountDetail", Request.Method.GET, accountDetail, null, this, this);
		} else {
			DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
		}
	}

	/**
	 * Checks whether the user is allowed in; if so the role is loaded,
	 * otherwise the user approval dialog is shown.
	 */
	public final void checkUserAllowed() {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			String makeApprovalUrl = "https://www.homeportal.example/allowed_on_societies.json?master_app_id=YOUR_APP_ID&token=" + apiKey;

			// Uses its own success listener rather than onResponse, so no tag branch exists for
			// it; errors still go to onErrorResponse.
			ApiClient.getInstance(getActivity()).sendRequest("USER_ALLOWED", Request.Method.GET, makeApprovalUrl, null, new Response.Listener() {
				@Override
				public void onResponse(Object response) {
					JSONObject jsonObject = (JSONObject) response;
					jsonObject.toString();
                    try {
						// A reply without the allowed key does nothing, and any exception is
						// printed and swallowed, so the chain stops without a message.
						if (jsonObject.has("allowed")) {
							boolean isAllowed = jsonObject.getBoolean("allowed");
							if (isAllowed) {
								fetchRole(LoginFragment.this);
							} else {
								AlertDialog.Builder builder = new MaterialAlertDialogBuilder(getActivity(), R.style.DialogeTheme);
								builder.setCancelable(true);
								String userApproval = getActivity().getResources().getString(R.string.user_approval);
								builder.setMessage(userApproval);
								// The constructor ignores its argument, so passing the anonymous
								// listener has no effect.
								DismissDialogListener dismissListener = new DismissDialogListener(this);
								builder.setPositiveButton("Ok", dismissListener);
								builder.show();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, this);
		} else {
			DateTimeUtils.showToast(getActivity(), getResources().getString(R.string.internet_connection_error));
		}
	}

	/**
	 * Called only from the forgot-password branch of onResponse, once the server reply carries an
	 * OTP.
	 */
	public final void openOtpFragment() {
		// The host's tab strip is hidden before the finishing check, so it stays hidden even when
		// nothing is replaced.
		indexLayout.setVisibility(View.GONE);
		// The email field doubles as the mobile number input for password reset, and its text is
		// passed on under the mobileNumber key.
		final String phone = emailField.getText().toString();
		if (getActivity().isFinishing()) {
			return;
		}

		Bundle bundle = new Bundle();
		bundle.putString("mobileNumber", phone);
		Fragment resetPasswordFragment = new ResetPasswordFragment();
		((ResetPasswordFragment) resetPasswordFragment).sourceScreen = "LoginFragment";
		resetPasswordFragment.setArguments(bundle);
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.container, resetPasswordFragment, null);
		// Allowing state loss keeps the commit from throwing when the reply arrives after the
		// activity has saved its state.
		fragmentTransaction.commitAllowingStateLoss();
	}

	// Enables the button and sets text color
	public static void enableSignIn(LoginFragment fragment) {
		// Static so both text watchers can call it with the fragment they hold.
		fragment.signInButton.setEnabled(true);
		fragment.signInButton.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.white));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching, since the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.fragment_login, container, false);

		appData = DataStore.getInstance();
		userPrefs = new AppPreferences(getActivity());

		// These five views belong to the host activity's layout rather than this fragment's, so
		// they are looked up through getActivity.
		indexLayout = getActivity().findViewById(R.id.mIndex_layout);
		signUpTab = getActivity().findViewById(R.id.mTextViewSignUp);
		signInTab = getActivity().findViewById(R.id.mTextViewSignIn);
		signUpBar = getActivity().findViewById(R.id.mTextSignUpBar);
		signInBar = getActivity().findViewById(R.id.mTextSignInBar);
		signInButton = rootView.findViewById(R.id.mButtonSignIn);
		passwordLabel = rootView.findViewById(R.id.mTextViewPassword);
		emailLabel = rootView.findViewById(R.id.mTextViewEmailAddress);
		forgotPasswordView = rootView.findViewById(R.id.mTextViewForgotPassword);
		showPasswordButton = rootView.findViewById(R.id.mImageViewShowPassword);
		emailField = rootView.findViewById(R.id.mEditTextEmail);
		passwordField = rootView.findViewById(R.id.mEditTextPassword);
		policyView = rootView.findViewById(R.id.mPolicy);
		signUpText = rootView.findViewById(R.id.signUPTXT);
		signUpText.setOnClickListener(this);
		signInButton.setOnClickListener(this);
		showPasswordButton.setOnClickListener(this);
		forgotPasswordView.setOnClickListener(this);
		// Html.fromHtml turns the markup into styled spans, and LinkMovementMethod below makes its
		// two links open on tap.
		policyText = Html.fromHtml("By clicking <b>Sign In</b> you are accepting our <a href='https://www.homeportal.example/cms/privacy_policy'>Privacy Policy</a><br />& agree to the  <a href='https://www.homeportal.example/cms/terms'>Terms & Conditions</a>");
		policyView.setText(policyText);
		policyView.setMovementMethod(LinkMovementMethod.getInstance());

		// The watchers drive the field labels, the password toggle and the enabling of the sign-in
		// button as the user types.
		emailField.addTextChangedListener(new EmailTextWatcher(this));
		passwordField.addTextChangedListener(new PasswordTextWatcher(this));

		// The toggle stays hidden until the password field has text, and the host's tab strip is
		// hidden while this screen shows.
		showPasswordButton.setVisibility(View.GONE);
		indexLayout.setVisibility(View.GONE);
		// These colors mark the sign-in tab as the selected one.
		signInTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary));
		signUpTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary_text));
		signInBar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.primary));
		signUpBar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorThemeAccent));

		// Labels appear only once their fields hold text.
		emailLabel.setVisibility(View.INVISIBLE);
		passwordLabel.setVisibility(View.INVISIBLE);

		return rootView;
	}

	@Override
	@SuppressLint("LongLogTag")
	public void onResponse(Object result) {
		JSONObject response = (JSONObject) result;
		// Dismissed before the detached check, so the dialog closes even when the fragment has
		// lost its activity.
		progressDialog.dismiss();
		response.toString();

		if (getActivity() == null) {
			return;
		}

		Gson parser = new Gson();

        try {
        	// The branch is chosen by the tag of requestManager's request when the reply arrives,
        	// matching the tags given to sendRequest: ForgotPassword, LoginFragment, the role tag
        	// and AccountDetail.
        	if (requestManager.request.getTag().toString().equals("ForgotPassword")) {
				// An OTP reply must carry code, message and otp; then the message is shown and the
				// reset form opens. A reply with only a message just shows it.
				if (response.has("code") && response.has("message") && response.has("otp")) {
					DateTimeUtils.showToast(getActivity(), response.getString("message"));
                    openOtpFragment();
				} else if (response.has("message")) {
					Toast.makeText(getActivity(), response.getString("message")+"", Toast.LENGTH_SHORT).show();
				}
			} else if (requestManager.request.getTag().toString().equals("ForgotPassword")) {
				String message = response.getString("message");
				DateTimeUtils.showToast(getActivity(), message);
			} else if (requestManager.request.getTag().toString().equals("LoginFragment")) {
				// optInt yields 0 when code is missing, so such a reply falls to the error branch
				// and reads the error field.
				if (response.optInt("code") == 200) {
					apiKey = response.getString("spree_api_key");
					// The password is stored only after a successful sign-in.
					userPrefs.setPassword(passwordField.getText().toString());
					checkUserAllowed();
				} else {
					DateTimeUtils.showToast(getActivity(), response.getString("error"));
				}
			} else if (requestManager.request.getTag().toString().equals(roleTag)) {
				// The whole role reply is kept as one string, then the account detail is
				// requested.
				String roleResponse = response.toString();
				userPrefs.setRoleResponse(roleResponse);

				fetchAccountDetail();
			} else if (requestManager.request.getTag().toString().equals("AccountDetail")) {
				// Replies without number_verified are ignored, leaving the user on this screen.
				if (response.has("number_verified")) {
					// Cleared first so the list holds exactly the profile just parsed.
					appData.profiles.clear();
					UserProfile profile = parser.fromJson(response.toString(), UserProfile.class);
					appData.profiles.add(profile);
					appData.profiles.size();
					// Any residence at all, even a single one, marks the user as having multiple
					// societies.
					if (profile.residences != null && profile.residences.size() > 0) {
						userPrefs.setMultipleSociety(true);
					} else {
						userPrefs.setMultipleSociety(false);
					}

					userPrefs.setEmailPreference(profile.emailPreference);
					userPrefs.setToken(profile.spreeApiKey);
					userPrefs.setLogout(false);
					userPrefs.setIsPrimary(profile.isPrimary);
					userPrefs.setOwnership(profile.ownership);
					userPrefs.setContactNumber(profile.mobile);
					userPrefs.setCustomUrl(profile.societySplashScreen);
					userPrefs.setProjectType(profile.projectType);
					userPrefs.setUserSocietyId(profile.selectedUserSociety);
					userPrefs.setClubMembership(profile.clubMembership);
					userPrefs.setUserId(String.valueOf(profile.id));
					userPrefs.setFirstName(profile.firstname);
					userPrefs.setLastName(profile.lastname);
					userPrefs.setEmail(profile.email);
					// Names are joined with no separator, e.g. Ann and Lee give AnnLee.
					userPrefs.setUsername(profile.firstname + profile.lastname);
					userPrefs.setPersonalAvatar(profile.avatar.url);
					userPrefs.setIsApproved(profile.isApprove);
					userPrefs.isApproved();
					userPrefs.setNotifyValue(false);

					// Country code and name are written only when non-empty, so values stored at
					// an earlier login remain otherwise.
					if (profile.countryCode != null && !profile.countryCode.isEmpty())
						userPrefs.setCountryCode(profile.countryCode);

					if (profile.countryCodeName != null && !profile.countryCodeName.isEmpty())
						userPrefs.setCountryNameCode(profile.countryCodeName);
					// Pre Sales maps to 0 and Post Sales to 1; any other value leaves the stored
					// view unchanged.
					if (profile.displayView != null && profile.displayView.equals("Pre Sales")) {
						userPrefs.setDisplayView(0);
					} else if (profile.displayView != null && profile.displayView.equals("Post Sales")) {
						userPrefs.setDisplayView(1);
					}

					// Flat details need both the user_flat key in the raw reply and a parsed
					// userFlat object.
					if (response.has("user_flat") && profile.userFlat != null) {
						userPrefs.setSocietyFlatId(profile.userFlat.societyFlatId);
						userPrefs.setAssociateFlatId(String.valueOf(profile.userFlat.associateFlatId));
						if (profile.society != null) {
							// E.g. block A, flat 101 and building Tower give A/101-Tower.
							userPrefs.setSocietyName(profile.userFlat.block + "/" + profile.userFlat.flat + "-" + profile.society.buildingName);
						}
						userPrefs.setSocietyId(String.valueOf(profile.userFlat.societyId));
						// Only a true value is written, so a false reply does not clear an earlier
						// true.
						if (profile.userFlat.ivrEnabled) {
							userPrefs.setIvrCallEnabled(profile.userFlat.ivrEnabled);
						}
					}

					// The society id written from the flat above is overwritten here by the
					// society's own id whenever a society exists.
					if (profile.society != null) {
						userPrefs.setSocietyUrl(profile.society.url);
						userPrefs.setSocietyId(String.valueOf(profile.society.id));
						if (profile.society.osrStaffSubscription != null)
							userPrefs.setOsrStaffSubscription(profile.society.osrStaffSubscription);

						if (profile.society.leaveAtGateEnabled != null && profile.society.leaveAtGateEnabled)
							userPrefs.setLeaveAtGateEnabled(profile.society.leaveAtGateEnabled);

					} else {
						// Without a society the first residence supplies the id, and with no
						// residences the key is set to the text blank through the editor directly.
						if (profile.residences != null && !profile.residences.isEmpty()) {
							userPrefs.setSocietyId(String.valueOf(profile.residences.get(0).societyId));
						} else {
							userPrefs.editor.putString(userPrefs.societyId, "blank").commit();
						}
					}

					// 0 means the number is unverified, so OTP generation comes next; any other
					// value opens the main activity.
					if (profile.numberVerified == 0) {
						if (getActivity() != null) {
							FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
							FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
							fragmentTransaction.replace(R.id.container, new OtpGenerateFragment(), null);
							fragmentTransaction.commitAllowingStateLoss();
						}
					} else {
						if (getActivity() != null) {
							Intent intent = new Intent(getActivity(),CRMActivity.class);
							startActivity(intent);
							// Finishing removes the login screen, so back does not return to it.
							getActivity().finish();
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		String emailId, password, phoneNumber;
		// fatal starts true and is cleared only by a non-empty field; focusView is set whenever
		// fatal stays true, so requestFocus below has a target.
		boolean fatal = true, validation = false;
		EditText focusView = null;

		switch (v.getId()) {
			case R.id.mButtonSignIn:
				Crashlytics.log(Log.VERBOSE, "LOGIN FRAGMENT", "onCreate");
				emailId = emailField.getText().toString().trim();
				password = passwordField.getText().toString();
				// Stored before validation, so even a blank entry overwrites the saved email.
				userPrefs.setEmail(emailField.getText().toString().trim());
				if (TextUtils.isEmpty(password) && password.length() > 6) {
					validation = true;
					focusView = passwordField;
				}
				if (TextUtils.isEmpty(emailId)) {
					focusView = emailField;
				} else {
					fatal = false;
				}
				if (fatal) {
					focusView.requestFocus();
					DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.login_blank_field_error));
				} else if (validation) {
					focusView.requestFocus();
					DateTimeUtils.showToast(getActivity(), "Please Enter Valid Password");
				} else {
					if (NetworkUtils.isNetworkAvailable(getActivity())) {
						progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);
						String signInUrl = "https://www.homeportal.example/api/users/sign_in";
						// The body takes the form {"user":{"email":...,"password":...}}.
						JSONObject accountObj = new JSONObject();
						JSONObject jsonObject = new JSONObject();

                        try {
                            accountObj.put("email", emailId);
                            accountObj.put("password", password);
                            jsonObject.put("user", accountObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

						requestManager = ApiClient.getInstance(getActivity());
						// This tag selects the sign-in branch of onResponse.
						requestManager.sendRequest("LoginFragment", Request.Method.POST, signInUrl, jsonObject, this, this);
					} else {
						DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
					}
				}
				break;
			case R.id.mImageViewShowPassword:
				if (passwordVisible) {
					passwordVisible = false;
					passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
					// Setting the transformation method resets the cursor, so it is moved back
					// after the last character.
					passwordField.setSelection(passwordField.getText().length());
					// ic_hide_pass marks the masked state and ic_show_password plain text;
					// PasswordTextWatcher resets to the former when the field empties.
					showPasswordButton.setImageResource(R.drawable.ic_hide_pass);
				} else {
					passwordVisible = true;
					passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					passwordField.setSelection(passwordField.getText().length());
					showPasswordButton.setImageResource(R.drawable.ic_show_password);
				}
				break;
			case R.id.mTextViewForgotPassword:
				// The email field is read untrimmed as the mobile number for the OTP request.
				phoneNumber = emailField.getText().toString();
				if (TextUtils.isEmpty(phoneNumber)) {
					focusView = emailField;
				} else {
					fatal = false;
				}
				if (fatal) {
					focusView.requestFocus();
					DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.login_blank_field_error));
				} else {
					if (NetworkUtils.isNetworkAvailable(getActivity())) {
						progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);
						String url = "https://www.homeportal.example/api/users/forgot_password_otp";
						JSONObject jsonBody = new JSONObject();
						try {
							// The body is {"request_otp":"1","mobile":number}, with the flag sent
							// as a string.
							jsonBody.put("request_otp", "1");
							jsonBody.put("mobile", phoneNumber);
						} catch (JSONException e) {
							e.printStackTrace();
						}

						requestManager = ApiClient.getInstance(getActivity());
						requestManager.sendRequest("ForgotPassword", Request.Method.POST, url, jsonBody, this, this);
					} else {
						DateTimeUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
					}
				}
				break;
			case R.id.signUPTXT: {
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.container, new PhoneNumberFragment(), null);
				// A plain commit here, since this runs straight from a click rather than from a
				// network callback.
				fragmentTransaction.commit();
				break;
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Hides the keyboard as the view appears.
		DateTimeUtils.hideKeyboard(getActivity(), view);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Runs for every failed request, including the allowed and role checks, which show no
		// dialog of their own.
		progressDialog.dismiss();
		if (getActivity() != null) {
			// Error handling needs the activity, so it is skipped once the fragment is detached.
			NetworkUtils.handleVolleyError(getActivity(), error);
		}
	}

	@Override
    public void onResume() {
        super.onResume();
        // Records a view of the login screen with both trackers each time the fragment resumes.
        LorvarelApplication.getInstance().trackScreenView(getActivity().getString(R.string.login_screen));
        DateTimeUtils.trackUserEvent(getActivity(), getActivity().getString(R.string.login_screen));
    }
}
