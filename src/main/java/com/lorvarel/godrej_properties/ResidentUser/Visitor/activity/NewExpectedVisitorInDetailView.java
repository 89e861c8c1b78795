/*
 * Shows one visitor pass, lets the host approve, reject, cancel, edit, call or share it, and turns
 * server replies back into screen state. onCreate takes the record from intent extras, fetches it
 * by id, or, when there are no extras, loads only the list of visit purposes. Every record reaches
 * the screen through bindVisitor, which sets texts and visibility and fills the shared fields
 * gatekeeperId, hostId, visitorStatus, hostApprovalCount and imageUrl. The click handlers read
 * those fields to build PUT requests, and their replies return to onResponse, which shows a toast
 * and rebinds any returned record at index 0. gatekeeperId and hostId are only assigned in
 * bindVisitor, so every request URL depends on a bind having run first.
 */
package com.lorvarel.godrej_properties.ResidentUser.Visitor.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lorvarel.godrej_properties.CommonFiles.utils.ShowImage;
import com.lorvarel.godrej_properties.R;

import app.callback.view.ViewIndexCallback;
import app.ui.documentviewer.ShowSlidingImageFragment;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.IsoDatePickerFragment;
import app.ui.util.DateTimeUtils;
import app.ui.util.DismissClickListener;
import app.ui.util.TimePickerFragment;
import app.core.shared.feature.visitor.adapter.VisitorDocumentAdapter;
import app.visitor.remark.RemarkDialogFragment;
import app.drarevo.ui.ErrorActivity;
import app.visitor.listeners.ExpectedVisitorBackListener;
import app.visitor.listeners.ExpectedVisitorCallbackHolder;
import app.visitor.listeners.ExpectedVisitorClearFieldOneKeyListener;
import app.visitor.listeners.ExpectedVisitorClearFieldThreeKeyListener;
import app.visitor.listeners.ExpectedVisitorClearFieldTwoKeyListener;
import app.visitor.listeners.ExpectedVisitorClearLocationKeyListener;
import app.visitor.listeners.ExpectedVisitorFieldFourWatcher;
import app.visitor.listeners.ExpectedVisitorFieldOneWatcher;
import app.visitor.listeners.ExpectedVisitorFieldThreeWatcher;
import app.visitor.listeners.ExpectedVisitorFieldTwoWatcher;
import app.model.visitor.VisitorDocument;
import visitor.VisitorHost;
import visitor.VisitorInOut;
import visitor.VisitorPass;

import com.android.volley.Request;
import com.android.volley.Response;
import com.bumptech.glide.Glide;
import app.ui.util.ImageShareUtils;
import app.network.NetworkUtils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen for one expected visitor. It shows the pass and lets the host approve, reject,
 * cancel, update or share it. Request results arrive in onResponse and failures in onErrorResponse.
 */
public class NewExpectedVisitorInDetailView extends AppCompatActivity implements ViewPager.OnPageChangeListener, Response.ErrorListener, Response.Listener, View.OnClickListener, ViewIndexCallback {

    /**
     * The approve, reject and accompany buttons, the cancel confirmation and sendVisitorRequest
     * show this dialog. onResponse and onErrorResponse dismiss it only if it is still showing.
     * fetchVisitor and the purposes request in onCreate send requests without showing it.
     */
    public ProgressDialog progressDialog;
    /**
     * Each request path assigns this from ApiClient.getInstance before use. The purposes request
     * in onCreate calls getInstance directly and does not store the result here.
     */
    public ApiClient requestManager;
    /**
     * These are passed as request tags. postTag is used by the fetch, update, accompany and
     * guest-entry-time requests. rejectTag is shared by reject and cancel, approveTag is used only
     * by approve, and getTag only by the purposes request.
     */
    public String postTag = "PostData";
    public String rejectTag = "RejectData";
    public String approveTag = "APPROVEData";
    public String getTag = "Get";
    /**
     * Created in onCreate and again in shareVisitorPass. It supplies the token appended to every
     * request URL and the society id for the purposes URL. It also holds the stored gatekeeper id
     * used by the fallback path in onCreate, the leave-at-gate switch, and the host's first and
     * last names printed on the shared pass.
     */
    public AppPreferences session;
    /**
     * Set by the approve or reject buttons and read by onResponse to choose the toast. Nothing in this
     * class resets them.
     */
    public boolean approved = false;
    public boolean rejected = false;
    /**
     * The record on screen is always visitorList.get(position). onResponse replaces the list with
     * the single returned pass and resets position to 0, so later clicks read that newer record.
     */
    public ArrayList<VisitorPass> visitorList;
    /**
     * bindVisitor fills gatekeeperId from the pass's visitorId and hostId from the first host, or
     * "" when there are none. It sets imageUrl to the image address or to the marker "no".
     * updateFlag is set to "false" by the update button and is read, with a null default, by
     * onResponse. notificationFlag is read again by onBackPressed.
     */
    public String gatekeeperId, visitorStatus, imageUrl, updateFlag, hostApprovalCount, gateKeeperIdParam,
            hostId, notificationFlag;
    public int position;
    public ImageView guestImage, editImage, callImage, passValidImage, categoryImage, serviceProviderImage,
            editDateImage, maskImage;
    public EditText visitorNameEdit, mobileEdit, vehicleDigitOne, vehicleDigitTwo, vehicleDigitThree, vehicleDigitFour,
            additionalMemberEdit, itemListEdit, itemCountEdit, memberNameEdit, notesEdit, flatNumberEdit;
    public RecyclerView documentsRecyclerView;
    public TextView validFromText, validTillText;
    public CheckBox mondayCheckBox, tuesdayCheckBox, wednesdayCheckBox, thursdayCheckBox, fridayCheckBox, saturdayCheckBox,
            sundayCheckBox;
    public LinearLayout staffCategoryLayout, serviceProviderLayout, submitOtpLayout, resendOtpLayout,
            moveInOutLayout, tempMaskLayout, daysPermittedLayout, passPermitLayout;
    public RelativeLayout uploadDocLayout;
    public RelativeLayout pagerIndicatorLayout;
    public TextView statusText, exitTimeText, entryTimeText, expectedDateText, expectedTimeText, guestTypeText,
            purposeText, updateText, categoryText, serviceProviderText, temperatureText, guestCategoryText,
            additionalMemberLabel, expectedLabel, inviteText, notifyGatekeeperText,
            approveText, rejectText, cancelText, gatekeeperRemarkText, gatekeeperRemarkLabel, hostRemarkLabel,
            hostRemarkText;
    public CheckBox moveInOutCheckBox, leaveAtGateCheckBox;
    /**
     * Points at the document list of the first move-in/out record once bindVisitor finds one. It
     * stays null until then and is handed both to the adapter and to the preview dialog.
     */
    public ArrayList<VisitorDocument> documents;
    public VisitorDocumentAdapter documentAdapter;
    public ArrayAdapter<String> purposeAdapter;
    /**
     * Filled by the purposes reply in onResponse, with the placeholder "Select Purpose" inserted
     * at index 0 after the server items.
     */
    public ArrayList<String> purposeList;
    public Spinner purposeSpinner;
    public EditText otpEdit;
    public LinearLayoutManager layoutManager;
    public LinearLayout expectedDateLayout;

    /**
     * The document adapter is built with this activity as its callback, so tapping a thumbnail
     * lands here. The preview gets the whole documents list plus the tapped index, so it can open
     * at that document and still page through the rest.
     */
    @Override
    public void onViewIndexSelected(View view, int index) {
        ShowSlidingImageFragment preview = new ShowSlidingImageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("VISITOR_DOCUMENT", documents);
        bundle.putInt("item_position", index);
        preview.setArguments(bundle);
        preview.show(getSupportFragmentManager(), "PreviewDialog");
    }

    /**
     * Binds every view and wires the click, text-watch and key listeners before choosing where the
     * record comes from. The data branch must stay last, because bindVisitor and the fetch
     * callback write into the views found above.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_visitor_expected_detail_view);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);
        myToolbar.setNavigationOnClickListener(new ExpectedVisitorBackListener(this));
        ((TextView) findViewById(R.id.toolbarTitleTXT)).setText(R.string.visitorDetail);

        purposeList = new ArrayList<String>();
        visitorList = new ArrayList<VisitorPass>();
        session = new AppPreferences(this);
        notifyGatekeeperText = (TextView) findViewById(R.id.tvNotifyGatekeeper);
        gatekeeperRemarkText = (TextView) findViewById(R.id.tvGatekeeperRemarkValue);
        gatekeeperRemarkLabel = (TextView) findViewById(R.id.tvGatekeeperRemark);
        hostRemarkLabel = (TextView) findViewById(R.id.tvHostRemark);
        hostRemarkText = (TextView) findViewById(R.id.tvHostRemarkValue);
        guestImage = (ImageView) findViewById(R.id.mImageView);
        callImage = (ImageView) findViewById(R.id.img_call);
        documentsRecyclerView = (RecyclerView) findViewById(R.id.mImageViewCategoryItem);
        LinearLayout mOwnerStatusLayout = (LinearLayout) findViewById(R.id.mOwnerStatusLayout);
        additionalMemberLabel = (TextView) findViewById(R.id.mTextAdditionalMember);
        resendOtpLayout = (LinearLayout) findViewById(R.id.reSendOtpButton);
        submitOtpLayout = (LinearLayout) findViewById(R.id.mLayoutSubmitOTP);
        LinearLayout mSuperVisiorStatusLayout = (LinearLayout) findViewById(R.id.mSuperVisiorStatusLayout);
        LinearLayout mMainSuperVisiorStatusLayout = (LinearLayout) findViewById(R.id.mMainSuperVisiorStatusLayout);
        pagerIndicatorLayout = (RelativeLayout) findViewById(R.id.pagerIndicatoRelative);
        editDateImage = (ImageView) findViewById(R.id.mImageDate);
        vehicleDigitOne = (EditText) findViewById(R.id.mEditVehicalONE);
        vehicleDigitTwo = (EditText) findViewById(R.id.mEditVehicalTWO);
        vehicleDigitThree = (EditText) findViewById(R.id.mEditVehicalTHREE);
        vehicleDigitFour = (EditText) findViewById(R.id.mEditVehicalFOUR);
        mondayCheckBox = (CheckBox) findViewById(R.id.monCHK);
        passValidImage = (ImageView) findViewById(R.id.mPassIsValidIMG);
        tuesdayCheckBox = (CheckBox) findViewById(R.id.tuesCHK);
        wednesdayCheckBox = (CheckBox) findViewById(R.id.wedCHK);
        thursdayCheckBox = (CheckBox) findViewById(R.id.thusCHK);
        fridayCheckBox = (CheckBox) findViewById(R.id.friCHK);
        saturdayCheckBox = (CheckBox) findViewById(R.id.satCHK);
        sundayCheckBox = (CheckBox) findViewById(R.id.sunCHK);
        passPermitLayout = (LinearLayout) findViewById(R.id.mPassPermitLYT);
        daysPermittedLayout = (LinearLayout) findViewById(R.id.mDaysPermittedLYT);
        validFromText = (TextView) findViewById(R.id.txtValidFrom);
        validTillText = (TextView) findViewById(R.id.txtValidTill);
        ImageView editTimeImage = (ImageView) findViewById(R.id.mImageExpectedTime);
        purposeSpinner = (Spinner) findViewById(R.id.mSpinnerPurpose);
        uploadDocLayout = (RelativeLayout) findViewById(R.id.mUploadDocLayout);
        flatNumberEdit = (EditText) findViewById(R.id.mEditFlatNumber);
        visitorNameEdit = (EditText) findViewById(R.id.mEditVisitorName);
        additionalMemberEdit = (EditText) findViewById(R.id.mEditAdditionalMember);
        mobileEdit = (EditText) findViewById(R.id.mEditTextMobileNumber);
        notesEdit = (EditText) findViewById(R.id.mEditNotes);
        itemListEdit = (EditText) findViewById(R.id.mEditNumberofItemList);
        memberNameEdit = (EditText) findViewById(R.id.mEditMemberName);
        itemCountEdit = (EditText) findViewById(R.id.mEditNumberofItem);
        otpEdit = (EditText) findViewById(R.id.mEditEnterOtp);
        exitTimeText = (TextView) findViewById(R.id.mVisitorExitTime);
        entryTimeText = (TextView) findViewById(R.id.mVisitorEntryTime);
        updateText = (TextView) findViewById(R.id.mUpdate);
        approveText = (TextView) findViewById(R.id.mApprove);
        rejectText = (TextView) findViewById(R.id.mReject);
        editImage = (ImageView) findViewById(R.id.mEdit);
        cancelText = (TextView) findViewById(R.id.mCancel);
        guestTypeText = (TextView) findViewById(R.id.mGuestType);
        purposeText = (TextView) findViewById(R.id.mPurposeText);
        expectedDateText = (TextView) findViewById(R.id.mTextExpectedDate);
        expectedTimeText = (TextView) findViewById(R.id.mTextExpectedTime);
        TextView mTextOwnerStatus = (TextView) findViewById(R.id.mTextOwnerStatus);
        TextView mTextSupervisorStatus = (TextView) findViewById(R.id.mTextSupervisorStatus);
        TextView mTextMainSupervisorStatus = (TextView) findViewById(R.id.mTextMainSupervisorStatus);
        moveInOutCheckBox = (CheckBox) findViewById(R.id.checkBoxInOut);
        guestCategoryText = (TextView) findViewById(R.id.mSpinnerCategory);
        moveInOutLayout = (LinearLayout) findViewById(R.id.moveInOutLayout);
        statusText = (TextView) findViewById(R.id.status);
        inviteText = (TextView) findViewById(R.id.inviteIMGTXT);
        expectedLabel = (TextView) findViewById(R.id.tvExpected);
        expectedDateLayout = (LinearLayout) findViewById(R.id.rlExpecteddt);
        staffCategoryLayout = (LinearLayout) findViewById(R.id.staffCategoryLYT);
        categoryImage = (ImageView) findViewById(R.id.mImageCategory);
        categoryText = (TextView) findViewById(R.id.mVisitoryCategory);
        serviceProviderLayout = (LinearLayout) findViewById(R.id.mServiceProviderLayout);
        serviceProviderImage = (ImageView) findViewById(R.id.mImageServiceProvider);
        serviceProviderText = (TextView) findViewById(R.id.mVisitorServiceProvider);
        LinearLayout maskLayout = (LinearLayout) findViewById(R.id.mMaskLYT);
        LinearLayout temperatureLayout = (LinearLayout) findViewById(R.id.mTempLYT);
        maskImage = (ImageView) findViewById(R.id.maskIMG);
        temperatureText = (TextView) findViewById(R.id.mTXTtemprature);
        TextView wearingMaskText = (TextView) findViewById(R.id.mTXTWearingMask);
        leaveAtGateCheckBox = (CheckBox) findViewById(R.id.mCheckBoxLeaveAtGate);
        tempMaskLayout = (LinearLayout) findViewById(R.id.mTempMaskLYT);

        inviteText.setOnClickListener(this);
        // The document thumbnails scroll sideways. The pager indicator below stays hidden until
        // bindVisitor finds at least one document.
        layoutManager = new LinearLayoutManager(null);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        documentsRecyclerView.setLayoutManager(layoutManager);
        cancelText.setOnClickListener(this);
        pagerIndicatorLayout.setVisibility(View.GONE);
        updateText.setOnClickListener(this);
        approveText.setOnClickListener(this);
        rejectText.setOnClickListener(this);
        resendOtpLayout.setOnClickListener(this);
        submitOtpLayout.setOnClickListener(this);
        expectedDateText.setOnClickListener(this);
        expectedTimeText.setOnClickListener(this);
        notifyGatekeeperText.setOnClickListener(this);
        callImage.setOnClickListener(this);
        editImage.setOnClickListener(this);
        guestImage.setOnClickListener(this);
        // Each vehicle field gets its own watcher and key listener from the listeners package, and
        // each is constructed with this activity.
        vehicleDigitOne.addTextChangedListener(new ExpectedVisitorFieldOneWatcher(this));
        vehicleDigitTwo.addTextChangedListener(new ExpectedVisitorFieldTwoWatcher(this));
        vehicleDigitThree.addTextChangedListener(new ExpectedVisitorFieldThreeWatcher(this));
        vehicleDigitFour.addTextChangedListener(new ExpectedVisitorFieldFourWatcher(this));
        vehicleDigitOne.setOnKeyListener(new ExpectedVisitorClearFieldOneKeyListener(this));
        vehicleDigitTwo.setOnKeyListener(new ExpectedVisitorClearFieldTwoKeyListener(this));
        vehicleDigitThree.setOnKeyListener(new ExpectedVisitorClearFieldThreeKeyListener(this));
        vehicleDigitFour.setOnKeyListener(new ExpectedVisitorClearLocationKeyListener(this));

        // There are three sources. A notification launch fetches by id, a list launch binds the
        // passed list at the passed index, and a launch with no extras only loads visit purposes.
        if (getIntent().getExtras() != null) {
            notificationFlag = getIntent().getExtras().getString("notification");
            // Only the exact string "true" selects the notification path. A missing or different
            // value falls through to the list path.
            if (notificationFlag != null && notificationFlag.equals("true")) {
                gateKeeperIdParam = getIntent().getExtras().getString("gateKeeper_Id");
                fetchVisitor(gateKeeperIdParam);
            } else {
                // Bundle.getInt returns 0 when the "position" extra is missing, so a list sent
                // without an index shows its first pass.
                visitorList = getIntent().getExtras().getParcelableArrayList("gatekeeper");
                position = getIntent().getExtras().getInt("position");
                // With no list in the extras, any "gateKeeper_Id" extra is saved to preferences
                // first and the stored value is then fetched. If neither the extra nor a stored
                // value exists, "blank" is used as the id in the fetch URL.
                if (visitorList == null) {
                    visitorList = new ArrayList<VisitorPass>();
                    position = 0;
                    String gateKeeperIdParam = getIntent().getExtras().getString("gateKeeper_Id");
                    getIntent().getExtras().getString("gateKeeperId");
                    if (gateKeeperIdParam != null) {
                        session.editor.putString(session.gateKeeperId, gateKeeperIdParam).commit();
                    }
                    fetchVisitor(session.preferences.getString(session.gateKeeperId, "blank"));
                } else {
                    visitorList.get(position).visitorHosts.isEmpty();
                    bindVisitor(visitorList, position);
                }
            }
        } else {
            // With no extras no visitor is bound, so gatekeeperId and hostId stay null. Only the
            // purposes spinner is filled, once the reply reaches onResponse.
            StringBuilder masterVisitorUrl = new StringBuilder("https://www.gatepass.example/purposes.json?society_id=");
            masterVisitorUrl.append(session.getSocietyId()).append("&token=");
            String url = masterVisitorUrl.append(session.getToken()).toString();
            // When offline, a toast is shown and nothing is sent. fetchVisitor and
            // sendVisitorRequest make the same check, but the approve, reject, accompany and
            // cancel requests are queued without it.
            if (NetworkUtils.isNetworkAvailable(this))
                ApiClient.getInstance(this).addRequest(getTag, Request.Method.GET, url, null, this, this);
            else
                DateTimeUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Logs the screen event on every resume, including a return from the dialer, the share chooser
     * or the image viewer.
     */
    @Override
    public void onResume() {
        super.onResume();
        DateTimeUtils.trackUserEvent(this, getString(R.string.visitor_detail));
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }


    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Loads one visitor by id and binds it at index 0. Its success response goes to this anonymous
     * listener rather than to onResponse, so the dispatch in onResponse does not apply. Failures still go to onErrorResponse.
     */
    public final void fetchVisitor(String gateKeeperId) {
        // Both callers in onCreate start with an empty visitorList, so the pass appended by the
        // callback below is the one bound at index 0.
        if (NetworkUtils.isNetworkAvailable(this)) {
            StringBuilder builder = new StringBuilder("https://www.gatepass.example/gatekeepers/");
            builder.append(gateKeeperId).append(".json?token=");
            String url = builder.append(session.getToken()).toString();
            requestManager = ApiClient.getInstance(this);
            requestManager.addRequest(postTag, Request.Method.GET, url, null, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    JSONObject jsonObject = (JSONObject) response;
                    jsonObject.toString();
                    Gson jsonParser = new Gson();
                    // Gson maps the whole JSON reply onto VisitorPass. The same mapping is used in
                    // onResponse for records returned by PUT requests.
                    VisitorPass visitorPass = jsonParser.fromJson(jsonObject.toString(), VisitorPass.class);
                    visitorList.add(visitorPass);
                    bindVisitor(visitorList, 0);
                }
            }, this);
        } else {
            DateTimeUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Copies one pass into the views and derives the shared fields. Each view's visibility is set
     * only by the branches that touch it, so a rebind from onResponse keeps whatever an earlier
     * bind hid or showed unless the new record passes through the same branch.
     */
    public final void bindVisitor(ArrayList<VisitorPass> visitorList, int position) {
        visitorNameEdit.setText(visitorList.get(position).guestName);
        // The name, mobile and item-list fields are shown read-only. The edit button later
        // re-enables only the name field.
        visitorNameEdit.setClickable(false);
        visitorNameEdit.setEnabled(false);
        mobileEdit.setText(visitorList.get(position).guestNumber);
        mobileEdit.setClickable(false);
        mobileEdit.setEnabled(false);
        itemListEdit.setClickable(false);
        itemListEdit.setEnabled(false);
        String guestStatus = String.valueOf(visitorList.get(position).permissions.canEdit);
        // Splits the vehicle number across the four single-character fields. A value of up to 4
        // characters is read from its start, so "1234" gives 1, 2, 3 and 4. Longer values are read
        // at indices 6 to 9, so "AB12CD3456" gives 3, 4, 5 and 6. A value such as "12" or a
        // 7-character one throws StringIndexOutOfBoundsException at the first index past its end.
        // The catch only logs it, so the earlier fields keep the characters already set.
        if (visitorList.get(position).guestVehicleNumber != null && !visitorList.get(position).guestVehicleNumber.equals("")) {
            try {
                if (visitorList.get(position).guestVehicleNumber.length() <= 4) {
                    vehicleDigitOne.setText(visitorList.get(position).guestVehicleNumber.substring(0, 1));
                    vehicleDigitTwo.setText(visitorList.get(position).guestVehicleNumber.substring(1, 2));
                    vehicleDigitThree.setText(visitorList.get(position).guestVehicleNumber.substring(2, 3));
                    vehicleDigitFour.setText(visitorList.get(position).guestVehicleNumber.substring(3, 4));
                } else {
                    vehicleDigitOne.setText(visitorList.get(position).guestVehicleNumber.substring(6, 7));
                    vehicleDigitTwo.setText(visitorList.get(position).guestVehicleNumber.substring(7, 8));
                    vehicleDigitThree.setText(visitorList.get(position).guestVehicleNumber.substring(8, 9));
                    vehicleDigitFour.setText(visitorList.get(position).guestVehicleNumber.substring(9, 10));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only the first host is used, and it is sent as host_id in the approve, reject and cancel
        // URLs. With no hosts, those URLs carry an empty host_id.
        if (!visitorList.get(position).visitorHosts.isEmpty()) {
            hostId = "" + visitorList.get(position).visitorHosts.get(0).hostId;
        } else {
            hostId = "";
        }

        // Only "Guest" and "Support Staff" change the layout. Any other type just sets the type
        // text, and a null type skips this block entirely.
        if (visitorList.get(position).guestType != null) {
            guestTypeText.setText(visitorList.get(position).guestType);
            if (visitorList.get(position).guestType.equals("Guest")) {

                purposeText.setText("Purpose");
                guestImage.setVisibility(View.VISIBLE);
                guestCategoryText.setText(visitorList.get(position).visitPurpose);

            } else if (visitorList.get(position).guestType.equals("Support Staff")) {

                // A support-staff pass without an image hides the photo. For other types the photo
                // view stays as the layout left it until the general image load further down.
                if (visitorList.get(position).image != null && !visitorList.get(position).image.equals("")) {
                    RequestCreator creator = Picasso.get().load(visitorList.get(position).image);
                    creator.noFade();
                    creator.into(guestImage, null);
                    imageUrl = visitorList.get(position).image;
                } else {
                    guestImage.setVisibility(View.GONE);
                }
                purposeText.setVisibility(View.GONE);
                guestCategoryText.setVisibility(View.GONE);
                additionalMemberEdit.setVisibility(View.GONE);
                additionalMemberLabel.setVisibility(View.GONE);

                // The category and service-provider sections appear only when their text is
                // non-null. Each icon is loaded with Glide only when its own address is present.
                if (visitorList.get(position).supportStaffCategory != null) {
                    staffCategoryLayout.setVisibility(View.VISIBLE);
                    categoryText.setText(visitorList.get(position).supportStaffCategory);
                    if (visitorList.get(position).supportStaffCategoryIcon != null) {
                        Glide.with(this).load(visitorList.get(position).supportStaffCategoryIcon).into(categoryImage);
                    }
                }

                if (visitorList.get(position).deliveryServiceProvider != null) {
                    serviceProviderLayout.setVisibility(View.VISIBLE);
                    serviceProviderText.setText(visitorList.get(position).deliveryServiceProvider);
                    if (visitorList.get(position).deliveryServiceProviderIcon != null) {
                        Glide.with(this).load(visitorList.get(position).deliveryServiceProviderIcon).into(serviceProviderImage);
                    }
                }
            }
        }

        // Placeholder texts are written into the editable fields. Because the update button reads
        // notesEdit directly, an untouched "No Notes Available" is sent back as the notes value.
        if (visitorList.get(position).notes != null && !visitorList.get(position).notes.equals("")) {
            notesEdit.setText(visitorList.get(position).notes);
        } else {
            notesEdit.setText("No Notes Available");
        }
        notesEdit.setClickable(false);
        notesEdit.setEnabled(false);

        if (visitorList.get(position).flat != null && !visitorList.get(position).flat.equals("")) {
            flatNumberEdit.setText(visitorList.get(position).flat);
        } else {
            flatNumberEdit.setText("Not Available");
        }
        // This section is hidden when the record has no expected time.
        if (visitorList.get(position).expectedAt == null) {
            expectedLabel.setVisibility(View.GONE);
            expectedDateLayout.setVisibility(View.GONE);
        }
        // The loop overwrites both fields on every host, so the last host wins. With hosts
        // approving 1 and then 0, hostApprovalCount ends as "0" and the approve and reject buttons
        // are shown.
        ArrayList<VisitorHost> hostArrayList = visitorList.get(position).visitorHosts;
        if (hostArrayList.size() > 0) {
            for (int i = 0; i < hostArrayList.size(); i++) {
                hostApprovalCount = "" + hostArrayList.get(i).approve;
                visitorStatus = "" + hostArrayList.get(i).status;
            }
        } else {
            // With no hosts, the pass-level approve value and vstatus are used instead. A null
            // vstatus leaves visitorStatus null, and the status checks below then fall to the
            // approved drawable.
            hostApprovalCount = "" + visitorList.get(position).approve;
            visitorStatus = visitorList.get(position).vstatus;
        }
        if (visitorList.get(position).permissions.canEdit == 0) {
            editImage.setEnabled(false);
        } else {
            editImage.setEnabled(true);
        }


        // The local approved here is the pass's approve number and shadows the boolean field.
        // Cancel is offered only when an expected time exists, the value is 1, and the guest has
        // not entered yet.
        String mExpectedAt = visitorList.get(position).expectedAt;
        int approved = visitorList.get(position).approve;
        String entryTime = visitorList.get(position).guestEntryTime;

        if (mExpectedAt != null && approved == 1 && entryTime == null) {
            cancelText.setVisibility(View.VISIBLE);
        } else {
            cancelText.setVisibility(View.GONE);
        }


        // Rejected and Cancelled share the rejected drawable, and Pending has its own. Any other
        // value, null included, gets the approved drawable. The checks ignore case, but the text
        // is shown exactly as received.
        if (visitorStatus != null && visitorStatus.equalsIgnoreCase("Rejected")) {
            statusText.setBackgroundResource(R.drawable.rejected_rounded_green);
        } else if ("Cancelled".equalsIgnoreCase(visitorStatus)) {
            statusText.setBackgroundResource(R.drawable.rejected_rounded_green);
            updateText.setVisibility(View.GONE);
        } else if ("Pending".equalsIgnoreCase(visitorStatus)) {
            statusText.setBackgroundResource(R.drawable.pending_rounded_green);
        } else {
            statusText.setBackgroundResource(R.drawable.approved_rounded_green);
        }
        statusText.setText(visitorStatus);

        // These checks run in sequence rather than as alternatives. A rejected or cancelled pass
        // and any pass with an entry time all lose the invite link, and rejected or entered passes
        // also lose the update button.
        if ("Rejected".equalsIgnoreCase(visitorStatus)) {
            updateText.setVisibility(View.GONE);
            inviteText.setVisibility(View.GONE);

        }
        if ("Cancelled".equalsIgnoreCase(visitorStatus)) {
            inviteText.setVisibility(View.GONE);
        }
        if (visitorList.get(position).guestEntryTime != null) {
            updateText.setVisibility(View.GONE);
            inviteText.setVisibility(View.GONE);
        }

        // All remark views and the notify link are reset to hidden here, so only the Approved
        // branch below can show them.
        hostRemarkText.setVisibility(View.GONE);
        hostRemarkLabel.setVisibility(View.GONE);
        gatekeeperRemarkText.setVisibility(View.GONE);
        gatekeeperRemarkLabel.setVisibility(View.GONE);
        notifyGatekeeperText.setVisibility(View.GONE);

        // The remarks are read from the first host. An approved pass with an empty host list
        // throws IndexOutOfBoundsException, which the catch swallows, so the remarks and the
        // notify link stay hidden.
        if ("Approved".equalsIgnoreCase(visitorStatus)) {
            inviteText.setVisibility(View.GONE);
            try {
                String gatekeeperRemark = visitorList.get(position).visitorHosts.get(0).gatekeeperRemarks;
                if (gatekeeperRemark == null || gatekeeperRemark.trim().equalsIgnoreCase("")) {
                    gatekeeperRemarkText.setVisibility(View.GONE);
                    gatekeeperRemarkLabel.setVisibility(View.GONE);
                } else {
                    gatekeeperRemarkText.setText(gatekeeperRemark);
                    showGatekeeperRemark();
                }
                String hostRemark = visitorList.get(position).visitorHosts.get(0).remarks;
                if (hostRemark == null || hostRemark.trim().equalsIgnoreCase("")) {
                    hostRemarkText.setVisibility(View.GONE);
                    hostRemarkLabel.setVisibility(View.GONE);
                } else {
                    hostRemarkText.setText(hostRemark);
                    hostRemarkText.setVisibility(View.VISIBLE);
                    hostRemarkLabel.setVisibility(View.VISIBLE);
                }
                // The notify link appears only while the guest is inside, with an entry time and
                // no exit time, and only when the host remark is null. A blank remark such as " "
                // is not null, so it hides the link even though the remark views stay hidden.
                if( visitorList.get(position).guestEntryTime !=null && visitorList.get(position).guestExitTime ==null)  {
                    if( hostRemark==null) {
                        notifyGatekeeperText.setVisibility(View.VISIBLE);
                    }
                    else {
                        notifyGatekeeperText.setVisibility(View.GONE);
                    }

                }
                else {
                    notifyGatekeeperText.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.getMessage();
            }
        }

        // hostApprovalCount is a string built from an int, so the comparison is with "0". The
        // buttons shown here may be hidden again right away, or after a delay, by
        // startEntryCountdown.
        if (hostApprovalCount.equals("0")) {
            approveText.setVisibility(View.VISIBLE);
            rejectText.setVisibility(View.VISIBLE);
            startEntryCountdown(visitorList.get(position));

        } else {
            approveText.setVisibility(View.GONE);
            rejectText.setVisibility(View.GONE);
        }

        // A count of 0 is shown only as the hint, so the text stays empty. The update button then
        // sends an empty string as plus_person.
        if (visitorList.get(position).plusPerson != 0) {
            additionalMemberEdit.setText("" + visitorList.get(position).plusPerson);
        } else {
            additionalMemberEdit.setHint("" + visitorList.get(position).plusPerson);
        }
        // gatekeeperId is the pass's visitorId and forms the path of the update, accompany,
        // entry-time, approve, reject and cancel URLs.
        gatekeeperId = String.valueOf(visitorList.get(position).visitorId);
        // When there is no expected time, only the date view gets "Not Applicable". The time view
        // keeps its previous text, and the update button still joins both texts into expected_at.
        if (visitorList.get(position).expectedAt != null && !visitorList.get(position).expectedAt.equals(""))  {
            expectedDateText.setText(DateTimeUtils.formatDateOnly(visitorList.get(position).expectedAt));
            expectedTimeText.setText(DateTimeUtils.formatTimeFromIso(visitorList.get(position).expectedAt));
        }
        else {
            expectedDateText.setText("Not Applicable");
        }

        // For pass holders the first in/out record decides whether a time is shown, but the text
        // is formatted from the pass's own guestEntryTime and guestExitTime. With no in/out
        // records, both views keep their earlier text.
        if (visitorList.get(position).passHolder) {
            if (visitorList.get(position).visitorInOuts != null && !visitorList.get(position).visitorInOuts.isEmpty()) {
                VisitorInOut visitorInOut = visitorList.get(position).visitorInOuts.get(0);
                if (visitorInOut.guestEntryTime != null) {
                    entryTimeText.setText(DateTimeUtils.formatDateTime(visitorList.get(position).guestEntryTime));
                } else {
                    entryTimeText.setText("Not Available");
                }
                if (visitorInOut.guestExitTime != null) {
                    exitTimeText.setText(DateTimeUtils.formatDateTime(visitorList.get(position).guestExitTime));
                } else {
                    exitTimeText.setText("Not Available");
                }
            }
        } else {
            if (visitorList.get(position).guestEntryTime != null && !visitorList.get(position).guestEntryTime.equals("")) {
                entryTimeText.setText(DateTimeUtils.formatDateTime(visitorList.get(position).guestEntryTime));
            } else {
                entryTimeText.setText("Not Available");
            }
            if (visitorList.get(position).guestExitTime != null && !visitorList.get(position).guestExitTime.equals("")) {
                exitTimeText.setText(DateTimeUtils.formatDateTime(visitorList.get(position).guestExitTime));
            } else {
                exitTimeText.setText("Not Available");
            }
        }
        // This load runs for every guest type and overwrites the Support Staff load above. Setting
        // "no" makes a tap on the photo do nothing.
        if (visitorList.get(position).image != null && !visitorList.get(position).image.equals("")) {
            RequestCreator creator = Picasso.get().load(visitorList.get(position).image);
            creator.noFade();
            creator.into(guestImage, null);
            imageUrl = visitorList.get(position).image;
        } else {
            imageUrl = "no";
        }
        memberNameEdit.setText(visitorList.get(position).visitTo);
        // Only the first move-in/out record is read. Its item count of 0 is written as the text
        // "0" rather than left empty.
        if (visitorList.get(position).gatekeeperMimos.size() > 0) {
            if (visitorList.get(position).gatekeeperMimos.get(0).mimoType != null && visitorList.get(position).gatekeeperMimos.get(0).mimoType.equals("move_in")) {
                moveInOutCheckBox.setVisibility(View.VISIBLE);
                moveInOutCheckBox.setText("Move In");
                moveInOutCheckBox.setChecked(true);
                moveInOutCheckBox.setEnabled(false);
                moveInOutLayout.setVisibility(View.VISIBLE);
            } else {
                moveInOutCheckBox.setVisibility(View.GONE);
                moveInOutCheckBox.setChecked(false);
                moveInOutCheckBox.setVisibility(View.GONE);
                moveInOutCheckBox.setEnabled(false);
                moveInOutLayout.setVisibility(View.GONE);
            }

            if (visitorList.get(position).gatekeeperMimos.get(0).itemNumber != 0) {
                itemCountEdit.setText("" + visitorList.get(position).gatekeeperMimos.get(0).itemNumber);
            } else {
                itemCountEdit.setText("0");
            }

            if (visitorList.get(position).gatekeeperMimos.get(0).details != null && !visitorList.get(position).gatekeeperMimos.get(0).details.equals("")) {
                itemListEdit.setText(visitorList.get(position).gatekeeperMimos.get(0).details);

            } else {
                itemListEdit.setText("Not Available");
            }

            // With documents, the move-in/out section and the indicator are shown and a new
            // adapter is attached. The upload layout is hidden whether or not documents exist.
            if (visitorList.get(position).gatekeeperMimos.get(0).documents.size() > 0) {
                moveInOutLayout.setVisibility(View.VISIBLE);
                uploadDocLayout.setVisibility(View.GONE);
                documents = visitorList.get(position).gatekeeperMimos.get(0).documents;
                pagerIndicatorLayout.setVisibility(View.VISIBLE);
                documentAdapter = new VisitorDocumentAdapter(this, documents, this);
                documentsRecyclerView.setAdapter(documentAdapter);
                documentAdapter.notifyDataSetChanged();
            } else {
                uploadDocLayout.setVisibility(View.GONE);
            }
        }
        // Compares the texts set above with the exact placeholder "Not Available". Whenever both
        // entry and exit texts hold something else, including text left from an earlier bind, the
        // update button is hidden.
        String entryTimeCheck = entryTimeText.getText().toString();
        String exitTimeCheck = exitTimeText.getText().toString();

        if (!entryTimeCheck.equals("Not Available") && !exitTimeCheck.equals("Not Available")) {
            updateText.setVisibility(View.GONE);
        }
        // The pass section and validity icon appear only for pass holders. A start or end date
        // that is missing or empty leaves the matching view with its previous text.
        if (visitorList.get(position).passHolder) {
            passPermitLayout.setVisibility(View.VISIBLE);
            passValidImage.setVisibility(View.VISIBLE);

            if (visitorList.get(position).passValid) {
                passValidImage.setImageResource(R.drawable.ic_pass_valid);
            } else {
                passValidImage.setImageResource(R.drawable.ic_pass_expired);
            }

            if (visitorList.get(position).passStartDate != null && !visitorList.get(position).passStartDate.equals("")) {
                validFromText.setText(DateTimeUtils.toSlashDate(visitorList.get(position).passStartDate));
            }

            if (visitorList.get(position).passEndDate != null && !visitorList.get(position).passEndDate.equals("")) {
                validTillText.setText(DateTimeUtils.toSlashDate(visitorList.get(position).passEndDate));
            }

            // Server day codes map "1" to Monday through "7" to Sunday, so ["1","3"] checks Monday
            // and Wednesday. Unknown codes are ignored, and no box is ever unchecked here, so a
            // rebind only adds checks.
            if (visitorList.get(position).passDays != null && !visitorList.get(position).passDays.equals("")) {
                daysPermittedLayout.setVisibility(View.VISIBLE);
                String days[] = visitorList.get(position).passDays.toArray(new String[0]);

                for (String day : days) {
                    switch (day) {
                        case "1":
                            mondayCheckBox.setChecked(true);
                            break;
                        case "2":
                            tuesdayCheckBox.setChecked(true);
                            break;
                        case "3":
                            wednesdayCheckBox.setChecked(true);
                            break;
                        case "4":
                            thursdayCheckBox.setChecked(true);
                            break;
                        case "5":
                            fridayCheckBox.setChecked(true);
                            break;
                        case "6":
                            saturdayCheckBox.setChecked(true);
                            break;
                        case "7":
                            sundayCheckBox.setChecked(true);
                            break;
                    }
                }
            }
        }
        // The temperature and mask row is hidden only when both values are null. A null mask flag
        // shows the no-mask icon, and a null or zero temperature shows " NA".
        if (visitorList.get(position).temperature == null && visitorList.get(position).maskChecked == null) {
            tempMaskLayout.setVisibility(View.GONE);
        } else {
            if (visitorList.get(position).maskChecked != null && visitorList.get(position).maskChecked) {
                maskImage.setImageResource(R.drawable.ic_mask);
            } else {
                maskImage.setImageResource(R.drawable.ic_no_mask);
            }

            if (visitorList.get(position).temperature != null && visitorList.get(position).temperature != 0) {
                temperatureText.setText(" " + visitorList.get(position).temperature + getResources().getString(R.string.temperaure_symbol));
            } else {
                temperatureText.setText(" NA");
            }
        }
        // The leave-at-gate switch controls both whether the box is shown here and whether the
        // update request includes leave_at_gate.
        if (session.isLeaveAtGateEnabled()) {
            leaveAtGateCheckBox.setVisibility(View.VISIBLE);
            if (visitorList.get(position).leaveAtGate != null && visitorList.get(position).leaveAtGate) {
                leaveAtGateCheckBox.setChecked(true);
            } else {
                leaveAtGateCheckBox.setChecked(false);
            }
        } else {
            leaveAtGateCheckBox.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity. A launch from a notification also
        // opens the visitors tab screen with the same "notification" flag.
        super.onBackPressed();
        if (notificationFlag != null && notificationFlag.equals("true")) {
            Intent i = new Intent(NewExpectedVisitorInDetailView.this, VisitorsTabActivity.class);
            i.putExtra("notification", "true");
            startActivity(i);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Handles every reply sent with this activity as listener; fetchVisitor's success goes
     * elsewhere. The first matching key wins, in this order: "otp" with "message", "error",
     * "otp_verified", a record with "id" and "guest_entry_time", then "soc_visit_purposes". So a
     * reply carrying both "error" and "otp_verified" only shows the error. Replies matching none
     * of these are ignored apart from closing the dialog.
     */
    @Override
    public void onResponse(Object response) {
        JSONObject jsonObjectResponse = (JSONObject) response;
        // updateFlag stays null until the update button is pressed, so this default lets approve,
        // reject, cancel and entry-time replies pass the record branch's check.
        if (updateFlag == null) {
            updateFlag = "false";
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // An empty JSON object does nothing beyond the dialog dismissal above.
        if (jsonObjectResponse.length() > 0) {
            if (jsonObjectResponse.has("otp") && jsonObjectResponse.has("message")) {
                try {
                    DateTimeUtils.showToast(this, jsonObjectResponse.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (jsonObjectResponse.has("error")) {
                try {
                    DateTimeUtils.showToast(this, jsonObjectResponse.getString("error"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (jsonObjectResponse.has("otp_verified")) {
                try {
                    // A value of "0" only shows the server message. Any other value first sends
                    // the current time as guest_entry_time, and that PUT's reply comes back here
                    // as a record.
                    if (jsonObjectResponse.getString("otp_verified").equals("0")) {
                        DateTimeUtils.showToast(this, jsonObjectResponse.getString("message"));
                    } else {
                        sendGuestEntryTime();
                        DateTimeUtils.showToast(this, jsonObjectResponse.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (jsonObjectResponse.has("id") && jsonObjectResponse.has("guest_entry_time") && updateFlag != null && updateFlag.equals("false")) {
                // Cancel, accompany, update and entry-time replies reach this branch too. The
                // toast is chosen only from the two flags, which stay set once a button has set
                // them.
                if (approved) {
                    DateTimeUtils.showToast(this, getResources().getString(R.string.visitor_approved));
                } else if (rejected) {
                    DateTimeUtils.showToast(this, getResources().getString(R.string.visitor_rejected));
                } else {
                    DateTimeUtils.showToast(this, "Visitor Updated Successfully");
                }
                // The returned pass replaces the whole list and is bound again, so status, buttons
                // and remarks are recomputed from the server's view.
                ErrorActivity.refreshRequired = true;
                Gson jsonParser = new Gson();
                VisitorPass visitorPass = jsonParser.fromJson(jsonObjectResponse.toString(), VisitorPass.class);
                visitorList.clear();
                visitorList.add(visitorPass);
                position = 0;
                bindVisitor(visitorList, 0);

            } else if (jsonObjectResponse.has("soc_visit_purposes")) {
                try {
                    if (jsonObjectResponse.getJSONArray("soc_visit_purposes").length() > 0) {
                        JSONArray purposeArray = jsonObjectResponse.getJSONArray("soc_visit_purposes");
                        // The adapter wraps purposeList itself, so items added after this line,
                        // including the placeholder inserted at index 0, appear in the spinner.
                        // Server items ["Delivery","Meeting"] become ["Select
                        // Purpose","Delivery","Meeting"].
                        purposeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, purposeList);
                        try {
                            for (int i = 0; i < purposeArray.length(); i++) {
                                purposeList.add(purposeArray.getString(i));
                            }
                            purposeList.add(0, "Select Purpose");
                            purposeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            purposeSpinner.setAdapter(purposeAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows the gatekeeper remark and its label together. bindVisitor calls it only after it has
     * set non-blank remark text.
     */
    public final void showGatekeeperRemark() {
        gatekeeperRemarkText.setVisibility(View.VISIBLE);
        gatekeeperRemarkLabel.setVisibility(View.VISIBLE);

    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // One listener serves every clickable view, chosen by view id. Ids that are not registered
        // in onCreate never reach this switch.
        switch (view.getId()) {
            case R.id.mTextExpectedDate:
                // The pickers write their result straight into the expected date and time views,
                // and the update button later reads those texts back.
                IsoDatePickerFragment date = new IsoDatePickerFragment();
                date.targetView = expectedDateText;
                date.show(getSupportFragmentManager(), "DatePicker");
                break;
            case R.id.mTextExpectedTime:
                TimePickerFragment time = new TimePickerFragment();
                time.timeView = expectedTimeText;
                time.show(getSupportFragmentManager(), "TimePicker");
                break;
            case R.id.mUpdate:
                JSONObject jsonObject = new JSONObject();
                JSONObject gatekeeperJson = new JSONObject();
                // The reply is handled in onResponse's record branch because updateFlag is "false"
                // and the server returns the record.
                updateFlag = "false";
                String notes = notesEdit.getText().toString();
                // The four fields are joined in order and upper-cased, so "m", "h", "1" and "2"
                // are sent as "MH12". Empty fields simply add nothing.
                StringBuilder vehicleNumber = new StringBuilder();
                vehicleNumber.append(vehicleDigitOne.getText().toString().toUpperCase());
                vehicleNumber.append(vehicleDigitTwo.getText().toString().toUpperCase());
                vehicleNumber.append(vehicleDigitThree.getText().toString().toUpperCase());
                vehicleNumber.append(vehicleDigitFour.getText().toString().toUpperCase());
                String additionalMembers = additionalMemberEdit.getText().toString();
                String mVisitorName = visitorNameEdit.getText().toString();
                String mobile = mobileEdit.getText().toString();
                String mExpectedDate = expectedDateText.getText().toString();
                String mExpectedTime = expectedTimeText.getText().toString();

                try {
                    gatekeeperJson.put("guest_name", mVisitorName);
                    gatekeeperJson.put("guest_number", mobile);
                    gatekeeperJson.put("guest_vehicle_number", vehicleNumber.toString());
                    gatekeeperJson.put("plus_person", additionalMembers);
                    // The two displayed texts are joined with a literal "T" and not reformatted,
                    // so their format must match what the server expects for expected_at.
                    gatekeeperJson.put("expected_at", mExpectedDate + "T" + mExpectedTime);
                    gatekeeperJson.put("notes", notes);
                    // leave_at_gate is left out entirely when the feature is off. It is not sent
                    // as false.
                    if (session.isLeaveAtGateEnabled()) {
                        if (leaveAtGateCheckBox.isChecked()) {
                            gatekeeperJson.put("leave_at_gate", true);
                        } else {
                            gatekeeperJson.put("leave_at_gate", false);
                        }
                    }
                    jsonObject.put("gatekeeper", gatekeeperJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                StringBuilder updateVisitorUrl = new StringBuilder("https://www.gatepass.example/gatekeepers/");
                updateVisitorUrl.append(gatekeeperId).append(".json?token=");
                updateVisitorUrl.append(session.getToken());
                // sendVisitorRequest skips the request if the activity is finishing, and shows a
                // toast when offline.
                sendVisitorRequest(jsonObject, updateVisitorUrl.toString());
                break;

            case R.id.inviteIMGTXT:
                // From API 23 both storage permissions must already be granted before the pass is
                // rendered and shared. Otherwise they are requested with request code 11 and
                // nothing is shared on this tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        shareVisitorPass();
                    } else {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 11);
                    }
                } else {
                    shareVisitorPass();
                }
                break;
            case R.id.img_call:
                // ACTION_DIAL only opens the dialer with the number filled in. It places no call
                // and needs no call permission.
                String mCallNumber = mobileEdit.getText().toString();
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + mCallNumber));
                startActivity(intent);
                break;
            case R.id.mApprove:
                // approved is set before the request is sent, so the record response in onResponse shows
                // the approved toast.
                approved = true;
                // The dialog is shown before the request is queued, and onResponse or
                // onErrorResponse closes it.
                progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
                JSONObject approveJson = new JSONObject();
                JSONObject approveGatekeeperJson = new JSONObject();
                try {
                    // The approve value "1" is sent as a string, nested under "gatekeeper", to the
                    // host-specific endpoint using gatekeeperId and hostId.
                    approveGatekeeperJson.put("approve", "1");
                    approveJson.put("gatekeeper", approveGatekeeperJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                StringBuilder approveUrl = new StringBuilder("https://www.gatepass.example/update_visitor_host/");
                approveUrl.append(gatekeeperId).append(".json?host_id=").append(hostId).append("&token=");
                String approveRequestUrl = approveUrl.append(session.getToken()).toString();
                requestManager = ApiClient.getInstance(this);
                requestManager.addRequest(approveTag, Request.Method.PUT, approveRequestUrl, approveJson, this, this);
                break;

            case R.id.mReject:
                // The rejected flag is set before the request is sent, so the record reply shows
                // the rejected toast.
                rejected = true;
                progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
                JSONObject rejectJson = new JSONObject();
                JSONObject rejectGatekeeperJson = new JSONObject();
                try {
                    // Reject uses the same host endpoint and body shape as approve, with "2" in
                    // place of "1".
                    rejectGatekeeperJson.put("approve", "2");
                    rejectJson.put("gatekeeper", rejectGatekeeperJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                StringBuilder rejectUrl = new StringBuilder("https://www.gatepass.example/update_visitor_host/");
                rejectUrl.append(gatekeeperId).append(".json?host_id=").append(hostId).append("&token=");
                rejectUrl.append(session.getToken());
                requestManager = ApiClient.getInstance(this);
                requestManager.addRequest(rejectTag, Request.Method.PUT, rejectUrl.toString(), rejectJson, this, this);
                break;

            case R.id.mAccompany:
                // Accompany sends both approve "1" and accompany "1" to the gatekeeper endpoint,
                // not the host endpoint, under postTag.
                progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
                JSONObject accompanyJson = new JSONObject();
                JSONObject accompanyGatekeeperJson = new JSONObject();
                try {
                    accompanyGatekeeperJson.put("approve", "1");
                    accompanyGatekeeperJson.put("accompany", "1");
                    accompanyJson.put("gatekeeper", accompanyGatekeeperJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                StringBuilder accompanyUrl = new StringBuilder("https://www.gatepass.example/gatekeepers/");
                accompanyUrl.append(gatekeeperId).append(".json?token=");
                String accompanyRequestUrl = accompanyUrl.append(session.getToken()).toString();
                requestManager = ApiClient.getInstance(this);
                requestManager.addRequest(postTag, Request.Method.PUT, accompanyRequestUrl, accompanyJson, this, this);
                break;

            case R.id.mCancel:
                // Nothing is sent until YES is pressed. The dialog cannot be dismissed by tapping
                // outside it, and NO only closes it.
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        progressDialog = ProgressDialog.show(NewExpectedVisitorInDetailView.this, "", "Please Wait...", false);
                        JSONObject cancelJson = new JSONObject();
                        JSONObject cancelGatekeeperJson = new JSONObject();
                        try {
                            // Cancel sends approve "4" to the host endpoint and shares rejectTag
                            // with reject, but it leaves both flags unchanged.
                            cancelGatekeeperJson.put("approve", "4");
                            cancelJson.put("gatekeeper", cancelGatekeeperJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        StringBuilder cancelUrl = new StringBuilder("https://www.gatepass.example/update_visitor_host/");
                        cancelUrl.append(gatekeeperId).append(".json?host_id=").append(hostId).append("&token=");
                        String cancelRequestUrl = cancelUrl.append(session.getToken()).toString();
                        requestManager = ApiClient.getInstance(NewExpectedVisitorInDetailView.this);
                        requestManager.addRequest(rejectTag, Request.Method.PUT, cancelRequestUrl, cancelJson, NewExpectedVisitorInDetailView.this, NewExpectedVisitorInDetailView.this);

                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogeTheme);
                builder.setCancelable(false);
                builder.setMessage("Are you sure you want to cancel the visit?");
                builder.setPositiveButton("YES", cancelListener);
                builder.setNegativeButton("NO", new DismissClickListener());
                builder.create().show();
                break;

            case R.id.mEdit:
                // Editing unlocks only the visitor name. The other fields keep the disabled state
                // set by bindVisitor, and the update button becomes visible even where bindVisitor
                // hid it.
                visitorNameEdit.setEnabled(true);
                editDateImage.setVisibility(View.VISIBLE);
                updateText.setVisibility(View.VISIBLE);
                break;

            case R.id.mImageView:
                // Opens the full-size viewer only when bindVisitor stored a real address. Both
                // null, before any bind, and "no" are ignored.
                if (imageUrl != null && !imageUrl.equals("no")) {
                    Intent i = new Intent(this, ShowImage.class);
                    i.putExtra("imageUrlString", imageUrl);
                    startActivity(i);
                }
                break;
            case R.id.tvNotifyGatekeeper:
                // The link is only made visible inside bindVisitor's Approved branch after the
                // first host was read, so a host exists at index 0 whenever this is tapped.
                VisitorHost visitorHost = visitorList.get(position).visitorHosts.get(0);
                RemarkDialogFragment dialog = new RemarkDialogFragment();
                dialog.detailView = new ExpectedVisitorCallbackHolder(this);
                Bundle bundle = new Bundle();
                bundle.putParcelable("VisitorHost", visitorHost);

                dialog.setArguments(bundle);
                dialog.show(getSupportFragmentManager(), "fragment_alert");
                break;
        }
    }

    /**
     * Fills the static gate-pass views held by ErrorActivity, renders them to an image file and
     * offers it through the share chooser. Nothing happens when ErrorActivity.timeText is null.
     */
    public final void shareVisitorPass() {
        session = new AppPreferences(this);
        String location = "https://www.gatepass.example";
        // The pass's own locationUrl replaces the default site address when present, and is
        // appended to the share text.
        if (visitorList.get(position).locationUrl != null)
            location = visitorList.get(position).locationUrl;
        String date = "", time = "";
        // If formatting the expected time fails, date and time stay empty strings and the
        // invitation is still built with them.
        try {
            String entryDate = visitorList.get(position).expectedAt;
            date = DateTimeUtils.formatLongDate(entryDate);
            time = DateTimeUtils.formatTimeSafe(entryDate);
        } catch (Exception e) {

        }

        try {
            String loggedName = session.getLastName();
        } catch (Exception e) {

        }

        if (ErrorActivity.timeText != null) {
            // With an expected time, the text names the host, the society, the date and the time.
            // Without one, the time line is hidden and a generic gate-pass sentence is used.
            if (visitorList.get(position).expectedAt != null && !visitorList.get(position).expectedAt.equals("")) {
                String guestName = " Dear <b><font color='black'>" + visitorList.get(position).guestName + ",</font><b>";
                String invitePerson = "<b><font color='black'>" + session.getFirstName() + " " + session.getLastName() + "</font> </b>" + "has invited you to";
                String place = "<b><font color='black'>" + session.getSocietyName() + "</font></b>" + " on <b><font color='black'>" + date + "</font></b>";
                String visitingtime = "<b><font color='black'>at " + time + "</font></b> ";
                ErrorActivity.timeText.setText(Html.fromHtml(visitingtime), TextView.BufferType.SPANNABLE);
                ErrorActivity.greetingText.setText(Html.fromHtml(guestName), TextView.BufferType.SPANNABLE);
                ErrorActivity.invitationText.setText(Html.fromHtml(invitePerson), TextView.BufferType.SPANNABLE);
                ErrorActivity.placeText.setText(Html.fromHtml(place), TextView.BufferType.SPANNABLE);
            } else {
                String guestName = " Dear <b><font color='black'>" + visitorList.get(position).guestName + ",</font><b>";
                String place = "<b><font color='black'>" + session.getFirstName() + " " + session.getLastName() + "</font></b>";
                ErrorActivity.timeText.setVisibility(View.GONE);
                ErrorActivity.greetingText.setText(Html.fromHtml(guestName), TextView.BufferType.SPANNABLE);
                ErrorActivity.invitationText.setText(Html.fromHtml("<b><font color='black'>" + "This is your gate pass to visit" + "</font> </b>"), TextView.BufferType.SPANNABLE);
                ErrorActivity.placeText.setText(Html.fromHtml(place), TextView.BufferType.SPANNABLE);
            }
            ErrorActivity.otpLabelText.setText(Html.fromHtml("<b><font color='black'>" + "OTP to be used on arrival at gate" + "</font></b>"), TextView.BufferType.SPANNABLE);
            // The OTP string is printed on the rendered pass.
            ErrorActivity.otpText.setText(visitorList.get(position).otpString);

            Uri imageUri = null;
            try {
                // If rendering or saving fails, an error toast is shown and the pass view is made
                // visible. Sharing still continues with the text only, because the stream extra is
                // added only for a non-null URI.
                imageUri = ImageShareUtils.saveToFile(ImageShareUtils.viewToBitmap(ErrorActivity.gatePassView), "name");
            } catch (Exception e) {
                Toast.makeText(this, "" + e, Toast.LENGTH_SHORT).show();
                ErrorActivity.gatePassView.setVisibility(View.VISIBLE);
            }
            try {
                // On Android 7.0 and above, this invokes the hidden StrictMode method by
                // reflection so that passing a file URI in the intent does not throw
                // FileUriExposedException. A failure of the reflective call is only logged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                        m.invoke(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("image/*");
                i.putExtra(Intent.EXTRA_TEXT, "Visit the following URL to reach on your destination. Location " + location);
                if (imageUri != null)
                    i.putExtra(Intent.EXTRA_STREAM, imageUri);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivity(Intent.createChooser(i, "Share Image"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Skipped while the activity is finishing. The progress dialog shown here is dismissed in onResponse or
     * onErrorResponse.
     */
    public final void sendVisitorRequest(JSONObject jsonObject, String url) {
        if (!isFinishing()) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                // The dialog is shown only when a request is actually queued. Its dismissal relies
                // on onResponse or onErrorResponse being called for this request.
                progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
                try {
                    requestManager = ApiClient.getInstance(this);
                    requestManager.addRequest(postTag, Request.Method.PUT, url, jsonObject, this, this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                DateTimeUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
            }
        }
    }

    /**
     * Keeps the approve and reject buttons only while the window after the pass's creation time is
     * still open. Without a parsable createdAt, a ParseException is logged and the buttons stay as
     * bindVisitor set them.
     */
    public final void startEntryCountdown(VisitorPass visitorPass) {
        String actualDateTime = visitorPass.createdAt;

        // The pattern needs milliseconds and a numeric zone such as "+0530". A value without them
        // fails to parse.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH);
        try {
            Date date = sdf.parse(actualDateTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // approve/reject stays available for 60 minutes
            calendar.add(Calendar.MINUTE, 60);
            Date updatedDate = calendar.getTime();

            Date currentDate = new Date();

            // With createdAt at 10:00 and the time now 10:45, the window ends at 11:00, so a
            // 900000 ms timer is started. At 11:05 the buttons are hidden at once.
            if (updatedDate.before(currentDate)) {
                approveText.setVisibility(View.GONE);
                rejectText.setVisibility(View.GONE);
            } else {
                long timeDifferenceMilli = updatedDate.getTime() - currentDate.getTime();
                // Ticks do nothing; only onFinish matters. Each bind that reaches here starts
                // another timer, and each one hides the same two buttons when it ends.
                new CountDownTimer(timeDifferenceMilli, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        approveText.setVisibility(View.GONE);
                        rejectText.setVisibility(View.GONE);
                    }
                }.start();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the device's current local time as guest_entry_time after a successful OTP check. The
     * format has no milliseconds and no zone. The reply is a record, so onResponse rebinds it and
     * the update and invite actions disappear once an entry time exists.
     */
    public final void sendGuestEntryTime() {
        JSONObject entryTimeJsonObject = new JSONObject();
        JSONObject entryTimeGatekeeperJsonObject = new JSONObject();
        Calendar calendar = Calendar.getInstance();
        String entryTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(calendar.getTime());
        try {
            entryTimeGatekeeperJsonObject.put("guest_entry_time", entryTime);
            entryTimeJsonObject.put("gatekeeper", entryTimeGatekeeperJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringBuilder builder = new StringBuilder("https://www.gatepass.example/gatekeepers/");
        builder.append(gatekeeperId).append(".json?token=").append(session.getToken());
        sendVisitorRequest(entryTimeJsonObject, builder.toString());
    }
}
