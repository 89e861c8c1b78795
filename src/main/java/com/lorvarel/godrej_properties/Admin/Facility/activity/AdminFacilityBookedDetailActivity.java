/*
 * Shows one facility booking to an admin, either fetched from the server by id or taken from a
 * parcel in the launching intent. onCreate looks up every view, then either calls loadBooking with
 * the "facility_id" extra or binds the "data" parcel directly; on the id path it also deletes any
 * cached notification for that booking when the "notification" extra is "true". loadBooking sends
 * a Volley GET with this activity as both listeners, and onResponse parses the JSON into a Booking
 * with Gson and hands it to bindBooking, which fills text and toggles section visibility. The
 * booking and facilityId fields are the state shared between binding and onClick, which passes
 * them to the status and cancel dialogs; those dialogs call onRefresh through Refreshable to
 * reload. Back navigation always starts AdminActivity, with extras chosen by sourceScreen.
 */
package com.lorvarel.godrej_properties.Admin.Facility.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvarel.godrej_properties.Admin.AdminActivity;
import com.lorvarel.godrej_properties.CommonFiles.LocalData.LorvarelDatabase;
import com.lorvarel.godrej_properties.R;

import app.util.UrlBuilder;
import app.callback.Refreshable;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import crm.facility.booking.CancelBookingDialog;
import crm.facility.booking.FacilityStatusDialog;
import facility.booking.model.Booking;
import facility.booking.model.ServiceRequestLog;
import app.notification.dao.CachedComplaint;
import app.notification.dao.NotificationDao;
import app.notification.dao.NotificationDaoImpl;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Implements both Volley callback interfaces so the activity itself can be passed as the success
 * and error listener in loadBooking, and Refreshable so the dialogs opened from onClick can ask it
 * to reload.
 */
public class AdminFacilityBookedDetailActivity extends AppCompatActivity implements Response.ErrorListener,
        Response.Listener, View.OnClickListener, Refreshable {

    /**
     * Also used as the request tag passed to ApiClient.makeRequest.
     */
    public static final String TAG = AdminFacilityBookedDetailActivity.class.getSimpleName();
    public TextView facilityIdText, facilityTitle, facilityDate, amountPaid, transactionNo, facilityType, facilitySlot, currentStatus, memberCount, cancelReasonText,
            noOfPersons, tentativePrice, cancelButton, createdAt, bookedBy, paymentMode, paymentStatus, cancelledBy, cancelledOn, canceledOnLabel, canceledByLabel;
    public ImageView editImage;
    public RelativeLayout cancelLayout, fourAptLayout;
    public LinearLayout nonMemberLayout, guestLayout, tenantLayout, shareLayout,requestedFacilityLayout, cancelReasonLayout;
    public LinearLayout memberLayout;
    public ApiClient apiClient;
    /**
     * Set from the "facility_id" extra or by bindBooking from booking.bookingId; onClick parses it
     * with Integer.parseInt, so it must hold a decimal integer by then.
     */
    public String facilityId;
    /**
     * Last bound booking; null until bindBooking runs, and onClick reads its currentStatus and
     * share fields.
     */
    public Booking booking;
    public RecyclerView memberRecyclerView;
    public TextView memberAdultText, memberChildText, nonMemberAdultText, nonMemberChildText, guestAdultText, guestChildText, tenantAdultText,
            tenantChildText, totalPriceText, shareButton, adultTotalText, childTotalText, canceledReasonLabel, paymentNotes;
    public LinearLayout paymentNotesLayout, paymentModeLayout;
    /**
     * Running sums of member charges, reset at the start of each member loop in bindBooking so a
     * rebind after refresh does not add to old totals.
     */
    public float adultPriceSum, childPriceSum, totalPrice;
    /**
     * Supplies the token that loadBooking appends to the request URL; created in onCreate before
     * any load.
     */
    public AppPreferences tokenProvider;
    public RelativeLayout notesLayout;
    public TextView notesText;
    /**
     * Read only on the parcel path; on the id path it stays null, so onBackPressed takes its
     * second branch.
     */
    public String sourceScreen;


    public LinearLayout depositLayout, refundLayout, rejectedReasonLayout;
    public TextView depositAmount, refundAmount, refundMode, refundTransactionNo, refundNotes, refundBy, refundOn, rejectedReason;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_booked_facility_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just given the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);
        TextView tvTitle = findViewById(R.id.toolbarTitleTXT);
        tvTitle.setText("Booking Details");
        // Must be created before loadBooking below, which reads it to build the URL.
        tokenProvider = new AppPreferences(this);

        facilityIdText = findViewById(R.id.txtFacilityId);
        facilityTitle = findViewById(R.id.txtFacilityTitle);
        createdAt = findViewById(R.id.txtFacilityCreatedAt);
        facilityType = findViewById(R.id.txtFacilityType);
        bookedBy = findViewById(R.id.txtFacilityBookedBy);
        paymentMode = findViewById(R.id.txtPaymentMode);
        paymentModeLayout = findViewById(R.id.txtPaymentModeLL);
        paymentStatus = findViewById(R.id.txtPaymentStatus);
        facilityDate = findViewById(R.id.txtFacilityDate);
        amountPaid = findViewById(R.id.txtAmountPaid);
        transactionNo = findViewById(R.id.txtTransactionNo);
        facilitySlot = findViewById(R.id.txtFacilitySlot);
        currentStatus = findViewById(R.id.txtCurrentStatus);
        memberCount = findViewById(R.id.txtMemberCount);
        cancelReasonText = findViewById(R.id.txtCancelReason);
        noOfPersons = findViewById(R.id.txtNoOfPerson);
        tentativePrice = findViewById(R.id.txtTentativePrice);
        cancelButton = findViewById(R.id.txtCancel);
        editImage = findViewById(R.id.imgEdit);
        cancelLayout = findViewById(R.id.relativeCancel);
        fourAptLayout = findViewById(R.id.relativeFourAptLayout);
        memberRecyclerView = findViewById(R.id.mMemberRecyclerView);
        requestedFacilityLayout = findViewById(R.id.linearRequestedFacility);

        depositLayout = findViewById(R.id.txtDepositeAmntLL);
        depositAmount = findViewById(R.id.txtDepositeAmnt);
        refundLayout = findViewById(R.id.refundLLLMAIN);
        refundAmount = findViewById(R.id.refundAmountTXT);
        refundMode = findViewById(R.id.refundModeTXT);
        refundTransactionNo = findViewById(R.id.refundTransactionNoTXT);
        refundNotes = findViewById(R.id.refundNotesTXT);
        refundBy = findViewById(R.id.refundByTXT);
        refundOn = findViewById(R.id.refundOnTXT);
        rejectedReasonLayout = findViewById(R.id.rejectedReasonLLL);
        rejectedReason = findViewById(R.id.rejectedReasonTXT);
        memberLayout = findViewById(R.id.memberLayout);
        nonMemberLayout = findViewById(R.id.nonMemberLayout);
        guestLayout = findViewById(R.id.guestLayout);
        tenantLayout = findViewById(R.id.tenantLayout);
        shareLayout = findViewById(R.id.linearShare);


        memberAdultText = findViewById(R.id.txtMemberAdult);
        memberChildText = findViewById(R.id.txtMemberChild);
        nonMemberAdultText = findViewById(R.id.txtNonMemberAdult);
        nonMemberChildText = findViewById(R.id.txtNonMemberChild);
        guestAdultText = findViewById(R.id.txtGuestAdult);
        guestChildText = findViewById(R.id.txtGuestChild);
        tenantAdultText = findViewById(R.id.txtTenantAdult);
        tenantChildText = findViewById(R.id.txtTenantChild);
        totalPriceText = findViewById(R.id.txtTotalPrice);
        shareButton = findViewById(R.id.txtShare);
        adultTotalText = findViewById(R.id.adultTotal);
        childTotalText = findViewById(R.id.childTotal);

        canceledOnLabel = findViewById(R.id.tvCanceledOn);
        canceledByLabel = findViewById(R.id.tvCanceledOnBy);
        canceledReasonLabel = findViewById(R.id.tvCanceledOnReason);

        cancelledBy = findViewById(R.id.txtCancelledBy);
        cancelledOn = findViewById(R.id.txtCancelledOn);
        cancelReasonLayout = findViewById(R.id.cancelReasonLayout);
        notesLayout = findViewById(R.id.relativeNotesLayout);
        notesText = findViewById(R.id.txtNotes);
        paymentNotesLayout = findViewById(R.id.txtPaymentNotesLL);
        paymentNotes = findViewById(R.id.txtPaymentNotes);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        // Without a layout manager the RecyclerView lays out no rows.
        memberRecyclerView.setLayoutManager(manager);

        // All three views share this activity as listener; onClick tells them apart by view id.
        editImage.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // With no extras nothing is loaded or bound and every view keeps its layout default.
        if (getIntent().getExtras() != null) {
            // Two entry paths: an id to fetch, or a ready Booking parcel under "data".
            if (getIntent().getExtras().containsKey("facility_id")) {
                // Compared with equals("true") below, so only that exact lowercase string triggers
                // the delete.
                String notification = getIntent().getExtras().getString("notification");
                facilityId = getIntent().getExtras().getString("facility_id");
                // Asynchronous: the views are filled later, when onResponse runs.
                loadBooking(facilityId);
                LorvarelDatabase database = LorvarelDatabase.getInstance(this);
                NotificationDao notificationDao = database.notificationDao();
                // The lookup runs whatever the notification flag is; its result is only used when
                // the flag is "true" and a matching row exists.
                CachedComplaint cachedComplaint = ((NotificationDaoImpl) notificationDao).getByFacilityBookingId(facilityId);
                if (notification != null && notification.equals("true")) {
                    // Clear the notification if already present
                    if (cachedComplaint != null) {
                        database.notificationDao().deleteById(cachedComplaint.id);
                    }
                }
            } else {
                // The parcel path binds immediately with no network call.
                booking = getIntent().getExtras().getParcelable("data");
                sourceScreen = getIntent().getExtras().getString("from");
                bindBooking(booking);
            }
        }
        // Runs after any synchronous bind; bindBooking toggles shareLayout but never this button,
        // so this is the only place its visibility is set.
        shareButton.setVisibility(View.GONE);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Error reporting is delegated to NetworkUtils; no view is changed here.
        NetworkUtils.handleVolleyError(this, error);
    }

    @Override
    public void onRefresh() {
        // Uses facilityId, which bindBooking resets to the bound booking's id, so a refresh also
        // works on the parcel path.
        loadBooking(facilityId);
    }

    @Override
    public void onResponse(Object response) {
        // The raw Listener delivers Object; a response that is not a JSONObject throws
        // ClassCastException here.
        JSONObject jsonObject = (JSONObject) response;
        // The whole JSON text is mapped onto Booking and replaces the field, then the views are
        // rebound from it.
        booking = new Gson().fromJson(jsonObject.toString(), Booking.class);
        bindBooking(booking);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including returning from a dialog or the share chooser.
        DateTimeUtils.trackUserEvent(this, getString(R.string.admin_acility_booked_details));
    }

    public void loadBooking(String bookingId) {
        Context mContext = this;
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            // For id "42" the builder holds the base path, then "42.json?token=", and appendToken
            // adds the token after the equals sign.
            StringBuilder bookingUrl = UrlBuilder.concat("https://www.app.example/crm/admin/facility_bookings/", bookingId, ".json?token=");
            String url = UrlBuilder.appendToken(tokenProvider, bookingUrl);
            apiClient = ApiClient.getInstance(mContext);
            // GET with a null body; this activity receives both the parsed response and any error.
            apiClient.makeRequest(TAG,
                    Request.Method.GET, url, null, this, this);
        } else {
            // Offline, no request is sent and the screen keeps whatever it showed before.
            DateTimeUtils.showToast(mContext, getResources().getString(R.string.internet_connection_error));
        }
    }

    public final void bindBooking(Booking booking) {
        // Overwritten on every bind so onRefresh and onClick use the id of the booking actually
        // shown.
        facilityId = String.valueOf(booking.bookingId);
        // The empty StringBuilder acts as a prefix; setTextWithInt writes prefix plus the int into
        // the view.
        UrlBuilder.setTextWithInt(UrlBuilder.startWith(""), booking.bookingId, facilityIdText);
        facilityTitle.setText(booking.facilityName);
        UrlBuilder.setTextWithInt(UrlBuilder.startWith(""), booking.personNo, noOfPersons);
        // Prefix is the rupee symbol and a space, so a price of 500 appears after "₹ ".
        UrlBuilder.setTextWithInt(new StringBuilder().append(getResources().getString(R.string.rupees_symbol)).append(" "), booking.tentativePrice, tentativePrice);
        createdAt.setText(DateTimeUtils.formatIsoDateTime(booking.createdAt));
        facilityType.setText(booking.facType);
        // Shows "placedBy / flatNumber", e.g. a placer name followed by " / A-101".
        UrlBuilder.setTextWithString(new StringBuilder().append(booking.placedBy).append(" / "), booking.flatNumber, bookedBy);
        paymentStatus.setText(booking.pgState);
        facilitySlot.setText(booking.showSchedule);
        // The comparisons that follow call equalsIgnoreCase on currentStatus, so it must be
        // non-null; a status other than these four keeps the view's previous background.
        currentStatus.setText("" + booking.currentStatus);
        if (booking.currentStatus.equalsIgnoreCase("Pending")) {
            currentStatus.setBackgroundColor(getResources().getColor(R.color.yellow));
        } else if (booking.currentStatus.equalsIgnoreCase("Rejected")) {
            currentStatus.setBackgroundColor(getResources().getColor(R.color.red));
        } else if (booking.currentStatus.equalsIgnoreCase("Cancelled")) {
            currentStatus.setBackgroundColor(getResources().getColor(R.color.red));
        } else if (booking.currentStatus.equalsIgnoreCase("Confirmed")) {
            currentStatus.setBackgroundColor(getResources().getColor(R.color.light_green));
        }
        UrlBuilder.setTextWithInt(UrlBuilder.startWith(""), booking.memberCount, memberCount);

        // First pass at the payment mode; the switch further down runs later and sets the final
        // text and visibility.
        if (booking.paymentMethod != null && booking.paymentMethod.trim().length() > 0) {
            UrlBuilder.setTextWithString(UrlBuilder.startWith(""), booking.paymentMethod, paymentMode);
            paymentModeLayout.setVisibility(View.VISIBLE);
        } else {
            if (booking.paymentMethod != null && booking.paymentMethod.trim().length() > 0
                    && booking.paymentMethod.equalsIgnoreCase("CCavenue")) {
                paymentMode.setText("Online");
                paymentModeLayout.setVisibility(View.VISIBLE);
            } else {
                paymentModeLayout.setVisibility(View.GONE);
            }
        }
        // Only the literal "Transaction No", in any case, is replaced by NA here.
        if (booking.pgTransactionId != null && !booking.pgTransactionId.equals("") &&
                booking.pgTransactionId.equalsIgnoreCase("Transaction No")) {
            transactionNo.setText("NA");
        } else
            transactionNo.setText(booking.pgTransactionId);

        // Float.valueOf gives a float string, so an amount of 500 shows as "₹ 500.0".
        amountPaid.setText(getResources().getString(R.string.rupees_symbol) + " " + Float.valueOf(booking.amountPaid));
        facilityDate.setText(DateTimeUtils.toSlashDate(booking.startDate));
        ArrayList<ServiceRequestLog> serviceRequestLogList = booking.serviceRequestLogs;
        // For a Rejected booking the first log entry's comment is written into rejectedReason.
        if (serviceRequestLogList != null && serviceRequestLogList.size() > 0) {
            if (booking.currentStatus.equalsIgnoreCase("Rejected")) {
                rejectedReasonLayout.setVisibility(View.GONE);
                rejectedReason.setVisibility(View.GONE);
                rejectedReason.setText(serviceRequestLogList.get(0).comment);
            }else {
                rejectedReasonLayout.setVisibility(View.GONE);
            }
        }
        else {
            rejectedReasonLayout.setVisibility(View.GONE);
        }

        // The Cancelled/Rejected block near the end hides the edit icon again, so that block must
        // stay after this one.
        if (booking.facType.equalsIgnoreCase("Bookable")) {
            editImage.setVisibility(View.GONE);

        } else {
            editImage.setVisibility(View.VISIBLE);
        }

        // A null comment shows NA; the Cancelled/Rejected block may later replace this text.
        if (booking.comment != null) {
            cancelReasonText.setText(booking.comment);
        } else {
            cancelReasonText.setText("NA");
        }

        if (booking.canceledBy != null) {
            cancelledBy.setText(booking.canceledBy);
        } else {
            cancelledBy.setText("NA");
        }

        // Null dates show NA; others are formatted by DateTimeUtils.formatIsoDateTime.
        if (booking.cancelledOn != null) {
            cancelledOn.setText(DateTimeUtils.formatIsoDateTime(booking.cancelledOn));
        } else {
            cancelledOn.setText("NA");
        }
        // Runs after the earlier transaction-number check and replaces its text: any non-null id,
        // including "Transaction No", is shown as is, and only null shows NA.
        if (booking.pgTransactionId != null) {
            transactionNo.setText(booking.pgTransactionId);
        } else {
            transactionNo.setText("NA");
        }

        // Share section only for an exact-case "Confirmed" booking that has not timed out.
        if (!booking.timeOut && booking.currentStatus.equals("Confirmed")) {
            shareLayout.setVisibility(View.VISIBLE);
        } else {
            shareLayout.setVisibility(View.GONE);
        }

        if (booking.facType.equals("Bookable")) {
            requestedFacilityLayout.setVisibility(View.GONE);
        } else {
            requestedFacilityLayout.setVisibility(View.VISIBLE);
        }


        // Trimmed and case-insensitive, so " request " also shows the deposit row.
        if (booking.facType != null && booking.facType.trim().equalsIgnoreCase("Request")) {
            depositLayout.setVisibility(View.VISIBLE);
            UrlBuilder.setTextWithInt(new StringBuilder().append(getResources().getString(R.string.rupees_symbol)).append(" "), booking.depositAmount, depositAmount);
        } else {
            depositLayout.setVisibility(View.GONE);
        }


        // The notes row is only made visible for non-empty notes and is not hidden otherwise; the
        // notes text is set even when null.
        if (booking.lockPayment != null) {
            if (booking.lockPayment.notes != null && !booking.lockPayment.notes.equals(""))
                paymentNotesLayout.setVisibility(View.VISIBLE);
            paymentNotes.setText(booking.lockPayment.notes);

            // The refund block is shown only when a refunded amount is present; each missing
            // sub-field falls back to NA except mode and refunder.
            if (booking.lockPayment.refundedAmount != null) {
                refundLayout.setVisibility(View.VISIBLE);
                UrlBuilder.setTextWithString(new StringBuilder().append(getResources().getString(R.string.rupees_symbol)).append(" "), booking.lockPayment.refundedAmount, refundAmount);
                UrlBuilder.setTextWithString(UrlBuilder.startWith(""), booking.lockPayment.refundMode, refundMode);

                if (booking.lockPayment.refundTransactionNo != null && !booking.lockPayment.refundTransactionNo.equals("")) {
                    UrlBuilder.setTextWithString(UrlBuilder.startWith(""), booking.lockPayment.refundTransactionNo, refundTransactionNo);
                } else {
                    refundTransactionNo.setText("NA");
                }

                if (booking.lockPayment.refundedOn != null && !booking.lockPayment.refundedOn.equals("")) {
                    refundOn.setText(DateTimeUtils.formatIsoDateTime(booking.lockPayment.refundedOn));
                } else {
                    refundOn.setText("NA");
                }

                if (booking.lockPayment.refundNote != null && !booking.lockPayment.refundNote.trim().equals("")) {
                    UrlBuilder.setTextWithString(UrlBuilder.startWith(""), booking.lockPayment.refundNote, refundNotes);
                } else {
                    refundNotes.setText("NA");
                }
                UrlBuilder.setTextWithString(UrlBuilder.startWith(""), booking.lockPayment.refundedByUser, refundBy);
            } else {
                refundLayout.setVisibility(View.GONE);
            }
        } else {
            refundLayout.setVisibility(View.GONE);
        }


        // String switch compares with equals, so only the exact lowercase codes get friendly
        // labels; any other value is shown raw, and null hides the row.
        if (booking.paymentMethod != null) {
            switch (booking.paymentMethod) {
                case "postpaid":
                    paymentMode.setText("PostPaid");
                    paymentModeLayout.setVisibility(View.VISIBLE);
                    break;
                case "pay_on_facility":
                    paymentMode.setText("Pay On Facility");
                    paymentModeLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    paymentMode.setText(booking.paymentMethod);
                    paymentModeLayout.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            paymentMode.setText("NA");
            paymentModeLayout.setVisibility(View.GONE);
        }

        // Labels are only changed for Rejected and never reset, so other statuses keep the
        // layout's default texts.
        if (booking.currentStatus.equalsIgnoreCase("Rejected")) {
            canceledOnLabel.setText("Rejected On");
            canceledByLabel.setText("Rejected By");
            canceledReasonLabel.setText("Reject Reason");
        }

        booking.currentStatus.equalsIgnoreCase("Rejected");

        if (booking.canCancel && !booking.currentStatus.equals("Cancelled") && !booking.currentStatus.equals("Rejected")) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }


        // Booking purpose doubles as the notes text; empty or null hides the section.
        if (booking.bookPurpose != null && !booking.bookPurpose.equals("")) {
            notesLayout.setVisibility(View.VISIBLE);
            notesText.setText(booking.bookPurpose);
        } else {
            notesLayout.setVisibility(View.GONE);
        }

        // Both closed states hide editing and show the cancel details; a comment equal to the text
        // "null" counts as missing.
        if (booking.currentStatus.equalsIgnoreCase("Cancelled") || booking.currentStatus.equalsIgnoreCase("Rejected")) {
            editImage.setVisibility(View.GONE);
            cancelLayout.setVisibility(View.VISIBLE);
            if (booking.comment != null && !booking.comment.equals("") && !booking.comment.equals("null")) {
                cancelReasonLayout.setVisibility(View.VISIBLE);
                cancelReasonText.setText(booking.comment);
            } else {
                cancelReasonLayout.setVisibility(View.GONE);
            }
        } else {
            cancelLayout.setVisibility(View.GONE);
        }
        // bookedMembers must be non-null because size is called on it.
        if (booking.bookedMembers.size() > 0) {

            fourAptLayout.setVisibility(View.VISIBLE);
            // Totals are rebuilt for every bind, e.g. after a refresh
            adultPriceSum = 0;
            childPriceSum = 0;
            // Each entry is matched by ofType against eight fixed strings; adult types add to
            // adultPriceSum, child types to childPriceSum, and the matching section is shown.
            // Sections with no entry keep their previous visibility.
            for (int i = 0; i < booking.bookedMembers.size(); i++) {
                if (booking.bookedMembers.get(i).ofType.equals("adult_member")) {
                    UrlBuilder.setTextWithInt(UrlBuilder.startWith(""), booking.bookedMembers.get(i).total, memberAdultText);
                    adultPriceSum += booking.bookedMembers.get(i).totalCharge;
                    memberLayout.setVisibility(View.VISIBLE);
                }
                if (booking.bookedMembers.get(i).ofType.equals("child_member")) {
                    UrlBuilder.setTextWithInt(UrlBuilder.startWith(""), booking.bookedMembers.get(i).total, memberChildText);
                    childPriceSum += booking.bookedMembers.get(i).totalCharge;
                    memberLayout.setVisibility(View.VISIBLE);
                }
                if (booking.bookedMembers.get(i).ofType.equals("adult_non_member")) {
                    UrlBuilder.setTextWithInt(UrlBuilder.startWith(""), booking.bookedMembers.get(i).total, nonMemberAdultText);
                    adultPriceSum += booking.bookedMembers.get(i).totalCharge;
                    nonMemberLayout.setVisibility(View.VISIBLE);
                }
                if (booking.bookedMembers.get(i).ofType.equals("child_non_member")) {
                    UrlBuilder.setTextWithInt(UrlBuilder.startWith(""), booking.bookedMembers.get(i).total, nonMemberChildText);
                    childPriceSum += booking.bookedMembers.get(i).totalCharge;
                    nonMemberLayout.setVisibility(View.VISIBLE);
                }

                if (booking.bookedMembers.get(i).ofType.equals("adult_guest")) {
                    UrlBuilder.setTextWithInt(UrlBuilder.startWith(""), booking.bookedMembers.get(i).total, guestAdultText);
                    adultPriceSum += booking.bookedMembers.get(i).totalCharge;
                    guestLayout.setVisibility(View.VISIBLE);
                }
                if (booking.bookedMembers.get(i).ofType.equals("child_guest")) {
                    UrlBuilder.setTextWithInt(UrlBuilder.startWith(""), booking.bookedMembers.get(i).total, guestChildText);
                    childPriceSum += booking.bookedMembers.get(i).totalCharge;
                    guestLayout.setVisibility(View.VISIBLE);
                }

                if (booking.bookedMembers.get(i).ofType.equals("adult_tenant")) {
                    UrlBuilder.setTextWithInt(UrlBuilder.startWith(""), booking.bookedMembers.get(i).total, tenantAdultText);
                    adultPriceSum += booking.bookedMembers.get(i).totalCharge;
                    tenantLayout.setVisibility(View.VISIBLE);
                }
                if (booking.bookedMembers.get(i).ofType.equals("child_tenant")) {
                    UrlBuilder.setTextWithInt(UrlBuilder.startWith(""), booking.bookedMembers.get(i).total, tenantChildText);
                    childPriceSum += booking.bookedMembers.get(i).totalCharge;
                    tenantLayout.setVisibility(View.VISIBLE);
                }

                // Written on every pass, so the values left after the last pass are the full sums;
                // e.g. adult_member charge 200 and child_guest charge 100 give 200.0, 100.0 and a
                // total of "300.0".
                UrlBuilder.setTextWithFloat(UrlBuilder.startWith(""), adultPriceSum, adultTotalText);
                UrlBuilder.setTextWithFloat(UrlBuilder.startWith(""), childPriceSum, childTotalText);
                totalPrice = adultPriceSum + childPriceSum;
                totalPriceText.setText(UrlBuilder.startWith("").append(totalPrice).toString());

            }
        } else {
            fourAptLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Built before the switch, so any click needs a bound booking and a numeric facilityId.
        Bundle bundle = new Bundle();
        bundle.putInt("id", Integer.parseInt(facilityId));
        bundle.putString("status", booking.currentStatus);
        switch (v.getId()) {
            case R.id.imgEdit:
                FacilityStatusDialog dialogStatus = new FacilityStatusDialog();
                dialogStatus.setArguments(bundle);
                // Lets the dialog call onRefresh after it changes the booking, which reloads it
                // from the server.
                dialogStatus.refreshHelper = this;
                dialogStatus.show(getSupportFragmentManager(), "Show");
                break;
            case R.id.txtCancel:
                CancelBookingDialog dialog = new CancelBookingDialog();
                dialog.setArguments(bundle);
                dialog.refreshHelper = this;
                dialog.show(getSupportFragmentManager(), "Show");
                break;
            case R.id.txtShare:
                // appendIntAndString adds the booking id and then the closing text to the built
                // sentence.
                String msg = UrlBuilder.appendIntAndString(UrlBuilder.startWith("Hi,\n").append(booking.placedBy).append(" / ").append(booking.flatNumber).append(" has booked ").append(booking.facilityName).append(" for you on ").append(DateTimeUtils.toSlashDate(booking.startDate)).append(" from ").append(booking.showSchedule).append(" at Club House. Your booking id is "), booking.bookingId, ". Kindly present this message to the attendant at the time of your visit.\n\nWe look forward to see you soon.\n\nThanks,\nTeam Sample Homes");
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
                sendIntent.setType("text/plain");
                // The chooser lets the admin pick any app that accepts plain text.
                startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.share_message)));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow follows the same route as the system back button.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Reached only for the home item; every other item has already returned the superclass
        // result.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Does not call super; instead AdminActivity is started with CLEAR_TOP, which removes the
        // activities above it when it is already in the task.
        if (sourceScreen != null && sourceScreen.equals("admin_role")) {
            Intent intent = new Intent(getApplicationContext(), AdminActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The admin_role route passes no AdminMyZone extra, unlike the default route below.
            intent.putExtra("crmItemPosition_child", 1);
            intent.putExtra("moduleName", "My Club");
            startActivity(intent);
        } else {
            Intent intent = new Intent(AdminFacilityBookedDetailActivity.this, AdminActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("moduleName", "My Club");
            intent.putExtra("AdminMyZone", 0);
            intent.putExtra("crmItemPosition_child", 1);
            startActivity(intent);
        }
    }

}
