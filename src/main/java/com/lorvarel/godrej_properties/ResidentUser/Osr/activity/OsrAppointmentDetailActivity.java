/*
 * Displays one OSR booking and lets the resident act on it. onCreate looks up the views and click
 * handlers, then either fetches the booking by id or binds a booking passed in the intent. Network
 * replies from this activity's requests reach onResponse, which parses the JSON with Gson into an
 * OsrTicket and hands it to bindAppointment; that method maps booking fields to text and section
 * visibility. Accepting, commenting, rescheduling and cancelling either send a request through the
 * same listener or open a dialog fragment holding this activity as its callback, so onRefresh can
 * reload the booking. The shared state is the current appointment, osrId and one progress dialog,
 * which requests show and replies, errors, pause or stop dismiss.
 */
package com.lorvarel.godrej_properties.ResidentUser.Osr.activity;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.callback.Refreshable;
import app.data.DataStore;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import osr.ticket.OsrLog;
import osr.ticket.OsrTicket;
import app.notification.dao.CachedComplaint;
import app.osr.ui.OsrCancelDialog;
import app.osr.ui.OsrFeedbackDialog;
import app.osr.ui.OsrScheduleFragment;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvarel.godrej_properties.CommonFiles.LocalData.LorvarelDatabase;
import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one OSR booking. It is loaded by "osr_id" from the network or taken from a parcelable
 * "data" extra. From here the user can add comments, accept or edit a second schedule, book a
 * second visit, cancel, and give feedback. This activity is the listener for its own requests:
 * onResponse receives responses and onErrorResponse receives errors.
 */
public class OsrAppointmentDetailActivity extends AppCompatActivity implements View.OnClickListener, Refreshable, Response.ErrorListener, Response.Listener {
    public TextView appointmentTitle, totalAmountPaid, convenienceCharge, createdOn, createdBy, appointmentDateTime, appointmentUpdatedBy;
    public LinearLayout changeLayout, updatedOnLayout, commentContainerLayout;
    public TextView acceptButton, editButton;
    public TextView commentButtonAdd;
    public TextView appointmentStatus, appointmentUpdatedOn, appointmentId, appointmentType, appointmentDescription, scheduleDate, scheduleTime, assignedTo, paymentMethod, secondDate, secondTime, cancelAppointment, paymentStatus, transactionNo;
    public RelativeLayout ratingLayout, secondAptLayout, commentLayout;
    public TextView feedbackClickText, commentClickText, addCommentText, scheduleSecondApt, comment, commentGeneratedBy, commentGeneratedOn;
    public TextView ratingLabel, ratingText;
    /**
     * Booking id used in the detail URL; it comes from the "osr_id" extra or is overwritten from
     * appointment.id in bindAppointment, so it must be set before fetchAppointmentDetail runs.
     */
    public String osrId;
    public LinearLayout assignLayout, feedbackLayout, commentRowLayout, commentContainer;
    public ImageView ratingImage;
    public View feedbackClickView, commentClickView;
    /**
     * Last bound booking; click handlers read its id and pass it to dialogs, so they assume a
     * booking has already been bound.
     */
    public OsrTicket appointment;
    /**
     * Created in onCreate before any request; shown when a request starts and dismissed by
     * onResponse, onErrorResponse, onPause and onStop.
     */
    public Dialog progressDialog;
    public AppPreferences tokenProvider;
    public ApiClient requestHelper;
    /**
     * Replaced on each add-comment click; submitOsrLog dismisses whichever one is current.
     */
    public Dialog commentDialog;
    public TextView errorMessage;
    public ScrollView serviceDetailScroll;
    /**
     * Holds only the logs that have a non-null comment; it is cleared and refilled on each bind.
     */
    public ArrayList<OsrLog> comments;
    /**
     * These row view fields are overwritten for every inflated row, so after the bind loop they
     * refer to the last row.
     */
    public ViewGroup commentRow;
    /**
     * Belongs to the most recent comment dialog; the commentButtonAdd branch of onClick reads and
     * clears it.
     */
    public EditText commentTitleEdit;
    /**
     * Value of the "from" extra; onBackPressed compares it with "Concierge Services" to choose
     * where back navigation goes.
     */
    public String fromSource = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_appointment_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden and cleared; the visible heading is the custom toolbar
        // TextView set just below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);

        TextView txtTitle = (TextView) findViewById(R.id.toolbarTitleTXT);
        txtTitle.setText("SERVICES");
        tokenProvider = new AppPreferences(this);

        /* Feedback Layout */
        feedbackClickText = (TextView) findViewById(R.id.feedbackClickTXT);
        feedbackClickText.setOnClickListener(this);

        // Must exist before the fetch at the end of onCreate, since fetchAppointmentDetail shows
        // it.
        progressDialog = DateTimeUtils.createCustomDialog(this);

        commentClickText = (TextView) findViewById(R.id.commentClickTXT);
        commentClickText.setOnClickListener(this);
        // Tagging the comment tab "1" makes it the initial selection; updateTabSelection reads
        // these tags, and the feedback tab has no tag yet, so its branch is skipped.
        commentClickText.setTag("1");
        feedbackClickView = (View) findViewById(R.id.feedbackClickV);
        commentClickView = (View) findViewById(R.id.commentClickV);
        ratingLayout = (RelativeLayout) findViewById(R.id.RatingAptLayout);
        // Hidden at start; with the comment tab selected, updateTabSelection also keeps it gone.
        ratingLayout.setVisibility(View.GONE);
        appointmentTitle = (TextView) findViewById(R.id.txtAppointmentTitle);
        convenienceCharge = (TextView) findViewById(R.id.txtConvinienceChrg);
        totalAmountPaid = (TextView) findViewById(R.id.txtTotalAmntPaid);
        createdOn = (TextView) findViewById(R.id.txtCreatedOn);
        createdBy = (TextView) findViewById(R.id.txtCreatedBy);
        appointmentDateTime = (TextView) findViewById(R.id.txtAppointmentDateTime);
        appointmentUpdatedBy = (TextView) findViewById(R.id.txtAppointmentUpdatedBy);
        appointmentStatus = (TextView) findViewById(R.id.txtAppointmentStatus);
        appointmentUpdatedOn = (TextView) findViewById(R.id.txtAppointmentUpdatedOn);
        appointmentId = (TextView) findViewById(R.id.txtAppointmentId);
        appointmentType = (TextView) findViewById(R.id.txtAppointmentType);
        appointmentDescription = (TextView) findViewById(R.id.txtAppointmentDescription);
        scheduleDate = (TextView) findViewById(R.id.txtAppointmentScheduleDate);
        scheduleTime = (TextView) findViewById(R.id.txtAppointmentScheduleTime);
        assignedTo = (TextView) findViewById(R.id.txtAppointmentAssignedTo);
        paymentMethod = (TextView) findViewById(R.id.txtAppointmentPaymentMethod);
        secondDate = (TextView) findViewById(R.id.txtAppointmentSecondDate);
        paymentStatus = (TextView) findViewById(R.id.txtPaymnetStatus);
        transactionNo = (TextView) findViewById(R.id.txtTransactionNo);
        serviceDetailScroll = (ScrollView)findViewById(R.id.mUserServiceDetail);
        secondTime = (TextView) findViewById(R.id.txtAppointmentSecondTime);
        TextView secondVisitAccept = (TextView) findViewById(R.id.txtAppointmentSecondVisitAccept);
        TextView secondVisitEdit = (TextView) findViewById(R.id.txtAppointmentSecondVisitEdit);
        cancelAppointment = (TextView) findViewById(R.id.mCancelAppointment);
        ratingImage = (ImageView) findViewById(R.id.imgRatingImage);
        ratingLabel = (TextView) findViewById(R.id.getRatings);
        ratingText = (TextView) findViewById(R.id.txtRatingText);

        addCommentText = (TextView) findViewById(R.id.addCommentTXT);
        addCommentText.setOnClickListener(this);
        LinearLayout updatedByLayout = (LinearLayout) findViewById(R.id.layoutUpdatedBy);
        updatedOnLayout = (LinearLayout) findViewById(R.id.layoutUpdatedOn);
        assignLayout = (LinearLayout) findViewById(R.id.assignLayout);
        feedbackLayout = (LinearLayout) findViewById(R.id.layoutFeedback);
        commentLayout = (RelativeLayout) findViewById(R.id.commentLayout);
        errorMessage = (TextView) findViewById(R.id.errorMsg);
        scheduleSecondApt = (TextView)findViewById(R.id.txtScheduleSecondApt);

        // Created before any bind, because bindAppointment clears and refills it.
        comments = new ArrayList<>();
        DataStore.getInstance();


        changeLayout = (LinearLayout) findViewById(R.id.changeLayout);
        acceptButton = (TextView) findViewById(R.id.acceptButton);
        editButton = (TextView) findViewById(R.id.editButton);
        commentContainer = (LinearLayout) findViewById(R.id.mCommentContainer);
        commentContainerLayout = (LinearLayout) findViewById(R.id.mCommentContainerLL);
        secondAptLayout = (RelativeLayout)findViewById(R.id.relativeSecondAptLayout);


        scheduleSecondApt.setOnClickListener(this);
        cancelAppointment.setOnClickListener(this);
        acceptButton.setOnClickListener(this);
        editButton.setOnClickListener(this);

        // Runs only after every view it touches has been looked up, including
        // commentContainerLayout.
        updateTabSelection();


        // With no extras at all, nothing is loaded and the layout stays as inflated.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("osr_id")) {
                // The notification flag arrives as a string and only the exact value "true" counts
                // below.
                String fromNotification = getIntent().getExtras().getString("notification");
                osrId = getIntent().getExtras().getString("osr_id");
                fromSource = getIntent().getExtras().getString("from");
                // The request returns asynchronously, so the cache cleanup below runs before the
                // booking arrives.
                fetchAppointmentDetail(null, Request.Method.GET);


                // Finds a cached notification row for this booking; it is deleted only when the
                // screen was opened from a notification and such a row exists.
                LorvarelDatabase db = LorvarelDatabase.getInstance(this);
                CachedComplaint cachedComplaint = db.notificationDao().getByOsrAppointmentId(osrId);
                if (fromNotification != null && fromNotification.equals("true") && cachedComplaint != null) {
                    db.notificationDao().deleteById(cachedComplaint.id);
                }

            } else {
                // The parcelled path binds at once without a network call; osrId is then taken
                // from the booking inside bindAppointment.
                appointment = getIntent().getExtras().getParcelable("data");
                bindAppointment(appointment);
            }
        }


    }

    /**
     * Called from onCreate for a parcelled booking and from onResponse for each fetched booking;
     * every call rewrites all fields and visibilities, so repeated binds show the latest state.
     */
    public final void bindAppointment(OsrTicket appointment) {
        if (appointment != null) {
            // onResponse also makes this scroll view visible before binding.
            serviceDetailScroll.setVisibility(View.VISIBLE);

        }



        // A paid amount of exactly 0.0 is shown as "NA"; any other value is shown with Java's
        // default double text, such as "500.0".
        if (appointment.amountPaid != 0.0) {
            totalAmountPaid.setText("" + appointment.amountPaid);
        }else {
            totalAmountPaid.setText("NA");
        }

        // The convenience charge is derived as amountFull minus amountPaid; for example full 550.0
        // and paid 500.0 shows "50.0", while both zero shows "NA".
        if (appointment.amountPaid == 0.0 && appointment.amountFull == 0.0) {
            convenienceCharge.setText("NA");
        } else {
            convenienceCharge.setText("" + (appointment.amountFull - appointment.amountPaid));
        }

        // Refreshing osrId here makes later fetches, such as onRefresh or accepting a second
        // schedule, target the bound booking.
        osrId = String.valueOf(appointment.id);
        appointmentTitle.setText(appointment.heading);
        createdOn.setText(DateTimeUtils.formatIsoDateTime(appointment.createdAt));
        createdBy.setText(appointment.placedBy);
        // Shows the creation time, the same value as the created-on field.
        appointmentDateTime.setText(DateTimeUtils.formatIsoDateTime(appointment.createdAt));

        // change the appointment status bubble color, Variable - colorCode
        if (appointment.colorCode != null) {
            // Color.parseColor expects a form such as "#RRGGBB" and throws
            // IllegalArgumentException on text it cannot parse.
            StringBuilder str = new StringBuilder(appointment.colorCode);
            System.out.println("string = " + str);
            // The existing background is recolored in place according to its drawable type; any
            // other drawable type keeps its color.
            Drawable background = appointmentStatus.getBackground();
            if (background instanceof ShapeDrawable) {
                ((ShapeDrawable) background).getPaint().setColor(Color.parseColor(str + ""));
            } else if (background instanceof GradientDrawable) {
                ((GradientDrawable) background).setColor(Color.parseColor(str + ""));
            } else if (background instanceof ColorDrawable) {
                ((ColorDrawable) background).setColor(Color.parseColor(str + ""));
            }
            appointmentStatus.setBackground(background);
        }

        if (appointment.colorCode != null) {
            StringBuilder str = new StringBuilder(appointment.colorCode);
            System.out.println("string = " + str);
            str.insert(1, "26");
        }

        appointmentStatus.setText(appointment.statusText);
        // Formatted unconditionally; whether the row shows depends on the null check of updatedAt
        // further down.
        appointmentUpdatedOn.setText(DateTimeUtils.formatIsoDateTime(appointment.updatedAt));
        appointmentId.setText("#" + appointment.id);
        appointmentType.setText(appointment.categoryName);
        appointmentDescription.setText(appointment.subCategoryName);
        // The schedule date is stored as a long and rendered by DateTimeUtils as a slash-separated
        // date.
        scheduleDate.setText(DateTimeUtils.convertLongToSlashDate(appointment.scheduleDate));
        scheduleTime.setText(appointment.scheduleSlot);

        // Both null and empty assignee show "NA"; the same pattern follows for payment method,
        // status and transaction id.
        if (appointment.assignedTo != null && !appointment.assignedTo.equals("")) {
            assignedTo.setText("" + appointment.assignedTo);
        } else {
            assignedTo.setText("NA");
        }

        if (appointment.paymentMethod != null && !appointment.paymentMethod.equals("")) {
            paymentMethod.setText(appointment.paymentMethod);
        } else {
            paymentMethod.setText("NA");
        }

        // The payment status row shows the booking's currentStatus, the same field that later
        // decides whether feedback is requested.
        if (appointment.currentStatus != null && !appointment.currentStatus.equals("")) {
            paymentStatus.setText(appointment.currentStatus);
        } else {
            paymentStatus.setText("NA");
        }

        if (appointment.pgTransactionId != null && !appointment.pgTransactionId.equals("")) {
            transactionNo.setText(appointment.pgTransactionId);
        } else {
            transactionNo.setText("NA");
        }

        // A rating of 0 means no feedback yet and hides the feedback section; 1 to 5 each pick an
        // image and a label.
        if (appointment.rating != 0) {
            feedbackLayout.setVisibility(View.VISIBLE);
            feedbackClickText.setVisibility(View.VISIBLE);
            if (appointment.ratingText != null && !appointment.ratingText.equals("")) {
                ratingText.setText(appointment.ratingText);
                ratingText.setVisibility(View.GONE);
            } else {
                ratingText.setVisibility(View.GONE);
            }

            // A non-zero rating outside 1 to 5 matches no case, so the image and label keep
            // whatever they showed before.
            switch (appointment.rating) {
                case 1:
                    ratingImage.setImageResource(R.drawable.terrible);
                    ratingLabel.setText("Terrible");
                    break;
                case 2:
                    ratingImage.setImageResource(R.drawable.angry);
                    ratingLabel.setText("Bad");
                    break;
                case 3:
                    ratingImage.setImageResource(R.drawable.okay);
                    ratingLabel.setText("Okay");
                    break;
                case 4:
                    ratingImage.setImageResource(R.drawable.good);
                    ratingLabel.setText("Good");
                    break;
                case 5:
                    ratingImage.setImageResource(R.drawable.great);
                    ratingLabel.setText("Great");
                    break;
            }
        } else {
            feedbackLayout.setVisibility(View.GONE);
            feedbackClickText.setVisibility(View.GONE);
            feedbackClickView.setVisibility(View.GONE);
        }



        if (appointment.lastUpdatedBy != null && !appointment.lastUpdatedBy.equals("")) {
            appointmentUpdatedBy.setText(appointment.lastUpdatedBy);
        } else {
            appointmentUpdatedBy.setText("NA");
        }

        // The updated-on row shows only when updatedAt is non-null, even though its text was
        // already set above.
        if (appointment.updatedAt != null) {
            updatedOnLayout.setVisibility(View.VISIBLE);
        } else {
            updatedOnLayout.setVisibility(View.GONE);
        }



        // The accept/edit row shows only when the second schedule was set by "admin" and
        // ssAccepted is not 1; after a successful accept, the rebind hides it.
        if (appointment.secondScheduleByText != null && appointment.secondScheduleByText.equals("admin") && !(appointment.ssAccepted == 1)) {
            changeLayout.setVisibility(View.VISIBLE);
        } else {
            changeLayout.setVisibility(View.GONE);
        }

        // Unlike the text above, this checks only for null, so an empty assignee still shows the
        // row with "NA".
        if (appointment.assignedTo != null) {
            assignLayout.setVisibility(View.VISIBLE);
        } else {
            assignLayout.setVisibility(View.GONE);
        }

        // The comment section is shown only when the booking has a non-null payment method.
        if (appointment.paymentMethod != null) {
            commentLayout.setVisibility(View.VISIBLE);
        } else {
            commentLayout.setVisibility(View.GONE);
        }

        // Server-provided flags decide whether the reschedule and cancel actions appear.
        if (appointment.canScheduleSecond) {
            scheduleSecondApt.setVisibility(View.VISIBLE);
        } else {
            scheduleSecondApt.setVisibility(View.GONE);
        }

        if (appointment.canCancel) {
            cancelAppointment.setVisibility(View.VISIBLE);
        } else {
            cancelAppointment.setVisibility(View.GONE);
        }



        // Only logs carrying a comment are listed; if every log lacks one, the list is empty while
        // the error message stays hidden.
        if (appointment.osrLogs.size() > 0) {
            comments.clear();
            errorMessage.setVisibility(View.GONE);
            for (int i = 0; i < appointment.osrLogs.size(); i++) {
                if (appointment.osrLogs.get(i).comment != null){
                comments.add(appointment.osrLogs.get(i));
                }
            }
            // Old rows are removed first so a rebind after a refresh does not duplicate comments.
            commentContainer.removeAllViews();
            for (int i = 0; i < comments.size(); i++) {
                LayoutInflater inflater = LayoutInflater.from(this);
                commentRow = (ViewGroup) inflater.inflate(R.layout.osr_comment_row, commentContainer, false);

                commentRowLayout = (LinearLayout) commentRow.findViewById(R.id.llComplaintLayout);
                CircleImageView permImg = (CircleImageView) commentRow.findViewById(R.id.proIMG);
                comment = (TextView) commentRow.findViewById(R.id.mComplaintQuery);
                commentGeneratedBy = (TextView) commentRow.findViewById(R.id.mComplainQueryGeneratedBy);
                commentGeneratedOn = (TextView) commentRow.findViewById(R.id.mComplainQueryGeneratedOn);

                // Each row is tagged with its index in comments.
                commentRowLayout.setTag(i);

                comment.setText(comments.get(i).comment);
                // The generated-on view shows the log's status, and the generated-by view shows
                // who logged it.
                commentGeneratedOn.setText(comments.get(i).status);
                commentGeneratedBy.setText(comments.get(i).logBy);


                // Inserting at index i keeps the rows in the same order as osrLogs.
                commentContainer.addView(commentRow, i);
            }

        }else {
            errorMessage.setVisibility(View.VISIBLE);
        }


        // The second slot is split on "to" and each half is formatted; for example "10:00 to
        // 12:00" splits into "10:00 " and " 12:00", joined back with " to ". The slot must be
        // non-null and contain "to".
        if (appointment.secondDate != null) {
            secondAptLayout.setVisibility(View.VISIBLE);
            secondDate.setText(DateTimeUtils.convertLongToSlashDate(appointment.secondDate));

            String str = appointment.secondSlot;
            String[] parts = str.split("to");

            String st = DateTimeUtils.formatTime12h(parts[0]);
            String et = DateTimeUtils.formatTime12h(parts[1]);

            String finalString = DateTimeUtils.formatTime12h(parts[0]) + " to " + DateTimeUtils.formatTime12h(parts[1]);
            secondTime.setText(finalString);

        } else {
            secondAptLayout.setVisibility(View.GONE);
        }



        // A closed, unrated booking opens the feedback dialog automatically on every bind; setting
        // loader to this lets the dialog call back into this activity.
        if (appointment.currentStatus != null && appointment.currentStatus.equals("closed")) {
            if (appointment.rating == 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", appointment.id);
                bundle.putString("from", "osr");

                OsrFeedbackDialog ad = new OsrFeedbackDialog();
                ad.setArguments(bundle);
                ad.loader = this;
                // commitAllowingStateLoss lets the dialog be added even if the activity state has
                // already been saved when a late reply arrives.
                getSupportFragmentManager().beginTransaction().add(ad, "Show").commitAllowingStateLoss();
            }
        }

    }

    /**
     * The tags act as the tab state: feedback is checked first, so if both are "1" feedback wins,
     * and if neither is, nothing changes.
     */
    public void updateTabSelection() {
        if (feedbackClickText.getTag() != null && feedbackClickText.getTag().equals("1")) {
            feedbackClickText.setTextColor(getResources().getColor(R.color.submit));
            commentClickText.setTextColor(getResources().getColor(R.color.primary_text));
            commentClickView.setVisibility(View.INVISIBLE);
            feedbackClickView.setVisibility(View.VISIBLE);
            commentContainerLayout.setVisibility(View.INVISIBLE);
            ratingLayout.setVisibility(View.VISIBLE);
        } else if (commentClickText.getTag() != null && commentClickText.getTag().equals("1")) {
            feedbackClickText.setTextColor(getResources().getColor(R.color.primary_text));
            commentClickText.setTextColor(getResources().getColor(R.color.submit));
            commentClickView.setVisibility(View.VISIBLE);
            feedbackClickView.setVisibility(View.INVISIBLE);
            commentContainerLayout.setVisibility(View.VISIBLE);
            ratingLayout.setVisibility(View.GONE);
        }
    }



    /**
     * Builds the booking URL from osrId and the stored token; for example osrId "42" gives
     * ".../osr_bookings/42.json?token=...". The same URL is used for GET reads and the PUT accept,
     * with params as the body.
     */
    public final void fetchAppointmentDetail(JSONObject params, int method) {

        // Offline, only a toast is shown and the progress dialog is never opened.
        if (NetworkUtils.isNetworkAvailable(this)) {


            progressDialog.show();
            StringBuilder url = new StringBuilder("https://www.portal.example/crm/osr_bookings/");
            url.append(osrId);
            url.append(".json?token=");
            url.append(tokenProvider.getToken());


            String apiURL = url.toString();
            requestHelper = ApiClient.getInstance(this);
            // This activity is both the success and the error listener, so the reply comes back
            // through onResponse or onErrorResponse.
            requestHelper.makeRequest("GET_APPOINTMENT_DETAIL", method, apiURL, params, this, this);
        } else {
            DateTimeUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }

    }

    /**
     * Posts a new log entry for the booking; like the fetch, the reply returns through onResponse.
     */
    public final void submitOsrLog(JSONObject params) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            progressDialog.show();
            StringBuilder url = new StringBuilder("https://www.portal.example/crm/create_osr_log.json?token=");
            url.append(tokenProvider.getToken());
            String apiURL = url.toString();
            requestHelper = ApiClient.getInstance(this);
            requestHelper.makeRequest("PUT_REQUEST", Request.Method.POST, apiURL, params, this, this);

        } else {
            DateTimeUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }

        // The dialog closes whether or not a request was sent, so offline the typed text, already
        // cleared, is dropped.
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
    }

    /**
     * Re-reads the booking as a GET with no body.
     */
    @Override
    public void onRefresh() {
        // Dialog fragments given this activity as their callback can use this to reload the
        // booking after they act.
        fetchAppointmentDetail(null, Request.Method.GET);
    }

    @Override
    public void onResponse(Object response) {
        // Replies are cast to JSONObject, so the request helper is expected to deliver JSON
        // objects.
        JSONObject responseJSON = (JSONObject) response;
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Gson jsonParser = new Gson();

        // Only replies carrying both booking keys are parsed and rebound; any other reply just
        // closes the progress dialog.
        if (responseJSON.has("osr_schedule_id") && responseJSON.has("osr_logs")) {
            serviceDetailScroll.setVisibility(View.VISIBLE);
            appointment = jsonParser.fromJson(responseJSON.toString(), OsrTicket.class);
            bindAppointment(appointment);
        }


    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors show no message; they only close the progress dialog.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // The dispatcher handles back first; then, when opened from "Concierge Services",
        // MySocietyActivity is relaunched with CLEAR_TOP, item position 0 and that module name,
        // otherwise the activity finishes.
        getOnBackPressedDispatcher().onBackPressed();
        if (fromSource!= null && fromSource.equals("Concierge Services")) {
            Intent i = new Intent(this, MySocietyActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("crmItemPosition", 0);
            i.putExtra("moduleName", "Concierge Services");
            startActivity(i);
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow uses the same back navigation, including the Concierge
                // Services route.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dismissing here and in onStop stops the dialog staying up over a backgrounded screen; a
        // later reply finds it not showing and skips the dismiss.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a screen event on every resume, not only on first display.
        DateTimeUtils.trackUserEvent(this, getString(R.string.facility_details));
    }

    @Override
    public void onStop() {
        super.onStop();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.feedbackClickTXT:
                // Swapping the two tags and re-running updateTabSelection switches tabs; the
                // comment case below mirrors it.
                feedbackClickText.setTag("1");
                commentClickText.setTag("0");
                updateTabSelection();
                break;
            case R.id.commentClickTXT:
                feedbackClickText.setTag("0");
                commentClickText.setTag("1");
                updateTabSelection();
                break;

            case R.id.addCommentTXT:
                // A new dialog is built on each click, replacing the previous reference.
                commentDialog = new Dialog(this);
                commentDialog.setContentView(R.layout.add_comment_popup);
                TextView txtATT = (TextView) commentDialog.findViewById(R.id.txtATT);
                RelativeLayout imgRR = (RelativeLayout) commentDialog.findViewById(R.id.imgRR);
                TextView attachmentText = (TextView) commentDialog.findViewById(R.id.attachmentText);
                // Attachment controls are hidden, so this popup takes text only.
                txtATT.setVisibility(View.GONE);
                imgRR.setVisibility(View.GONE);
                attachmentText.setVisibility(View.GONE);

                commentTitleEdit = (EditText) commentDialog.findViewById(R.id.mEditCommentTitle);
                commentTitleEdit.clearFocus();

                commentButtonAdd = (TextView) commentDialog.findViewById(R.id.commentButtonAdd);
                // The add button is routed back into this same onClick, handled by the
                // commentButtonAdd case.
                commentButtonAdd.setOnClickListener(this);

                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

                // The window's current attributes are copied and widened to full width; they are
                // applied after show so the size takes effect on the shown window.
                lp.copyFrom(commentDialog.getWindow().getAttributes());

                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                commentDialog.show();

                // set the layout parameters on the dialog
                commentDialog.getWindow().setAttributes(lp);


                break;

            case R.id.acceptButton:
                JSONObject appointmentObject = new JSONObject();
                try {
                    appointmentObject.put("ss_accepted", 1);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Sends {"ss_accepted": 1} to the same booking URL used for reading, with a PUT
                // instead of a GET. The reply comes back through onResponse, which rebinds the screen
                // when the payload has the booking keys.
                fetchAppointmentDetail(appointmentObject, Request.Method.PUT);
                break;

            case R.id.editButton:
                // Both the edit and the schedule-second buttons open the schedule fragment,
                // passing from as 1 for edit and 0 for a new second visit.
                showFeedbackDialog(1);
                break;

            case R.id.txtScheduleSecondApt:
                showFeedbackDialog(0);
                break;

            case R.id.commentButtonAdd:
                // The text is read and the field cleared before checking it, so an empty
                // submission also leaves the field empty.
                String userComment = commentTitleEdit.getText().toString();
                commentTitleEdit.setText("");
                try {
                    JSONObject osrLog = new JSONObject();
                    JSONObject params = new JSONObject();
                    // The payload is {"osr_log": {"about": "OsrAppointment", "about_id": id,
                    // "comment": text}}; update becomes true only when the text is non-empty.
                    boolean update = false;

                    osrLog.put("about", "OsrAppointment");
                    osrLog.put("about_id", appointment.id);

                    if (!TextUtils.isEmpty(userComment)) {
                        update = true;
                        osrLog.put("comment", userComment);
                    }

                    params.put("osr_log", osrLog);

                    if (update) {
                        submitOsrLog(params);
                    } else {
                        // An empty comment sends nothing and leaves the dialog open.
                        DateTimeUtils.showToast(this, "Nothing To Update");
                    }


                } catch (JSONException e) {
                }

                break;

            case R.id.mCancelAppointment:
                // The cancel dialog gets the bound booking and this activity as its refreshable,
                // so it can call onRefresh afterwards.
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", appointment);

                OsrCancelDialog cancelDialog = new OsrCancelDialog();
                cancelDialog.setArguments(bundle);
                cancelDialog.refreshable = this;
                cancelDialog.show(getSupportFragmentManager(), "Show");
                break;

        }
    }

    /**
     * Opens OsrScheduleFragment with the bound booking and the from value; its loader is this
     * activity so it can reach the booking screen after changing the schedule.
     */
    public final void showFeedbackDialog(int from) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", appointment);
        bundle.putInt("from", from);

        OsrScheduleFragment scheduleFragment = new OsrScheduleFragment();
        scheduleFragment.setArguments(bundle);
        scheduleFragment.loader = this;
        scheduleFragment.show(getSupportFragmentManager(), "Show");
    }

}
