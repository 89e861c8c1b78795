/*
 * Shows one OSR booking to an admin and lets the admin accept it, reschedule it, cancel it, or
 * change its priority, assignee and status, or add a comment. onCreate first reads the stored role
 * JSON for the osr_staff index permission. It then fires up to three GET requests (setup, staff
 * list and, when an osr_id extra is present) through the shared ApiClient, with this activity as
 * both listener and error listener. onResponse tells the replies apart only by the JSON keys each
 * carries. Setup and staff replies are cached for the status dialog, and a booking reply redraws
 * every view. The status and comment dialogs feed submitOsrLog, which builds the request body and
 * hands it to putOsrLog. The schedule, cancel and feedback fragments get this activity as their
 * callback, so they can trigger fetchOsrDetail through onRefresh.
 */
package com.lorvarel.godrej_properties.Admin.Osr.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvarel.godrej_properties.Admin.AdminActivity;
import com.lorvarel.godrej_properties.CommonFiles.LocalData.LorvarelDatabase;
import com.lorvarel.godrej_properties.R;

import app.data.DataStore;
import app.callback.Refreshable;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import osr.ticket.OsrLog;
import osr.ticket.OsrTicket;
import osr.category.OsrCategoryList;
import app.staff.StaffPage;
import app.notification.dao.CachedComplaint;
import app.osr.ui.OsrCancelDialog;
import app.osr.ui.OsrFeedbackDialog;
import app.osr.ui.OsrScheduleFragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Admin detail screen for one OSR booking. It loads the OSR setup, the staff list and the booking
 * itself, and every response comes back through onResponse. Status, assignee, priority and comment
 * changes are posted as an osr_log.
 */
public class OsrAdminAppointmentDetailActivity extends AppCompatActivity implements View.OnClickListener, Refreshable, Response.ErrorListener, Response.Listener, AdapterView.OnItemSelectedListener {

    public TextView titleText, dateTimeText, createdOnText, updatedByText, statusText, updatedOnText, appointmentIdText, typeText, scheduleTimeText;
    public TextView descriptionText, scheduleDateText, assignedToText, secondDateText, secondTimeText, paymentMethodText, paymentStatusText;
    public TextView transactionNoText, totalPaidText, convenienceChargeText, placedByText, cancelByText, cancelOnText;
    public TextView cancelOsrButton, submitOsrButton, errorText;
    public TextView addCommentText, commentAddButton, commentClickText, feedbackText;
    public TextView txtComplaintQuery, txtComplaintQueryGeneratedBy;
    public EditText commentEdit;
    /**
     * osrId starts from the osr_id extra and is overwritten with the id from each booking reply.
     * priority stays null until a non-placeholder priority row is picked, and then holds that
     * row's label text. indexPermission keeps the raw string of the osr_staff index permission,
     * which updateAssignVisibility compares with "true".
     */
    public String osrId, priority = null, indexPermission;
    /**
     * progressDialog is shown while the booking loads and while accept and log posts run, and any
     * response or error dismisses it. commentDialog is shared by the status dialog and the comment
     * popup and refers to whichever one was opened last.
     */
    public Dialog progressDialog, commentDialog;
    public AppPreferences session;
    public LorvarelDatabase staffDataBase;
    public ScrollView scrollView;
    public RelativeLayout secondAptLayout;
    public LinearLayout updatedOnLayout, assignLayout, cancelLayout, commentContainer, assignSpinnerLayout, feedbackLayout, commentContainerLayout;
    public ImageView updateStatusButton, ratingImage;
    /**
     * These hold the server ids from the last non-placeholder picks in the status dialog. Picking
     * position 0 leaves them unchanged, so an earlier pick keeps its value until another real row
     * is chosen.
     */
    public int staffId = 0, statusId;
    public Spinner assignSpinner, statusSpinner, prioritySpinner;
    public TextView acceptButton, editButton, scheduleSecondButton, cancelAppointmentText, ratingLabelText, ratingText;
    public ViewGroup commentRowParent;
    public View feedbackView, commentView;
    public LinearLayout commentRowLayout;
    public RelativeLayout ratingLayout;

    public ArrayAdapter<String> priorityAdapter, assigneeAdapter, statusAdapter;
    /**
     * Parallel to statusAdapter and assigneeAdapter. Entry i is the server id for spinner row i,
     * and entry 0 is 0 for the "Select ..." placeholder row, so picking row 2 with a list of [0,
     * 7, 9] yields id 9.
     */
    public ArrayList<Integer> statusIds, staffIds;
    /**
     * Stays null until a reply carrying both osr_statuses and osr_categories arrives. Until then
     * the status spinner offers just its placeholder.
     */
    public OsrCategoryList statusResponse;
    public ArrayList<OsrLog> comments;
    /**
     * One StaffPage is appended per staff reply. The assignee spinner reads the first page,
     * element 0, when it is built.
     */
    public ArrayList<StaffPage> staffList;
    /**
     * Stays null until the first booking reply. The schedule, edit and cancel fragments receive it
     * as their "data" argument, and submitOsrLog reads its id.
     */
    public OsrTicket osrDetail;
    public ApiClient apiRequest;
    /**
     * Set from the "from" extra. onBackPressed compares it with "Concierge Services" to pick where
     * back navigation goes.
     */
    public String fromSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_appointment_detail);
        Toolbar tool_bar = findViewById(R.id.toolbar);
        setSupportActionBar(tool_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);

        TextView toolbarTitleTXT = findViewById(R.id.toolbarTitleTXT);
        toolbarTitleTXT.setText("Service");

        staffDataBase = LorvarelDatabase.getInstance(this);
        session = new AppPreferences(this);
        commentContainer = findViewById(R.id.mCommentContainer);
        commentContainerLayout = findViewById(R.id.mCommentContainerLL);
        feedbackView = findViewById(R.id.feedbackClickV);
        commentView = findViewById(R.id.commentClickV);
        ratingLayout = findViewById(R.id.RatingAptLayout);
        ratingLayout.setVisibility(View.GONE);
        feedbackText = findViewById(R.id.feedbackClickTXT);
        feedbackText.setOnClickListener(this);
        commentClickText = findViewById(R.id.commentClickTXT);
        commentClickText.setOnClickListener(this);
        // Tagging the comments tab "1" while the feedback tab has no tag makes updateFeedbackTabs
        // open on the comments view with the rating layout hidden.
        commentClickText.setTag("1");

        // The dialog is created before any request goes out, because onResponse, onErrorResponse,
        // onPause and onStop all call isShowing on it.
        progressDialog = DateTimeUtils.createCustomDialog(this);

        updateStatusButton = findViewById(R.id.updatOsrStatus);
        titleText = findViewById(R.id.txtAppointmentTitle);
        dateTimeText = findViewById(R.id.txtAppointmentDateTime);
        createdOnText = findViewById(R.id.txtCreatedOn);
        updatedByText = findViewById(R.id.txtAppointmentUpdatedBy);
        statusText = findViewById(R.id.txtAppointmentStatus);
        updatedOnText = findViewById(R.id.txtAppointmentUpdatedOn);
        appointmentIdText = findViewById(R.id.txtAppointmentId);
        typeText = findViewById(R.id.txtAppointmentType);
        descriptionText = findViewById(R.id.txtAppointmentDescription);
        scheduleDateText = findViewById(R.id.txtAppointmentScheduleDate);
        scheduleTimeText = findViewById(R.id.txtAppointmentScheduleTime);
        assignedToText = findViewById(R.id.txtAppointmentAssignedTo);
        paymentMethodText = findViewById(R.id.txtAppointmentPaymentMethod);
        secondDateText = findViewById(R.id.txtAppointmentSecondDate);
        secondTimeText = findViewById(R.id.txtAppointmentSecondTime);
        TextView txtAppointmentSecondVisitAccept = findViewById(R.id.txtAppointmentSecondVisitAccept);
        TextView txtAppointmentSecondVisitEdit = findViewById(R.id.txtAppointmentSecondVisitEdit);
        scrollView = findViewById(R.id.serviceAdminScrollView);
        paymentStatusText = findViewById(R.id.txtPaymnetStatus);
        transactionNoText = findViewById(R.id.txtTransactionNo);
        totalPaidText = findViewById(R.id.txtTotalAmntPaid);
        convenienceChargeText = findViewById(R.id.txtConvinienceChrg);
        acceptButton = findViewById(R.id.acceptButton);
        editButton = findViewById(R.id.editButton);
        cancelAppointmentText = findViewById(R.id.mCancelAppointment);
        errorText = findViewById(R.id.errorMsg);
        scheduleSecondButton = findViewById(R.id.txtScheduleSecondApt);
        TextView assignedToTextLable = findViewById(R.id.mAssignedTo);
        TextView isPriorityTextLable = findViewById(R.id.isPriorityTextLable);
        placedByText = findViewById(R.id.txtAppointntmentPlacedBy);
        cancelByText = findViewById(R.id.txtAppointmentCancelBy);
        cancelOnText = findViewById(R.id.txtAppointmentCancelOn);
        addCommentText = findViewById(R.id.addCommentTXT);
        ratingImage = findViewById(R.id.imgRatingImage);
        ratingLabelText = findViewById(R.id.getRatings);
        ratingText = findViewById(R.id.txtRatingText);
        assignLayout = findViewById(R.id.assignLayout);
        assignSpinnerLayout = findViewById(R.id.layoutAssignSpinner);
        feedbackLayout = findViewById(R.id.layoutFeedback);
        prioritySpinner = findViewById(R.id.mSpinnerPriority);
        // The spinner is filled from the priority string array. Row 0 is treated as "no choice"
        // both in onItemSelected and in submitOsrLog.
        priorityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.priority));
        prioritySpinner.setAdapter(priorityAdapter);
        prioritySpinner.setOnItemSelectedListener(this);
        LinearLayout layoutUpdatedBy = findViewById(R.id.layoutUpdatedBy);
        updatedOnLayout = findViewById(R.id.layoutUpdatedOn);
        // These lists are created empty before any request is sent, so the response handler and
        // the status dialog can clear them and add to them whatever order replies arrive in.
        statusIds = new ArrayList<>();
        staffIds = new ArrayList<>();
        staffList = new ArrayList<>();
        comments = new ArrayList<>();
        DataStore dataStore = DataStore.getInstance();
        commentEdit = findViewById(R.id.mEditCommentTitle);
        commentContainer = findViewById(R.id.mCommentContainer);
        cancelLayout = findViewById(R.id.linearCancelAppointment);
        secondAptLayout = findViewById(R.id.relativeSecondAptLayout);
        scheduleSecondButton.setOnClickListener(this);
        addCommentText.setOnClickListener(this);
        updateStatusButton.setOnClickListener(this);
        cancelAppointmentText.setOnClickListener(this);
        acceptButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        updateFeedbackTabs();

        // Role parsing is skipped when no roles string is stored or when it equals "blank".
        if (session.getRolesJsonResponse() != null) {
            if (!session.getRolesJsonResponse().equals("blank")) {
                JSONObject jsonObject1 = null;
                try {
                    jsonObject1 = new JSONObject(session.getRolesJsonResponse());

                    // Walks the permissions array for an entry whose section is osr_staff and
                    // whose permission object has the index key. Of the values read there,
                    // indexPermission is the one kept in a field. For example, a permission object
                    // of {"index":"true"} hides the assign spinner layout once a booking loads.
                    for (int i = 0; i < jsonObject1.getJSONArray(getResources().getString(R.string.permissions_value)).length(); i++) {
                        JSONObject obj = jsonObject1.getJSONArray(getResources().getString(R.string.permissions_value)).getJSONObject(i);
                        if (obj.has(getResources().getString(R.string.section_value))) {
                            if (obj.getString(getResources().getString(R.string.section_value)).equals("osr_staff")) {
                                if (obj.getJSONObject(getResources().getString(R.string.permission_value)).has(getResources().getString(R.string.index_value))) {
                                    boolean showActive = false;
                                    String showIsResolved = "false";
                                    if (obj.getJSONObject(getResources().getString(R.string.permission_value)).has("create")) {
                                        showActive = obj.getJSONObject(getResources().getString(R.string.permission_value)).getString("create").equals("true");
                                    }
                                    if (obj.getJSONObject(getResources().getString(R.string.permission_value)).has("index")) {
                                        indexPermission = obj.getJSONObject(getResources().getString(R.string.permission_value)).getString("index");
                                    }
                                    if (obj.getJSONObject(getResources().getString(R.string.permission_value)).has("update")) {
                                        showIsResolved = obj.getJSONObject(getResources().getString(R.string.permission_value)).getString("update");
                                    }
                                    if (obj.getJSONObject(getResources().getString(R.string.permission_value)).has("edit")) {
                                        String canEdit = obj.getJSONObject(getResources().getString(R.string.permission_value)).getString("edit");
                                    }
                                    if (obj.getJSONObject(getResources().getString(R.string.permission_value)).has("show")) {
                                        String canShow = obj.getJSONObject(getResources().getString(R.string.permission_value)).getString("show");
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed roles string stops the loop. If indexPermission was not set yet,
                    // it stays null and updateAssignVisibility later shows the assign spinner
                    // layout.
                    e.printStackTrace();
                }
            }
        }

        // The setup and staff requests are fired back to back, and each response is handled in onResponse
        // whenever it arrives.
        if (NetworkUtils.isNetworkAvailable(this)) {

            // The setup request carries the session token as a query parameter. Its reply is
            // recognised by the osr_statuses and osr_categories keys, not by the request tag.
            String osrStatusUrl = "https://www.crm-portal.example/crm/admin/osr_setup.json?token=";

            osrStatusUrl = osrStatusUrl + session.getToken();

            apiRequest = ApiClient.getInstance(this);
            apiRequest.request("GET_REQUEST", Request.Method.GET, osrStatusUrl, null, this, this);
        } else {
            DateTimeUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }

        if (NetworkUtils.isNetworkAvailable(this)) {
            // The staff list is scoped to the session's society id and also carries the token.
            String all_staff_URL = "https://www.crm-portal.example/all_staff.json?society_id=";
            all_staff_URL = all_staff_URL + session.getSocietyId();
            all_staff_URL = all_staff_URL + "&token=";
            all_staff_URL = all_staff_URL + session.getToken();

            apiRequest = ApiClient.getInstance(this);
            apiRequest.request("GET_REQUEST", Request.Method.GET, all_staff_URL, null, this, this);
        } else {
            DateTimeUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }

        // The booking is fetched only when the intent carries osr_id. Without that extra, only the
        // setup and staff replies arrive and the detail views keep their layout defaults.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("osr_id")) {
                String fromNotification = getIntent().getExtras().getString("notification");
                osrId = getIntent().getExtras().getString("osr_id");
                fromSource = getIntent().getExtras().getString("from");
                fetchOsrDetail();
                // The cached notification row for this booking is looked up on every open. It is
                // deleted only when the "notification" extra is "true" and a row exists.
                CachedComplaint cachedOsr = staffDataBase.notificationDao().getByOsrAppointmentId(osrId);
                if (fromNotification != null && fromNotification.equals("true") && cachedOsr != null) {
                    staffDataBase.notificationDao().deleteById(cachedOsr.id);
                }
            }
        }
    }

    /**
     * Shows the progress dialog and requests the booking. The response is handled in onResponse.
     */
    public final void fetchOsrDetail() {

        // With no network, the user gets just a toast, and the progress dialog is not shown.
        if (NetworkUtils.isNetworkAvailable(this)) {
            progressDialog.show();
            String osrUrl = "https://www.crm-portal.example/crm/osr_bookings/";

            // The path is the booking id followed by ".json" and then the token query. For
            // example, id 42 gives "osr_bookings/42.json?token=" plus the token.
            osrUrl = osrUrl + osrId + ".json" + "?token=";

            osrUrl = osrUrl + session.getToken();

            apiRequest = ApiClient.getInstance(this);
            apiRequest.request("GET_REQUEST", Request.Method.GET, osrUrl, null, this, this);
        } else {
            DateTimeUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the schedule fragment for a second visit with the current booking. Setting
            // loader to this activity lets the fragment ask for a refetch.
            case R.id.txtScheduleSecondApt:
                Bundle bundleScheduleSecondApt = new Bundle();
                bundleScheduleSecondApt.putParcelable("data", osrDetail);
                OsrScheduleFragment scheduleSecondAptFrag = new OsrScheduleFragment();
                scheduleSecondAptFrag.setArguments(bundleScheduleSecondApt);
                scheduleSecondAptFrag.loader = this;
                scheduleSecondAptFrag.show(getSupportFragmentManager(), "Show");
                break;

            case R.id.acceptButton:
                // The accept request has a single field. A JSONException is not expected for a
                // constant key and value, but it is caught anyway.
                JSONObject acceptJObj = new JSONObject();
                try {
                    acceptJObj.put("ss_accepted", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (NetworkUtils.isNetworkAvailable(this)) {
                    progressDialog.show();
                    String osrDetailUrl = "https://www.crm-portal.example/crm/osr_bookings/";

                    osrDetailUrl = osrDetailUrl + osrId + ".json" + "?token=";

                    osrDetailUrl = osrDetailUrl + session.getToken();

                    apiRequest = ApiClient.getInstance(this);
                    // The body only sets ss_accepted to 1. If the reply is a detail payload, onResponse
                    // redraws the screen with it.
                    apiRequest.request("GET_APPOINTMENT_DETAIL", Request.Method.PUT, osrDetailUrl, acceptJObj, this, this);
                } else {
                    DateTimeUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
                }
                break;

            // Opens the same schedule fragment as the second-visit button, with an extra "from" of
            // 1 in the arguments bundle.
            case R.id.editButton:
                Bundle bundleEd = new Bundle();
                bundleEd.putParcelable("data", osrDetail);
                bundleEd.putInt("from", 1);
                OsrScheduleFragment scheduleEdFrag = new OsrScheduleFragment();
                scheduleEdFrag.setArguments(bundleEd);
                scheduleEdFrag.loader = this;
                scheduleEdFrag.show(getSupportFragmentManager(), "Show");
                break;

            // The cancel dialog gets the booking as "data" and this activity as refreshable, so it
            // can reload the booking through onRefresh.
            case R.id.mCancelAppointment:
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", osrDetail);
                OsrCancelDialog cancelDialog = new OsrCancelDialog();
                cancelDialog.setArguments(bundle);
                cancelDialog.refreshable = this;
                cancelDialog.show(getSupportFragmentManager(), "Show");
                break;

            // The two tabs act as a toggle: the tapped tab's tag becomes "1" and the other's "0",
            // and then updateFeedbackTabs applies the colours and visibility.
            case R.id.feedbackClickTXT:
                feedbackText.setTag("1");
                commentClickText.setTag("0");
                updateFeedbackTabs();
                break;

            case R.id.commentClickTXT:
                feedbackText.setTag("0");
                commentClickText.setTag("1");
                updateFeedbackTabs();
                break;

            // The status dialog is rebuilt on each open, with fresh adapters, so it reflects the
            // latest staff and setup replies.
            case R.id.updatOsrStatus:
                commentDialog = new Dialog(this);
                commentDialog.setContentView(R.layout.osr_status_update);
                assignSpinner = commentDialog.findViewById(R.id.mSpinnerAssignTo);
                statusSpinner = commentDialog.findViewById(R.id.mSpinnerStatus);
                cancelOsrButton = commentDialog.findViewById(R.id.mCancelOsr);
                submitOsrButton = commentDialog.findViewById(R.id.mSubmitOsr);
                assigneeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
                assigneeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // The id lists mirror the freshly built adapters position by position
                staffIds.clear();
                // If no staff reply has arrived yet, staffList.get(0) throws inside this try. The
                // exception is caught, and the assignee spinner keeps just its placeholder with
                // staffIds holding [0].
                try {
                    assigneeAdapter.add("Select Assignee");
                    staffIds.add(0, 0);
                    // Each staff entry adds its full name to the adapter and its id to staffIds at
                    // the same position. For example, staff with ids 7 and 9 give staffIds [0, 7,
                    // 9].
                    for (int i = 0; i < staffList.get(0).societyStaffs.size(); i++) {
                        assigneeAdapter.add(staffList.get(0).societyStaffs.get(i).firstName + " " + staffList.get(0).societyStaffs.get(i).lastName);
                        staffIds.add(staffList.get(0).societyStaffs.get(i).id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                statusAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
                statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                statusIds.clear();
                statusAdapter.add("Select Status");
                statusIds.add(0);
                // Statuses are added in the order the setup reply lists them, so row d+1 of the
                // spinner matches statusIds entry d+1.
                if (statusResponse != null && statusResponse.osrStatuses.size() != 0) {
                    for (int d = 0; d < statusResponse.osrStatuses.size(); d++) {
                        statusAdapter.add(statusResponse.osrStatuses.get(d).name);
                        statusIds.add(statusResponse.osrStatuses.get(d).id);
                    }

                }
                assignSpinner.setAdapter(assigneeAdapter);
                assigneeAdapter.notifyDataSetChanged();
                statusSpinner.setAdapter(statusAdapter);
                statusAdapter.notifyDataSetChanged();
                cancelOsrButton.setOnClickListener(this);
                submitOsrButton.setOnClickListener(this);
                // The listeners are attached after the adapters are set. The first selection event
                // the spinners report is for position 0, and onItemSelected ignores it.
                assignSpinner.setOnItemSelectedListener(this);
                statusSpinner.setOnItemSelectedListener(this);

                // The attributes are applied after show(), so the dialog window spans the screen
                // width and wraps its height.
                WindowManager.LayoutParams lp1 = new WindowManager.LayoutParams();
                lp1.copyFrom(commentDialog.getWindow().getAttributes());
                lp1.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp1.height = WindowManager.LayoutParams.WRAP_CONTENT;
                commentDialog.show();
                commentDialog.getWindow().setAttributes(lp1);
                break;

            // Dismissing discards nothing that was picked. staffId and statusId keep their values,
            // but submitOsrLog checks the spinner positions of whichever dialog is open next.
            case R.id.mCancelOsr:
                commentDialog.dismiss();
                break;

            case R.id.mSubmitOsr:
                // Mode 0 builds the body from the priority spinner and the two spinners in the
                // status dialog.
                submitOsrLog(0, null);
                break;

            case R.id.addCommentTXT:

                // The comment popup reuses the shared comment layout with its attachment controls
                // hidden. commentEdit is pointed at the popup's field, replacing the view looked
                // up in onCreate.
                commentDialog = new Dialog(this);
                commentDialog.setContentView(R.layout.add_comment_popup);
                TextView txtATT = commentDialog.findViewById(R.id.txtATT);
                RelativeLayout imgRR = commentDialog.findViewById(R.id.imgRR);
                TextView attachmentText = commentDialog.findViewById(R.id.attachmentText);
                txtATT.setVisibility(View.GONE);
                imgRR.setVisibility(View.GONE);
                attachmentText.setVisibility(View.GONE);
                commentEdit = commentDialog.findViewById(R.id.mEditCommentTitle);
                commentEdit.clearFocus();
                commentAddButton = commentDialog.findViewById(R.id.commentButtonAdd);
                commentAddButton.setOnClickListener(this);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(commentDialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                commentDialog.show();
                commentDialog.getWindow().setAttributes(lp);
                break;

            case R.id.commentButtonAdd:
                // The text is captured before the field is cleared. The popup stays open until a
                // reply with booking keys reaches onResponse and dismisses commentDialog.
                String comment = commentEdit.getText().toString();
                commentEdit.setText("");
                submitOsrLog(1, comment);
                break;
        }
    }

    /**
     * The feedback tab wins if both tags are "1". If neither is "1", nothing changes. The comment
     * container turns INVISIBLE rather than GONE, so it keeps its space, while the rating layout
     * is removed from layout with GONE.
     */
    public void updateFeedbackTabs() {
        if (feedbackText.getTag() != null && feedbackText.getTag().equals("1")) {
            feedbackText.setTextColor(getResources().getColor(R.color.submit));
            commentClickText.setTextColor(getResources().getColor(R.color.primary_text));
            commentView.setVisibility(View.INVISIBLE);
            feedbackView.setVisibility(View.VISIBLE);
            commentContainerLayout.setVisibility(View.INVISIBLE);
            ratingLayout.setVisibility(View.VISIBLE);

        } else if (commentClickText.getTag() != null && commentClickText.getTag().equals("1")) {

            feedbackText.setTextColor(getResources().getColor(R.color.primary_text));
            commentClickText.setTextColor(getResources().getColor(R.color.submit));
            commentView.setVisibility(View.VISIBLE);
            feedbackView.setVisibility(View.INVISIBLE);
            commentContainerLayout.setVisibility(View.VISIBLE);
            ratingLayout.setVisibility(View.GONE);

        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // One listener serves three spinners, so the spinner id picks the branch. Position 0 is
        // the placeholder in each and is ignored, which leaves the previous value in place.
        if (adapterView.getId() == R.id.mSpinnerAssignTo) {
            if (i != 0) {
                staffId = staffIds.get(i);
            }

        } else if (adapterView.getId() == R.id.mSpinnerPriority) {
            if (i != 0) {
                // Priority is kept as the label text of the picked row, while assignee and status
                // are mapped to ids through the parallel lists.
                priority = adapterView.getSelectedItem().toString();

            }

        } else if (adapterView.getId() == R.id.mSpinnerStatus) {
            if (i != 0) {
                statusId = statusIds.get(i);

            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is routed through onBackPressed, so both kinds of back navigation
        // share the Concierge Services check.
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super runs first. After it, a "from" of "Concierge Services" starts AdminActivity with
        // CLEAR_TOP and that module name. Any other source just finishes.
        super.onBackPressed();
        if (fromSource != null && fromSource.equals("Concierge Services")) {
            Intent intent = new Intent(this, AdminActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("moduleName", "Concierge Services");
            startActivity(intent);
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DateTimeUtils.trackUserEvent(this, getString(R.string.admin_osr_details));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here keeps the progress dialog from staying attached to the window once the
        // activity leaves the foreground.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onResponse(Object response) {
        // Every request sent from this activity goes through ApiClient with a JSON body or none,
        // and each reply is cast to JSONObject before its keys are checked.
        JSONObject jsonObject = (JSONObject) response;
        Gson gson = new Gson();
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        scrollView.setVisibility(View.VISIBLE);
        // A reply is classed by its keys: society_staffs marks a staff page, osr_statuses plus
        // osr_categories marks the setup, and osr_schedule_id plus osr_logs marks a booking. Any
        // other reply just hides the progress dialog and reveals the scroll view.
        if (jsonObject.has("society_staffs")) {
            StaffPage staffPage = gson.fromJson(jsonObject.toString(), StaffPage.class);
            staffList.add(staffPage);
        } else if (jsonObject.has("osr_statuses") && jsonObject.has("osr_categories")) {
            statusResponse = gson.fromJson(jsonObject.toString(), OsrCategoryList.class);

        } else if (jsonObject.has("osr_schedule_id") && jsonObject.has("osr_logs")) {
            // A booking reply also closes whichever dialog is open, so after an accept or a
            // refresh the status or comment dialog goes away.
            if (commentDialog != null && commentDialog.isShowing()) {
                commentDialog.dismiss();
            }
            osrDetail = gson.fromJson(jsonObject.toString(), OsrTicket.class);

            // osrId is taken from the payload, so later fetches and accepts use the id the server
            // returned.
            osrId = String.valueOf(osrDetail.id);
            titleText.setText(osrDetail.heading);
            dateTimeText.setText(DateTimeUtils.formatIsoDateTime(osrDetail.createdAt));
            createdOnText.setText(DateTimeUtils.formatIsoDateTime(osrDetail.createdAt));
            // colorCode must be a "#RRGGBB" string, or Color.parseColor throws. For example,
            // "#1A2B3C" becomes "#CC1A2B3C", which is an alpha of 0xCC, about 80 percent opaque.
            if (osrDetail.colorCode != null) {
                StringBuilder str = new StringBuilder(osrDetail.colorCode);
                System.out.println("string = " + str);
                // Inserts an alpha component right after the leading '#'
                str.insert(1, "CC");
                // The background is tinted in place according to its drawable type. A background
                // of any other type keeps its colour.
                Drawable backgroundDrawable = statusText.getBackground();
                if (backgroundDrawable instanceof ShapeDrawable) {

                    ((ShapeDrawable) backgroundDrawable).getPaint().setColor(Color.parseColor("" + str));
                } else if (backgroundDrawable instanceof GradientDrawable) {

                    ((GradientDrawable) backgroundDrawable).setColor(Color.parseColor("" + str));
                } else if (backgroundDrawable instanceof ColorDrawable) {

                    ((ColorDrawable) backgroundDrawable).setColor(Color.parseColor("" + str));

                }
                statusText.setBackground(backgroundDrawable);
            }

            if (osrDetail.colorCode != null) {
                StringBuilder str = new StringBuilder(osrDetail.colorCode);
                System.out.println("string = " + str);
                str.insert(1, "26");
            }
            statusText.setText(osrDetail.statusText);
            if (osrDetail.updatedAt != null) {
                updatedOnText.setText(DateTimeUtils.formatIsoDateTime(osrDetail.updatedAt));
            } else {
                updatedOnText.setText("NA");
            }

            appointmentIdText.setText("#" + osrDetail.id);
            typeText.setText(osrDetail.categoryName);
            descriptionText.setText(osrDetail.subCategoryName);
            scheduleDateText.setText(osrDetail.scheduleDate);
            scheduleTimeText.setText(osrDetail.scheduleSlot);
            assignedToText.setText("" + osrDetail.assignedTo);
            // The date is shown in the form that convertLongToSlashDate returns from scheduleDate.
            scheduleDateText.setText(DateTimeUtils.convertLongToSlashDate(osrDetail.scheduleDate));

            // Payment fields fall back to "NA" when they are null or empty.
            if ((osrDetail.paymentMethod != null) && (!osrDetail.paymentMethod.equals(""))) {
                paymentMethodText.setText(osrDetail.paymentMethod);

            } else {
                paymentMethodText.setText("NA");
            }
            placedByText.setText(osrDetail.placedBy);
            ratingText.setText(osrDetail.ratingText);

            if ((osrDetail.pgState != null) && (!osrDetail.pgState.equals(""))) {
                paymentStatusText.setText(osrDetail.pgState);

            } else {
                paymentStatusText.setText("NA");
            }
            if ((osrDetail.pgTransactionId != null) && (!osrDetail.pgTransactionId.equals(""))) {
                transactionNoText.setText(osrDetail.pgTransactionId);

            } else {
                transactionNoText.setText("NA");
            }
            // A zero amount counts as absent. An amountPaid of 0 shows "NA", while 150 shows
            // "150".
            if (osrDetail.amountPaid != 0) {
                totalPaidText.setText("" + osrDetail.amountPaid);
            } else {
                totalPaidText.setText("NA");
            }

            if (osrDetail.convCharge != 0) {
                convenienceChargeText.setText("" + osrDetail.convCharge);
            } else {
                convenienceChargeText.setText("NA");
            }

            // A rating of 0 means no feedback yet and hides the feedback layout. Ratings 1 to 5
            // each set an image and a label, and any other non-zero value leaves both as they
            // were.
            if (osrDetail.rating != 0) {
                feedbackLayout.setVisibility(View.VISIBLE);
                if (osrDetail.ratingText != null && !osrDetail.ratingText.equals("")) {
                    ratingText.setText(osrDetail.ratingText);
                    ratingText.setVisibility(View.VISIBLE);
                } else {
                    ratingText.setVisibility(View.GONE);
                }
                switch (osrDetail.rating) {
                    case 1:
                        ratingImage.setImageResource(R.drawable.terrible);
                        ratingLabelText.setText("Terrible");
                        break;

                    case 2:
                        ratingImage.setImageResource(R.drawable.angry);
                        ratingLabelText.setText("Bad");
                        break;

                    case 3:
                        ratingImage.setImageResource(R.drawable.okay);
                        ratingLabelText.setText("Okay");
                        break;

                    case 4:
                        ratingImage.setImageResource(R.drawable.good);
                        ratingLabelText.setText("Good");
                        break;

                    case 5:
                        ratingImage.setImageResource(R.drawable.great);
                        ratingLabelText.setText("Great");
                        break;
                }

            } else {
                feedbackLayout.setVisibility(View.GONE);
            }

            updateAssignVisibility();
            if ((osrDetail.lastUpdatedBy != null) && (!osrDetail.lastUpdatedBy.equals(""))) {
                updatedByText.setText(osrDetail.lastUpdatedBy);

            } else {
                updatedByText.setText("NA");
            }
            if ((osrDetail.cancelledBy != null) && (!osrDetail.cancelledBy.equals(""))) {
                cancelByText.setText(osrDetail.cancelledBy);

            } else {
                cancelByText.setText("NA");
            }
            if ((osrDetail.cancelledOn != null) && (!osrDetail.cancelledOn.equals(""))) {
                cancelOnText.setText(osrDetail.cancelledOn);
            } else {
                cancelOnText.setText("NA");
            }
            // canCancel controls both the cancel layout here and the cancel text further down.
            if (osrDetail.canCancel) {
                cancelLayout.setVisibility(View.VISIBLE);
            } else {
                cancelLayout.setVisibility(View.GONE);
            }
            if (osrDetail.canScheduleSecond) {
                scheduleSecondButton.setVisibility(View.VISIBLE);
            } else {
                scheduleSecondButton.setVisibility(View.GONE);
            }

            if (osrDetail.updatedAt != null) {
                updatedOnLayout.setVisibility(View.VISIBLE);
            } else {
                updatedOnLayout.setVisibility(View.GONE);
            }
            if (osrDetail.assignedTo != null) {
                assignLayout.setVisibility(View.VISIBLE);
            } else {
                assignLayout.setVisibility(View.GONE);
            }

            // The error text appears only when the booking has no logs at all. If logs exist but
            // none has a comment, the container is emptied and the error stays hidden.
            if (osrDetail.osrLogs.size() > 0) {
                comments.clear();
                errorText.setVisibility(View.GONE);
                for (int i = 0; i < osrDetail.osrLogs.size(); i++) {
                    // Logs with a null comment, such as status-only entries, are left out of the
                    // comment list.
                    if (osrDetail.osrLogs.get(i).comment != null) {
                        comments.add(osrDetail.osrLogs.get(i));
                    }
                }
                // The rows are rebuilt from scratch, so each refetch replaces the earlier rows
                // instead of adding to them.
                commentContainer.removeAllViews();
                for (int i = 0; i < comments.size(); i++) {

                    // The row is inflated against the container with attachToRoot false, so it
                    // gets the container's layout params. It is then added at index i, which keeps
                    // the server's log order.
                    commentRowParent = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.osr_comment_row, commentContainer, false);
                    commentRowLayout = commentRowParent.findViewById(R.id.llComplaintLayout);
                    txtComplaintQuery = commentRowParent.findViewById(R.id.mComplaintQuery);

                    txtComplaintQueryGeneratedBy = commentRowParent.findViewById(R.id.mComplainQueryGeneratedBy);
                    TextView txtComplaintQueryGeneratedOn = commentRowParent.findViewById(R.id.mComplainQueryGeneratedOn);
                    commentRowLayout.setTag(i);
                    txtComplaintQuery.setText(comments.get(i).comment);
                    txtComplaintQueryGeneratedBy.setText(comments.get(i).logBy);

                    commentContainer.addView(commentRowParent, i);
                }

            } else {
                errorText.setVisibility(View.VISIBLE);
            }
            // When secondDate is set, secondSlot must be non-null and contain "to", or the split
            // fails. For example, "10:00 to 12:00" splits into "10:00 " and " 12:00", and each
            // part is passed to formatTime12h.
            if (osrDetail.secondDate != null) {
                secondAptLayout.setVisibility(View.VISIBLE);
                secondDateText.setText(osrDetail.secondDate);
                String secondSlot = osrDetail.secondSlot;
                String[] splitText = secondSlot.split("to");
                String fromSlot = splitText[0];
                String endSlot = splitText[1];

                DateTimeUtils.formatTime12h(fromSlot);
                DateTimeUtils.formatTime12h(endSlot);
                String finalTime = DateTimeUtils.formatTime12h(fromSlot) + " to " + DateTimeUtils.formatTime12h(endSlot);
                secondTimeText.setText(finalTime);
            } else {
                secondAptLayout.setVisibility(View.GONE);
            }
            // A closed booking that has no rating opens the feedback dialog with its id and the
            // source "osr". It reopens on each booking reply until a rating is stored, and loader
            // lets it trigger a refetch.
            if ((osrDetail.currentStatus != null) && (osrDetail.currentStatus.equals("closed"))) {
                if (osrDetail.rating == 0) {
                    Bundle bundleSH = new Bundle();
                    bundleSH.putInt("id", osrDetail.id);
                    bundleSH.putString("from", "osr");
                    OsrFeedbackDialog fragmentSH = new OsrFeedbackDialog();
                    fragmentSH.setArguments(bundleSH);
                    fragmentSH.loader = this;
                    fragmentSH.show(getSupportFragmentManager(), "Show");
                }
            }
            if (osrDetail.canCancel) {
                cancelAppointmentText.setVisibility(View.VISIBLE);
            } else {
                cancelAppointmentText.setVisibility(View.GONE);
            }
            updateAssignVisibility();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Any failed request (setup, staff, booking, accept or log post) gets the same toast. The
        // scroll view is shown as well, so the screen does not stay blank.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        scrollView.setVisibility(View.VISIBLE);
        DateTimeUtils.showToast(this, "Something went wrong, please try again");
    }

    public final void updateAssignVisibility() {
        // Only the exact string "true" hides the assign spinner layout. null and any other value
        // show it.
        if (indexPermission != null && indexPermission.equals("true")) {
            assignSpinnerLayout.setVisibility(View.GONE);
        } else {
            assignSpinnerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // The schedule, cancel and feedback fragments call this after they change the booking, and
        // the reply then redraws the screen through onResponse.
        fetchOsrDetail();
    }

    /**
     * Posts the wrapped osr_log body. Its response also goes through onResponse.
     */
    public final void putOsrLog(JSONObject jsonObject) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The request tag reads "PUT_REQUEST", but the call is sent as a POST. Its reply goes
            // to onResponse, which dismisses the progress dialog.
            progressDialog.show();

            String logUrl = "https://www.crm-portal.example/crm/create_osr_log.json?token=";

            logUrl = logUrl + session.getToken();

            apiRequest = ApiClient.getInstance(this);
            apiRequest.request("PUT_REQUEST", Request.Method.POST, logUrl, jsonObject, this, this);

        } else {
            DateTimeUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Mode 0 collects priority, assignee and status from their spinners, and mode 1 sends a
     * comment. Any other mode sends nothing and shows "Nothing To Update". osrDetail must be
     * loaded first, and in mode 0 the status dialog must have been opened so that its spinners
     * exist.
     */
    public final void submitOsrLog(int from, String comment) {

        boolean validate = false;
        try {
            JSONObject jsonObject = new JSONObject();
            // The body is nested under "osr_log". For example, status id 5 picked with the other
            // spinners at their placeholders on booking 42 gives
            // {"osr_log":{"about":"OsrAppointment","about_id":42,"osr_status_id":5}}.
            JSONObject parent = new JSONObject();
            jsonObject.put("about", "OsrAppointment");
            jsonObject.put("about_id", osrDetail.id);
            switch (from) {
                case 0:
                    // Each spinner away from position 0 adds its field and marks the request as
                    // worth sending. A single changed field is enough.
                    if (prioritySpinner.getSelectedItemPosition() != 0) {
                        jsonObject.put("priority", priority);
                        validate = true;
                    }
                    if (assignSpinner.getSelectedItemPosition() != 0) {
                        jsonObject.put("osr_staff_id", staffId);
                        validate = true;
                    }
                    if (statusSpinner.getSelectedItemPosition() != 0) {
                        jsonObject.put("osr_status_id", statusId);
                        validate = true;
                    }
                    break;
                case 1:
                    // TextUtils.isEmpty treats both null and "" as empty, while text made only of
                    // whitespace still counts as a comment.
                    if (!TextUtils.isEmpty(comment)) {
                        jsonObject.put("comment", comment);
                        validate = true;
                    }
                    break;
            }
            parent.put("osr_log", jsonObject);
            if (validate) {
                putOsrLog(parent);
            } else {
                DateTimeUtils.showToast(this, "Nothing To Update");
            }
        } catch (JSONException e) {
            // If building the body fails, nothing is posted and the user sees no message.
            String exception = e.getMessage();
        }
    }
}
