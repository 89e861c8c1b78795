/*
 * Runs a full-screen splash that checks Google Play Services, registers the device's push token
 * with the backend, and after a two-second delay either opens the login screen or fetches the
 * signed-in user's account. Both network requests reply into onResponse. There a profile body is
 * parsed into a UserProfile, which replaces the shared DataStore profile list and is copied field
 * by field into AppPreferences. numberVerified then picks between the OTP screen and CRMActivity.
 * The delayed step starts at once only when all listed permissions are held. Otherwise it waits
 * for onRequestPermissionsResult, which schedules it whatever the user chose. Failures end in an
 * indefinite snackbar whose Retry action goes to a SplashClickListener.
 */
package com.lorvarel.godrej_properties.Splash;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.lorvarel.godrej_properties.Home.activity.CRMActivity;
import com.lorvarel.godrej_properties.Home.activity.IndexActivity;
import com.lorvarel.godrej_properties.LorvarelApplication;
import com.lorvarel.godrej_properties.R;

import app.data.DataStore;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import app.model.user.UserProfile;
import app.splash.SplashClickListener;
import app.network.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements Response.Listener, Response.ErrorListener {

    public String className = SplashActivity.class.getSimpleName();

    public String classSimpleName = SplashActivity.class.getSimpleName();
    public LorvarelApplication app;
    /**
     * Shared DataStore singleton; onResponse leaves exactly one profile in its list.
     */
    public DataStore sessionManager;
    public AppPreferences prefs;
    /**
     * Tag for the device registration POST; the account GET uses logTag instead.
     */
    public String requestTag = "SEND USER DETAILS";
    /**
     * 2000 ms, used by every delayed start of the login-or-account step.
     */
    public int splashDelay = (1000 * 2);
    public String logTag = "SplashActivity";
    /**
     * Request code handed to the Play Services error dialog.
     */
    public int playServicesRequestCode = 9000;
    /**
     * Checked one by one on API 23 and above; if any one is missing, the whole array is requested
     * together.
     */
    public String[] requiredPermissions = {Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET, Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Filled by registerDevice just before it builds the request body.
     */
    public String pushToken, deviceModel, osVersion;

    /**
     * Opens IndexActivity with an extra asking for the login fragment. It then finishes the splash
     * so that back does not return to it.
     */
    public static void startIndexActivity(SplashActivity activity) {
        Intent i = new Intent(activity, IndexActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("FromSplashOpenLoginFragment", "LOGINFRAGMENT");
        activity.startActivity(i);
        activity.finish();
    }

    /**
     * The saved session token is appended as the token query value. The activity is both success
     * and error listener, so the reply reaches onResponse or onErrorResponse. When offline, a
     * Retry snackbar appears instead.
     */
    public static void fetchAccount(SplashActivity activity) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            String url = "https://www.propertyapp.example/api/users/account" + "?token=";
            url = url + activity.prefs.getToken();
            ApiClient.getInstance(activity).makeRequest(activity.logTag, Request.Method.GET, url, null, activity, activity);
        } else {
            activity.showSnackbar(activity.getResources().getString(R.string.internet_connection_error));
        }

    }

    /**
     * Builds {"user_device": {...}} from the stored push token, device model, OS string and app
     * version code, and POSTs it with the session token in the query. When offline it shows a
     * toast, not a snackbar.
     */
    public final void registerDevice() {
        if (NetworkUtils.isNetworkAvailable(this)) {

            int appVersion = 0;
            try {
                PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
                // If the package lookup fails, appVersion stays 0 and is still sent.
                appVersion = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            pushToken = prefs.getGcmId();
            deviceModel = Build.MODEL;
            // For example, SDK_INT 30 with RELEASE "11" gives "Android SDK: 30 (11)".
            osVersion = "Android SDK: " + android.os.Build.VERSION.SDK_INT + " (" + android.os.Build.VERSION.RELEASE + ")";
            JSONObject mainObj = new JSONObject();
            JSONObject parentObject = new JSONObject();

            try {
                mainObj.put("device_id", "1");
                mainObj.put("app_id", "19");
                mainObj.put("device_type", "android");

                mainObj.put("gcm_key", pushToken);
                mainObj.put("device_name", deviceModel);
                mainObj.put("device_os_version", osVersion);
                mainObj.put("app_version", appVersion);
                parentObject.put("user_device", mainObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = "https://www.propertyapp.example/user_devices.json?token=";
            url = url + prefs.getToken();
            // The success response of this POST is also delivered to onResponse.
            ApiClient.getInstance(SplashActivity.this).makeRequest(requestTag, Request.Method.POST, url, parentObject, SplashActivity.this, null);
        } else {
            DateTimeUtils.showToast(SplashActivity.this, getResources().getString(R.string.internet_connection_error));
        }
    }

    public void showSnackbar(String message) {
        Snackbar sb = Snackbar.make(
                findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE);
        sb.setAction("Retry", new SplashClickListener(this));
        View sbView = sb.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        // The message text is forced to white whatever the theme's snackbar text colour is.
        textView.setTextColor(Color.WHITE);
        sb.show();
    }

    /**
     * Shared by the account and device requests. Only bodies containing number_verified are
     * processed. Any exception thrown while reading the profile is caught at the end, and then a
     * snackbar with Retry is shown instead of navigating.
     */
    @Override
    public void onResponse(Object response) {

        // The cast sits before the try, so a response that is not a JSONObject is not caught by
        // the catch below.
        JSONObject resultObj = (JSONObject) response;
        resultObj.toString();
        Intent i = null;

        try {
            if (resultObj.has("number_verified")) {

                Gson parser = new Gson();
                if (resultObj.has("number_verified")) {
                    // Clearing before adding keeps the shared list at a single current profile.
                    sessionManager.profiles.clear();
                    UserProfile userProfile = parser.fromJson(resultObj.toString(), UserProfile.class);
                    sessionManager.profiles.add(userProfile);
                    sessionManager.profiles.size();
                    // The multiple-society flag is true only for a non-null, non-empty residences
                    // list.
                    if (userProfile.residences != null && userProfile.residences.size() > 0) {
                        prefs.setMultipleSociety(true);
                    } else {
                        prefs.setMultipleSociety(false);
                    }
                    prefs.setEmailPreference(userProfile.emailPreference);
                    prefs.setIsPrimary(userProfile.isPrimary);
                    prefs.setOwnership(userProfile.ownership);
                    prefs.setContactNumber(userProfile.mobile);
                    prefs.setCustomUrl(userProfile.societySplashScreen);
                    prefs.setProjectType(userProfile.projectType);
                    prefs.setUserSocietyId(userProfile.selectedUserSociety);
                    prefs.setClubMembership(userProfile.clubMembership);
                    prefs.setUserId(String.valueOf(userProfile.id));
                    prefs.setFirstName(userProfile.firstname);
                    prefs.setLastName(userProfile.lastname);
                    prefs.setEmail(userProfile.email);
                    // First and last names are joined with no separator: firstname "A" and
                    // lastname "B" give "AB".
                    prefs.setUsername(userProfile.firstname + userProfile.lastname);
                    // A profile without an avatar throws here. The outer catch then shows a
                    // snackbar and no navigation happens.
                    prefs.setPersonalAvatar(userProfile.avatar.url);
                    prefs.setIsApproved(userProfile.isApprove);
                    prefs.isApproved();
                    // Reset to false on every successful profile load.
                    prefs.setNotifyValue(false);
                    // An empty or null country code leaves the previously stored values untouched.
                    if(userProfile.countryCode !=null && !userProfile.countryCode.isEmpty()) {
                        prefs.setCountryCode(userProfile.countryCode);
                    }
                    if(userProfile.countryCodeName!= null && !userProfile.countryCodeName.isEmpty()) {
                        prefs.setCountryNameCode(userProfile.countryCodeName);
                    }

                    // "Pre Sales" maps to 0 and "Post Sales" to 1. Any other value, or null, keeps
                    // the stored display view.
                    if (userProfile.displayView != null && userProfile.displayView.equals("Pre Sales")) {
                        prefs.setDisplayView(0);
                    } else if(userProfile.displayView != null && userProfile.displayView.equals("Post Sales")){
                        prefs.setDisplayView(1);

                    }

                    // Society name is wing/flat-shortName, for example "A/101-XYZ". The
                    // -shortName part is left out when society is absent.
                    if (resultObj.has("user_flat")) {
                        // Flat details are stored only when the body has user_flat and Gson
                        // produced a non-null userFlat.
                        if (userProfile.userFlat != null) {
                            prefs.setSocietyFlatId(userProfile.userFlat.id);
                            prefs.setAssociateFlatId(String.valueOf(userProfile.userFlat.associateFlatId));
                            prefs.setSocietyName(userProfile.userFlat.block + "/" + userProfile.userFlat.flat + (userProfile.society != null ? "-" + userProfile.society.buildingName : ""));
                            // When society is also present, this id is overwritten by society.id
                            // just below.
                            prefs.setSocietyId(String.valueOf(userProfile.userFlat.societyId));
                            // IVR is written only when true, so false or null leaves the earlier
                            // stored value.
                            if (userProfile.userFlat.ivrEnabled != null && userProfile.userFlat.ivrEnabled) {
                                prefs.setIvrCallEnabled(userProfile.userFlat.ivrEnabled);
                            }
                        }
                    }


                    // Society id precedence: society.id first, then the first residence's
                    // societyId, and otherwise the literal "blank".
                    if (userProfile.society != null) {
                        prefs.setSocietyUrl(userProfile.society.url);
                        prefs.setSocietyId(String.valueOf(userProfile.society.id));
                        if (userProfile.society.osrStaffSubscription != null) {
                            prefs.setOsrStaffSubscription(userProfile.society.osrStaffSubscription);
                        }

                        // Leave-at-gate, like IVR, is written only when true.
                        if (userProfile.society.leaveAtGateEnabled != null && userProfile.society.leaveAtGateEnabled) {
                            prefs.setLeaveAtGateEnabled(userProfile.society.leaveAtGateEnabled);
                        }
                    } else {
                        if (userProfile.residences != null && !userProfile.residences.isEmpty()) {
                            prefs.setSocietyId(String.valueOf(userProfile.residences.get(0).societyId));
                        } else {
                            // Written straight through the editor with the literal "blank" rather
                            // than through a setter.
                            prefs.editor.putString(prefs.societyId, "blank").commit();
                        }
                    }

                    try {
                        // The staff id is written only when present, and any exception from the
                        // write is swallowed so the routing below still runs.
                        if (userProfile.userStaffId != null) {
                            prefs.editor.putInt(prefs.staffId, userProfile.userStaffId).commit();
                        }

                    } catch (Exception e) {
                        e.getMessage();

                    }
                    // numberVerified 0 opens IndexActivity asking for the OTP fragment, and any
                    // other value opens CRMActivity. Both paths finish the splash.
                    if (userProfile.numberVerified == 0) {
                        i = new Intent(SplashActivity.this, IndexActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("FromSplashOtpFragment", "OTPFRAGMENT");
                        startActivity(i);
                        finish();
                    } else {
                        i = new Intent(SplashActivity.this, CRMActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while reading the profile, such as a null nested field, shows its
            // message in the Retry snackbar.
            e.printStackTrace();
            showSnackbar(e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Forces light mode. The window feature and fullscreen flags are set before super.onCreate
        // so they apply before any content is attached.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        app = LorvarelApplication.getInstance();
        sessionManager = DataStore.getInstance();
        prefs = new AppPreferences(this);
        boolean isPlayServicesAvailable = true;
        final GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        // A recoverable problem shows Google's error dialog. Otherwise a toast appears and finish
        // is called. finish does not return from onCreate, so the permission step below still
        // runs.
        if (result != ConnectionResult.SUCCESS) {
            isPlayServicesAvailable = false;
            if (GooglePlayServicesUtil.isUserRecoverableError(result)) {
                Dialog dialog = googleAPI.getErrorDialog(SplashActivity.this, result, playServicesRequestCode, null);
                dialog.show();
            } else {
                Toast.makeText(getApplicationContext(), "This device is not supported. Google Play Services not installed!", Toast.LENGTH_LONG).show();
                finish();
            }
        }
        if (isPlayServicesAvailable) {
            // A new FCM token is requested when the stored one is null or "blank", or when there
            // is no session token. getToken must not return null here.
            if (prefs.getGcmId() == null || prefs.getGcmId().equals("blank") || prefs.getToken().equals("")) {
                FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnSuccessListener(SplashActivity.this, new OnSuccessListener<InstanceIdResult>() {
                            @Override
                            public void onSuccess(InstanceIdResult instanceIdResult) {

                                String refreshedToken = instanceIdResult.getToken();
                                // The token is saved even without a session. Registration happens
                                // only once both the push token and the session token exist.
                                prefs.setGcmId(refreshedToken);
                                if (refreshedToken != null && !prefs.getToken().equals("")) {
                                    registerDevice();
                                }
                            }
                        });
            } else {
                // Both ids are already stored, so registration is sent immediately.
                registerDevice();
            }

        }
        try {

            boolean havePermissions = true;
            // Below API 23, permissions are granted at install, so the delayed step is scheduled
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] permissions = requiredPermissions;
                if (permissions != null) {
                    // The loop stops at the first missing permission. An empty array leaves
                    // havePermissions true.
                    for (String permission : permissions) {
                        havePermissions = ContextCompat.checkSelfPermission(this,
                                permission) == PackageManager.PERMISSION_GRANTED;
                        if (!havePermissions) {
                            break;
                        }
                    }
                }
                if (!havePermissions) {
                    // 112 is the code onRequestPermissionsResult matches before rescheduling the
                    // delayed step.
                    ActivityCompat.requestPermissions(this, requiredPermissions, 112);
                } else {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // An empty session token means nobody is signed in, so login opens.
                            // Otherwise the account fetch leads to onResponse.
                            if (prefs.getToken().equals("")) {
                                startIndexActivity(SplashActivity.this);
                            } else {
                                fetchAccount(SplashActivity.this);
                            }
                        }
                    }, splashDelay);
                }
            } else {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (prefs.getToken().equals("")) {
                            startIndexActivity(SplashActivity.this);
                        } else {
                            fetchAccount(SplashActivity.this);
                        }
                    }
                }, splashDelay);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 112) {
            try {
                // Only the first result is inspected, and both branches schedule the same step, so
                // the flow continues even when permission is denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (prefs.getToken().equals("")) {
                                startIndexActivity(SplashActivity.this);
                            } else {
                                fetchAccount(SplashActivity.this);
                            }
                        }
                    }, splashDelay);
                } else {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (prefs.getToken().equals("")) {
                                startIndexActivity(SplashActivity.this);
                            } else {
                                fetchAccount(SplashActivity.this);
                            }
                        }
                    }, splashDelay);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // This activityResumed call is paired with activityPaused in onStop, not in onPause.
        app.activityResumed();// On Resume notify the Application
        // Records a "Splash Screen" event each time the screen resumes.
        DateTimeUtils.trackUserEvent(this, "Splash Screen");


    }

    @Override
    public void onStop() {
        super.onStop();
        app.activityPaused();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are reapplied whenever focus returns, because in immersive mode the system
        // bars reappear on a swipe until the flags are set again.
        if (hasFocus) {
            final View decorView = getWindow().getDecorView();
            // Enable immersive mode
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(flags);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only fetchAccount registers this activity as error listener. A failed account request is
        // passed to NetworkUtils and then offered for Retry in a snackbar.
        NetworkUtils.handleVolleyError(this, error);
        showSnackbar(error.getMessage());

    }
}
