/*
 * Shows the signed-in user's account screen inside CRMActivity. Name, number, email and avatar are
 * read from AppPreferences on every resume, and the rows for meter recharge, fitouts and the
 * member directory appear only when both a MenuPermissions flag and a FeatureFlags flag allow
 * them. Taps go through one onClick switch that replaces the fragment in R.id.crmContainer, starts
 * another activity, requests a password-change OTP or opens the avatar workflow. That workflow
 * runs camera or gallery, then the cropper, then a Base64 PUT upload, handing the file path and
 * the encoded image between steps through the imagePath and imageBase64 fields. Both network calls
 * report to the same onResponse and onErrorResponse, which tell the replies apart by their JSON
 * keys.
 */
package app.account.personal;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvarel.godrej_properties.CommonFiles.LocalData.LorvarelDatabase;
import com.lorvarel.godrej_properties.BottomTab.Account.Staff.MyStaffActivty;
import com.lorvarel.godrej_properties.BottomTab.Policy.activity.PoliciesActivity;
import com.lorvarel.godrej_properties.Home.activity.CRMActivity;
import com.lorvarel.godrej_properties.Home.activity.IndexActivity;
import com.lorvarel.godrej_properties.LorvarelApplication;
import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.RechargeMeter.RechargeMeterActivity;
import com.lorvarel.godrej_properties.SignUp.activity.ChangePasswordActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import app.core.FeatureFlags;
import app.core.MenuPermissions;
import app.data.DataStore;
import app.fitout.FitoutFragment;
import app.model.user.UserProfile;
import app.network.ApiClient;
import app.network.NetworkUtils;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import app.ui.util.FileUtils;
import app.ui.util.ImageUtils;
import app.ui.util.PermissionHelper;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every tappable view. It is also the Volley success and error
 * listener for both the OTP request and the avatar upload, so any request sent with this as its
 * listener lands in the same onResponse branches.
 */
public class PersonalInfoFragment extends Fragment implements View.OnClickListener, Response.Listener, Response.ErrorListener {

    public View rootView;

    public TextView firstNameText;
    public TextView lastNameText;
    public TextView personalNumberText;
    public TextView emailText;
    public TextView changePasswordText;
    public ImageView editImageView;
    public ImageView profileImageView;
    public TextView signOutText;
    /**
     * Host activity, set in onAttach and cleared in onDetach. The network callbacks check it for
     * null, so a reply that arrives after detach does not update preferences or start activities.
     */
    public Activity activity;
    public LinearLayout rechargeMeterLayout;

    /**
     * Camera/gallery chooser built by showImageSourceDialog. openCamera and the gallery handler
     * both dismiss it, so they expect that dialog to have been shown first.
     */
    public AlertDialog imageDialog;
    /**
     * Decides what a tap on the avatar does: true shows the view/change/remove menu, false goes
     * straight to the camera/gallery chooser. It is set from preferences in onResume and updated
     * after a new picture or a server reply.
     */
    public boolean hasProfileImage;
    public ProgressBar progressBar;
    /**
     * Base64 form of the last cropped or captured bitmap. uploadProfileImage sends whatever is
     * stored here.
     */
    public String imageBase64;
    /**
     * Holds either the avatar URL, set in onResume, or a local file path from a camera or gallery
     * result. startImageCrop wraps it in a File, so it has to hold a file path by the time
     * cropping starts.
     */
    public String imagePath;
    public TextView rechargeMeterText;
    public TextView memberDirectoryText;
    public TextView projectDetailsText;
    public TextView referralText;
    public TextView staffText;
    public TextView notificationSettingText;
    public TextView policyText;
    public TextView fitoutText;
    public LinearLayout fitoutLayout;
    public LinearLayout memberDirectoryLayout;
    public AppPreferences userPreferences;
    /**
     * Each is assigned from ApiClient.getInstance just before its request is sent. Replies come
     * back to this fragment's own listener methods.
     */
    public ApiClient otpRequester, profileRequester;
    public PermissionHelper permissionHelper;
    public DataStore sessionData;
    public MenuPermissions appSettings;
    /**
     * Assigned only when the change-password row is tapped.
     */
    public DataStore cacheManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is always an Activity. This reference is the context later
        // used for dialogs, permission checks, toasts and intents.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_personal, container, false);

        // These helpers are built from the activity stored in onAttach, which the fragment
        // lifecycle runs before onCreateView.
        permissionHelper = new PermissionHelper(activity);
        sessionData = DataStore.getInstance();
        appSettings = MenuPermissions.getInstance();
        userPreferences = new AppPreferences(activity);

        progressBar = (ProgressBar) rootView.findViewById(R.id.mProgressBarView);
        firstNameText = (TextView) rootView.findViewById(R.id.mTextFirstName);
        lastNameText = (TextView) rootView.findViewById(R.id.mTextLastName);
        personalNumberText = (TextView) rootView.findViewById(R.id.mTextPersonalNunber);
        TextView dobText = (TextView) rootView.findViewById(R.id.mTextdob);
        emailText = (TextView) rootView.findViewById(R.id.mTextPersonalEmail);
        TextView locationText = (TextView) rootView.findViewById(R.id.mTextPersonalLocation);
        changePasswordText = (TextView) rootView.findViewById(R.id.mTextChangePassword);
        editImageView = (ImageView) rootView.findViewById(R.id.mImageViewEdit);
        profileImageView = (ImageView) rootView.findViewById(R.id.mImageView);
        signOutText = (TextView) rootView.findViewById(R.id.mTextSignOut);
        policyText = (TextView) rootView.findViewById(R.id.policyTXT);
        fitoutText = (TextView) rootView.findViewById(R.id.fitoutTXT);
        fitoutLayout = (LinearLayout) rootView.findViewById(R.id.fitoutLYT);
        memberDirectoryLayout = (LinearLayout) rootView.findViewById(R.id.memberDIRLYT);
        rechargeMeterLayout = (LinearLayout) rootView.findViewById(R.id.mRchargeMTRLYT);
        rechargeMeterText = (TextView) rootView.findViewById(R.id.mRechargeMeter);
        rechargeMeterText.setOnClickListener(this);

        memberDirectoryText = (TextView) rootView.findViewById(R.id.mTxtMemberDirectory);
        memberDirectoryText.setOnClickListener(this);

        projectDetailsText = (TextView) rootView.findViewById(R.id.projectDetailsTXT);
        projectDetailsText.setOnClickListener(this);

        referralText = (TextView) rootView.findViewById(R.id.myReferalTXT);
        referralText.setOnClickListener(this);

        RelativeLayout staffLayout = (RelativeLayout) rootView.findViewById(R.id.myStaffRR);
        staffText = (TextView) rootView.findViewById(R.id.myStuffTXT);
        staffText.setOnClickListener(this);
        notificationSettingText = (TextView) rootView.findViewById(R.id.notificationSettingTXT);
        notificationSettingText.setOnClickListener(this);

        // CRMActivity exposes its toolbar title, logo and swipe layout as static fields, and this
        // fragment writes them directly. They must already be set when this view is created.
        CRMActivity.toolbarTitle.setText("MY ACCOUNT");
        CRMActivity.logoImage.setVisibility(View.GONE);
        CRMActivity.toolbarTitle.setVisibility(View.VISIBLE);


        // Each optional row needs both its menu permission and its feature flag. For example, if
        // meterRechargeIndex is true but meterRechargeAccess is false, the recharge row is GONE.
        if (MenuPermissions.meterRechargeIndex && FeatureFlags.meterRechargeAccess) {
            rechargeMeterLayout.setVisibility(View.VISIBLE);
        } else {
            rechargeMeterLayout.setVisibility(View.GONE);
        }


        if (MenuPermissions.fitoutsIndex && FeatureFlags.fitoutsAccess) {
            fitoutLayout.setVisibility(View.VISIBLE);
        } else {
            fitoutLayout.setVisibility(View.GONE);
        }


        if (MenuPermissions.membersDirectoryIndex && FeatureFlags.directoryAccess) {
            memberDirectoryLayout.setVisibility(View.VISIBLE);
        } else {
            memberDirectoryLayout.setVisibility(View.GONE);
        }

        // The remaining views share this fragment as listener; onClick tells them apart by view
        // id.
        changePasswordText.setOnClickListener(this);
        profileImageView.setOnClickListener(this);
        signOutText.setOnClickListener(this);
        policyText.setOnClickListener(this);
        fitoutText.setOnClickListener(this);
        editImageView.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the screen view twice: once through the application singleton and once as a user
        // event through DateTimeUtils.
        LorvarelApplication.getInstance().trackScreen(activity.getString(R.string.personal_info_screen));
        DateTimeUtils.trackUserEvent(getActivity(), activity.getString(R.string.personal_info_screen));
        // The fields are re-read on every resume, so values saved by the edit screen or by a
        // profile reply appear when the user comes back here.
        firstNameText.setText(userPreferences.getFirstName());
        lastNameText.setText(userPreferences.getLastName());
        personalNumberText.setText(userPreferences.getContactNumber());
        emailText.setText(userPreferences.getEmail());
        userPreferences.getPersonalAvatar();
        // A null or empty avatar value falls back to the bundled account image. Otherwise Glide
        // shows the loading placeholder, then a circle-cropped image, and uses the account image
        // if loading fails.
        if (userPreferences.getPersonalAvatar() != null && !userPreferences.getPersonalAvatar().equals("")) {
            Glide.with(this).load(userPreferences.getPersonalAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(new RequestOptions().placeholder(R.drawable.loading).error(R.drawable.account_image).circleCrop())
                    .into(profileImageView);
            // Keeps the avatar URL in imagePath; a later camera or gallery result replaces it with
            // a local path before cropping.
            imagePath = userPreferences.getPersonalAvatar();
            hasProfileImage = true;
        } else {
            profileImageView.setImageResource(R.drawable.account_image);
            hasProfileImage = false;
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that callbacks arriving later see null and skip their work.
        activity = null;
    }

    @Override
    public void onClick(View v) {
        // Every tap turns off pull-to-refresh on the host's static swipe layout before the switch
        // runs, whichever view was tapped.
        CRMActivity.swipeRefreshLayout.setEnabled(false);
        switch (v.getId()) {

            case R.id.mTextChangePassword:
                // The spinner stays visible until onResponse or onErrorResponse hides it. The OTP
                // is requested for the number stored in preferences, not the text on screen.
                progressBar.setVisibility(View.VISIBLE);
                cacheManager = DataStore.getInstance();
                ArrayList<UserProfile> profiles = cacheManager.profiles;
                String contactNumber = userPreferences.getContactNumber();
                requestEnterOTP(contactNumber);
                break;
            case R.id.mTextSignOut:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogeTheme);

                builder.setMessage(R.string.logout_dialog_message);
                // Sign-out runs only from the positive button; the negative button just closes the
                // dialog.
                builder.setPositiveButton(R.string.logout, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        logoutUser(PersonalInfoFragment.this);
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                AlertDialog dialog = builder.create();

                dialog.show();
                break;
            case R.id.mImageViewEdit:
                CRMActivity.toolbarTitle.setText("Personal Details");
                CRMActivity.logoImage.setVisibility(View.GONE);
                CRMActivity.toolbarTitle.setVisibility(View.VISIBLE);
                // The values currently shown are written back into preferences before this
                // fragment is replaced by the edit screen.
                userPreferences.setFirstName(firstNameText.getText().toString());
                userPreferences.setLastName(lastNameText.getText().toString());
                userPreferences.setEmail(emailText.getText().toString());
                userPreferences.setContactNumber(personalNumberText.getText().toString());
                FragmentManager mFragmentManager = getActivity().getSupportFragmentManager();
                EditPersonalInfoFragment editPersonalInfoFragment = new EditPersonalInfoFragment();
                FragmentTransaction mfragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Replaced without addToBackStack, as are all the other screens opened here except
                // the fitout screen.
                mfragmentTransaction.replace(R.id.crmContainer, editPersonalInfoFragment);
                mfragmentTransaction.commit();

                break;
            case R.id.mImageView:
                // With a picture present, the fragment and the three labels are passed to
                // ImageOptionsClickListener. Without one, the chooser opens directly.
                if (hasProfileImage) {
                    CharSequence[] items = {"View Image", "Change Image", "Remove Image"};
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                    builder1.setItems(items, new ImageOptionsClickListener(this, items));
                    builder1.show();
                } else {
                    showImageSourceDialog();
                }
                break;
            case R.id.mRechargeMeter:
                // Recharge, member directory, staff and fitout all need mySocietyIndex and an
                // approved user. If the permission is missing, the permission_denied toast wins
                // even when the user is also unapproved. For example, with the permission present
                // but approval missing, permission_aprrove is shown instead.
                if (MenuPermissions.mySocietyIndex && userPreferences.isApproved()) {
                    Intent intent = new Intent(getActivity(), RechargeMeterActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    if (!MenuPermissions.mySocietyIndex) {
                        DateTimeUtils.showToast(getActivity(), getResources().getString(R.string.permission_denied));
                    } else if (!userPreferences.isApproved()) {
                        DateTimeUtils.showToast(getActivity(), getResources().getString(R.string.permission_aprrove));
                    }
                }
                break;
            case R.id.mTxtMemberDirectory:
                if (MenuPermissions.mySocietyIndex && userPreferences.isApproved()) {
                    MembersDirectoryFragment membersDirectoryFragment = new MembersDirectoryFragment();
                    CRMActivity.toolbarTitle.setText("Member Directory");
                    CRMActivity.logoImage.setVisibility(View.GONE);
                    CRMActivity.toolbarTitle.setVisibility(View.VISIBLE);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.crmContainer, membersDirectoryFragment);
                    fragmentTransaction.commit();
                } else {
                    if (!MenuPermissions.mySocietyIndex) {
                        DateTimeUtils.showToast(getActivity(), getResources().getString(R.string.permission_denied));
                    } else if (!userPreferences.isApproved()) {
                        DateTimeUtils.showToast(getActivity(), getResources().getString(R.string.permission_aprrove));
                    }
                }
                break;
            case R.id.policyTXT:

                String privacy_policy = getString(R.string.privacy_policy);
                String privacy_folder = getString(R.string.privacy_link);
                // Opens PoliciesActivity, then records a screen view under the privacy-policy
                // name.
                openPolicies();


                LorvarelApplication.getInstance().trackScreen(getString(R.string.privacy_policy));
                break;

            case R.id.projectDetailsTXT:
                SocietyDetailFragment societyDetailFragment = new SocietyDetailFragment();
                CRMActivity.toolbarTitle.setText("Project Details");
                CRMActivity.logoImage.setVisibility(View.GONE);
                CRMActivity.toolbarTitle.setVisibility(View.VISIBLE);
                // These fields are set on the new fragment before the transaction is committed, so
                // they are in place before its lifecycle starts.
                societyDetailFragment.sourceMode = 1;
                societyDetailFragment.sourceScreen = "AccountTabAdapter";
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.crmContainer, societyDetailFragment);
                fragmentTransaction.commit();
                break;
            case R.id.myReferalTXT:
                FragmentManager referralFragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction referralFragmentTransaction = referralFragmentManager.beginTransaction();
                MyReferralFragment myReferralFragment = new MyReferralFragment();
                referralFragmentTransaction.replace(R.id.crmContainer, myReferralFragment);
                referralFragmentTransaction.commit();
                break;
            case R.id.myStuffTXT:
                if (MenuPermissions.mySocietyIndex && userPreferences.isApproved()) {
                    Intent mystaffIntent = new Intent(getActivity(), MyStaffActivty.class);
                    mystaffIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mystaffIntent);
                } else {
                    if (!MenuPermissions.mySocietyIndex) {
                        DateTimeUtils.showToast(getActivity(), getResources().getString(R.string.permission_denied));
                    } else if (!userPreferences.isApproved()) {
                        DateTimeUtils.showToast(getActivity(), getResources().getString(R.string.permission_aprrove));
                    }
                }
                break;
            case R.id.notificationSettingTXT:
                procedToNotification();
                break;
            case R.id.fitoutTXT:
                if (MenuPermissions.mySocietyIndex && userPreferences.isApproved()) {
                    FitoutFragment fitoutFragment = new FitoutFragment();
                    CRMActivity.toolbarTitle.setText("Fitout");
                    CRMActivity.toolbarTitle.setVisibility(View.VISIBLE);
                    FragmentManager mFragmentManager1 = getActivity().getSupportFragmentManager();
                    FragmentTransaction mFragmentTransaction1 = mFragmentManager1.beginTransaction();
                    mFragmentTransaction1.replace(R.id.crmContainer, fitoutFragment);
                    // This is the only replacement recorded on the back stack, so Back can pop
                    // from the fitout screen to this fragment.
                    mFragmentTransaction1.addToBackStack(null);
                    mFragmentTransaction1.commit();
                } else {
                    if (!MenuPermissions.mySocietyIndex) {
                        DateTimeUtils.showToast(getActivity(), getResources().getString(R.string.permission_denied));
                    } else if (!userPreferences.isApproved()) {
                        DateTimeUtils.showToast(getActivity(), getResources().getString(R.string.permission_aprrove));
                    }
                }

                break;
        }
    }


    /**
     * Sets the toolbar title and swaps the notification settings screen into the same container,
     * without a back-stack entry.
     */
    private void procedToNotification() {
        NotificationSettingsFragment notificationSettingsFragment = new NotificationSettingsFragment();
        CRMActivity.toolbarTitle.setText("Notification Settings");
        CRMActivity.logoImage.setVisibility(View.GONE);
        CRMActivity.toolbarTitle.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.crmContainer, notificationSettingsFragment);
        fragmentTransaction.commit();
    }

    /**
     * Starts PoliciesActivity from the attached activity; this fragment stays in place underneath.
     */
    public final void openPolicies() {
        Intent policyIntent = new Intent(activity, PoliciesActivity.class);
        startActivity(policyIntent);
    }

    /*
    * Clears the User Token and Signs off the User
    * */
    public static void logoutUser(PersonalInfoFragment fragment) {
        // Static so the dialog callback can pass the fragment in. The local staff and notification
        // tables, the cached profiles and the static menu lists are emptied first.
        LorvarelDatabase.getInstance(null).lockedStaffDao().deleteAll();
        LorvarelDatabase.getInstance(null).notificationDao().deleteAll();
        fragment.sessionData.profiles.clear();
        MenuPermissions.menuItems.clear();
        MenuPermissions.menuSections.clear();

        // The token is blanked, the custom URL and logout flag are written, and then
        // clearPreferences runs.
        fragment.userPreferences.setToken("");
        fragment.userPreferences.setCustomUrl("blank");
        fragment.userPreferences.setLogout(true);
        fragment.userPreferences.clearPreferences();

        // Clearing notifications
        fragment.notifyUser();

        // Starting Main Activity
        Intent mainIntent = new Intent(fragment.getActivity(), IndexActivity.class);
        // NEW_TASK together with CLEAR_TOP starts IndexActivity fresh, and finishing the host
        // closes the account screen. notifyUser runs before finish because it calls getActivity().
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(mainIntent);
        fragment.getActivity().finish();
    }

    /**
     * Cancels all notifications shown by the app.
     */
    private void notifyUser() {

        // Cancels every notification this app has posted, so none from the signed-out account
        // remain in the tray.
        NotificationManager mNotificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancelAll();

    }

    /**
     * On API 23 and later the CAMERA runtime permission is checked first. If it is missing, it is
     * requested with code 102 and the camera does not open on this tap. Earlier versions grant
     * permissions at install, so openCamera runs directly and repeats its own storage and camera
     * checks.
     */
    public static void checkCameraPermission(PersonalInfoFragment fragment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(fragment.activity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                fragment.requestPermissions(new String[]{"android.permission.CAMERA"}, 102);
            } else {
                fragment.openCamera();
            }
        } else {
            fragment.openCamera();
        }
    }

    /**
     * Static entry point for code that holds only a fragment reference; it just calls
     * showImageSourceDialog.
     */
    public static void openImageSourceDialog(PersonalInfoFragment fragment) {
        fragment.showImageSourceDialog();
    }

    private void requestEnterOTP(String contactNumber) {
        // Offline, only a toast is shown and no request is sent.
        if (NetworkUtils.isNetworkAvailable(activity)) {

            JSONObject request_otp = new JSONObject();
            try {
                // The body has the form {"request_otp":"1","mobile":number}; a JSONException here
                // is only logged, and the object is sent with whatever keys were added.
                request_otp.put("request_otp", "1");
                request_otp.put("mobile", contactNumber);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            otpRequester = ApiClient.getInstance(activity);
            // The reply comes back to onResponse. There, a body carrying code, message and otp
            // opens ChangePasswordActivity.
            otpRequester.request("ForgotPassword", Request.Method.POST, "https://www.service-host.example/api/users/forgot_password_otp", request_otp, this, this);
        } else {
            DateTimeUtils.showToast(activity, activity.getResources().getString(R.string.internet_connection_error));
        }


    }

    /**
     * Inflates the attachment layout and wires its two entries. The camera entry goes through
     * checkCameraPermission. The gallery entry launches a pick intent with code 101.
     */
    public final void showImageSourceDialog() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.helpdesk_attachment_dialog, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setView(v);
        TextView openCamera = (TextView) v.findViewById(R.id.openCamera);
        TextView openGallery = (TextView) v.findViewById(R.id.openGallery);

        openCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkCameraPermission(PersonalInfoFragment.this);
            }
        });

        openGallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PersonalInfoFragment fragment = PersonalInfoFragment.this;
                // On API 23 and later the gallery needs WRITE_EXTERNAL_STORAGE. If it is missing,
                // it is requested with code 103 and the picker does not open on this tap.
                // Otherwise the chooser is dismissed before the picker starts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(fragment.activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        fragment.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 103);
                    } else {
                        fragment.imageDialog.dismiss();
                        fragment.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 101);
                    }
                } else {
                    fragment.imageDialog.dismiss();
                    fragment.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 101);
                }
            }
        });
        // show() returns the dialog, which is stored so the camera and gallery paths can dismiss
        // it later.
        imageDialog = alertDialogBuilder.show();
    }

    /**
     * Storage is checked before camera, and only the first missing permission is requested per
     * call. Only with both granted is the chooser dismissed and the capture started.
     */
    public final void openCamera() {
        if (!permissionHelper.hasStoragePermission()) {
            permissionHelper.requestStoragePermission();
        } else if (!permissionHelper.hasCameraPermission()) {
            permissionHelper.requestCameraPermission();
        } else {
            imageDialog.dismiss();
            // Request code 100 routes the capture result to the first branch of onActivityResult,
            // which reads the saved path back from ImageUtils.
            ImageUtils.captureImage(this, "Pic Image From Camera", 100, false, false);
        }
    }

    /**
     * Hands the picture at imagePath to the cropper with default options, under request code 203.
     * Any exception is printed and no crop screen opens. This includes the NullPointerException
     * that new File throws when imagePath is null.
     */
    public final void startImageCrop() {
        try {
            Uri outputUri = FileUtils.getUriFromFile(new File(imagePath));
            CropImageOptions options = new CropImageOptions();

            Intent cropIntent = new Intent();
            Context context = activity.getApplicationContext();
            // validate() runs on the default CropImageOptions before they go into the bundle; if
            // it throws, the catch below stops the crop.
            options.validate();

            cropIntent.setClass(context, CropImageActivity.class);
            Bundle bundle = new Bundle();
            // These extra keys, and the outer bundle key, are the names CropImageActivity reads
            // its source Uri and options from.
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", outputUri);
            bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);

            cropIntent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
            startActivityForResult(cropIntent, 203);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Request codes: 100 camera capture, 101 gallery pick, 400 camera thumbnail, 203 crop (204 = crop error)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result from any request is ignored, leaving the current picture and fields
        // unchanged.
        if (resultCode != Activity.RESULT_CANCELED) {
            if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
                imagePath = ImageUtils.getCameraImagePath(requestCode);
                startImageCrop();
            } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
                // The picked Uri is resolved to a file path through the MediaStore DATA column, or
                // through the Uri path when the query returns no cursor. If the Uri itself is
                // null, imagePath becomes null and startImageCrop catches the resulting failure.
                Uri selectedImage = data.getData();
                String picturePath = null;
                if (selectedImage != null) {
                    String[] projection = {MediaStore.Images.Media.DATA};
                    Cursor cursor = activity.getContentResolver().query(selectedImage, projection, null,
                            null, null);
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        picturePath = cursor.getString(columnIndex);
                    } else {
                        picturePath = selectedImage.getPath();
                    }
                }
                imagePath = picturePath;
                startImageCrop();
            } else if (requestCode == 400) {
                if (resultCode == Activity.RESULT_OK) {
                    // This branch skips cropping: the small bitmap in the "data" extra is encoded,
                    // shown and uploaded directly.
                    Bitmap photo = (Bitmap) data.getExtras().getParcelable("data");
                    if (photo != null) {
                        imageBase64 = DateTimeUtils.encodeBitmapBase64(photo);
                        profileImageView.setImageBitmap(photo);
                        profileImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        hasProfileImage = true;
                        uploadProfileImage();
                    }
                }
            } else if (requestCode == 203) {
                // The cropper's result travels as a parcelable extra. A null intent gives a null
                // result.
                final CropImage.ActivityResult result = data == null ? null : (CropImage.ActivityResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
                if (resultCode == Activity.RESULT_OK) {
                    Uri resultUri = result.getUri();
                    try {
                        // If the cropped image cannot be read, the IOException is printed and
                        // nothing is shown or uploaded.
                        Bitmap bitmap = ImageUtils.getBitmapFromUri(getActivity(), resultUri);
                        imageBase64 = DateTimeUtils.encodeBitmapBase64(bitmap);
                        profileImageView.setImageBitmap(bitmap);
                        profileImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        hasProfileImage = true;
                        uploadProfileImage();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == 204) {
                    Exception error = result.getError();
                }
            }
        }
    }

    public final void uploadProfileImage() {
        // The spinner is shown before the network check, and a reply to onResponse or
        // onErrorResponse hides it.
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            JSONObject user = new JSONObject();
            JSONObject request = new JSONObject();
            try {
                // The body has the form {"user":{"avatar":base64}}. If imageBase64 is null,
                // JSONObject.put drops the avatar key.
                user.put("avatar", imageBase64);
                request.put("user", user);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // The session token goes in the query string of the PUT, not in the body.
                String url = "https://www.service-host.example/api/users" + "?token=" + userPreferences.getToken();
                profileRequester = ApiClient.getInstance(activity);
                profileRequester.request("PersonalInfoFragment", Request.Method.PUT, url, request, this, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            DateTimeUtils.showToast(activity, activity.getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onResponse(Object response) {
        // One method handles both replies. A body with "id" is a profile update; a body with code,
        // message and otp is an OTP reply. Anything else only hides the spinner.
        JSONObject jsonObject = (JSONObject) response;
        Log.e("response--", String.valueOf(jsonObject));
        progressBar.setVisibility(View.GONE);
        if (activity != null) {
            try {
                // The avatar URL is taken from top-level "url" if present, otherwise from
                // "avatar"."url". For example, {"id":5,"avatar":{"url":"u"}} stores u, loads it
                // with Glide and sets hasProfileImage to true.
                if (jsonObject.has("id") && jsonObject.length() > 0) {
                    if (jsonObject.has("url") && jsonObject.getString("url") != null) {
                        String avatar_url = jsonObject.getString("url");
                        userPreferences.setPersonalAvatar(avatar_url);
                        Glide.with(this).load(userPreferences.getPersonalAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL)
                                .apply(new RequestOptions().placeholder(R.drawable.loading).error(R.drawable.account_image).circleCrop())
                                .into(profileImageView);
                        hasProfileImage = true;
                    } else {
                        if (jsonObject.has("avatar") && jsonObject.getJSONObject("avatar").getString("url") != null) {
                            String avatar_url = jsonObject.getJSONObject("avatar").getString("url");
                            userPreferences.setPersonalAvatar(avatar_url);
                            Glide.with(this).load(userPreferences.getPersonalAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .apply(new RequestOptions().placeholder(R.drawable.loading).error(R.drawable.account_image).circleCrop())
                                    .into(profileImageView);
                            hasProfileImage = true;
                        } else {
                            hasProfileImage = false;
                        }
                    }

                    // getString throws if any of the four keys is missing. The catch then leaves
                    // the avatar already saved but the names unchanged.
                    String firstname = jsonObject.getString("firstname");
                    String lastName = jsonObject.getString("lastname");
                    String emailAddress = jsonObject.getString("email");
                    String mobileNumber = jsonObject.getString("mobile");
                    userPreferences.setFirstName(firstname);
                    userPreferences.setLastName(lastName);
                    userPreferences.setEmail(emailAddress);
                    userPreferences.setContactNumber(mobileNumber);
                } else if (jsonObject.has("code") && jsonObject.has("message") && jsonObject.has("otp")) {
                    String contactNumber = userPreferences.getContactNumber();
                    Intent intent = new Intent(activity, ChangePasswordActivity.class);
                    intent.putExtra("mobileno", contactNumber);
                    startActivity(intent);
                    DateTimeUtils.showToast(activity, jsonObject.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        // The spinner is always hidden. Error reporting is delegated to NetworkUtils only while
        // the fragment is still attached.
        progressBar.setVisibility(View.GONE);
        Activity activity = this.activity;
        if (activity != null) {
            NetworkUtils.handleVolleyError(activity, error);
        }
    }
}
