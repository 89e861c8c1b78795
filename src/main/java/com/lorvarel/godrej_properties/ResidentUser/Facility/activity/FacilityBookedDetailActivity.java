/*
 * Shows the details of one facility booking and lets the resident cancel or share it. onCreate
 * binds every view, then takes one of two paths. With a facility_id extra, it fetches the booking
 * as JSON, and onResponse parses it with Gson into the booking field. Without one, it reads a
 * parcelled Booking from the intent. Both paths end in showBooking, which fills the text views and
 * toggles section visibility from the booking's fields. The cancel dialog gets this activity as
 * its Refreshable so it can trigger a refetch, and back or up navigation always reopens
 * MySocietyActivity.
 */
package com.lorvarel.godrej_properties.ResidentUser.Facility.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvarel.godrej_properties.CommonFiles.LocalData.LorvarelDatabase;
import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;

import app.callback.Refreshable;
import app.network.ApiClient;
import app.notification.dao.CachedComplaint;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import app.network.NetworkUtils;
import crm.facility.booking.CancelBookingDialog;
import facility.booking.model.Booking;
import facility.booking.model.PaymentDetails;
import facility.booking.model.ServiceRequestLog;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Serves as its own Volley success and error listener, as the click handler for the cancel and
 * share buttons, and as the refresh callback passed to the cancel dialog.
 */
public class FacilityBookedDetailActivity extends AppCompatActivity implements Response.Listener, Response.ErrorListener, View.OnClickListener, Refreshable {
    public AppPreferences userSession;
    public TextView cancelledByText, cancelledOnText, facilityIdText, tentativePriceText, noOfPersonsText, cancelReasonText, facilityTitleText, createdAtText, facilityTypeText, bookedByText, paymentModeText, paymentStatusText, facilityDateText, amountPaidText, transactionNoText, slotText, currentStatusText, memberCountText, shareButton, depositeAmountText,
            refundAmountText, refundModeText, refundTransactionNoText, refundNotesText, refundByText, refundOnText, memberAdultText, memberChildText, nonMemberAdultText, nonMemberChildText,
            guestAdultText, guestChildText, tenantAdultText, tenantChildText, totalPriceText, adultTotal, childTotal, rejectedReasonText, paymentNotesText;
    public LinearLayout paymentModeLayout, depositeAmountLayout, refundLayout, memberLayout, nonMemberLayout, guestLayout, tenantLayout, shareLayout, requestedFacilityLayout,
            cancelReasonLayout, rejectedReasonLayout, paymentNotesLayout;
    /**
     * Booking id kept as a string. It is set from the facility_id extra or by showBooking, and
     * onClick parses it as an int, so it must hold an integer string before either button is
     * tapped.
     */
    public String facilityId;
    public RecyclerView memberRecyclerView;

    public RelativeLayout cancelLayout, fourAptLayout, notesLayout;
    public TextView cancelButton, notesText;
    /**
     * Running sums built by showBooking's member loop. They are reset to zero before the loop, so
     * a second showBooking call does not add onto the first.
     */
    public float adultAmount, childAmount, totalAmount;

    public ApiClient apiClient;
    public static final String TAG = FacilityBookedDetailActivity.class.getSimpleName();
    /**
     * The booking last parsed or unparcelled. The share text in onClick reads its fields, so it
     * must be set before the share button is used.
     */
    public Booking booking;

    /**
     * Requests the booking identified by facilityId, authenticated by the stored session token.
     * The reply comes back asynchronously to onResponse or onErrorResponse, not to the caller.
     */
    public void fetchBookingDetails() {
        if (NetworkUtils.isConnected(this)) {
            // The booking id goes into the path and the session token into the query string. The
            // request therefore depends on facilityId already being set.
            StringBuilder urlBuilder = new StringBuilder("https://www.portal.example/crm/facility_bookings/").append(facilityId).append(".json?token=");
            String url = urlBuilder.append(userSession.getToken()).toString();

            apiClient = ApiClient.getInstance(this);
            // Passing this activity as both listener arguments routes success to onResponse and
            // failure to onErrorResponse. TAG labels the request inside ApiClient.
            apiClient.request(TAG, Request.Method.GET, url, null, this, this);

        } else {
            // When offline, the user only sees a toast. No request is queued and the views keep
            // whatever they last showed.
            DateTimeUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Writes every booking field into the views and decides which optional sections appear. It can
     * run again after a refresh, so most sections are explicitly set to VISIBLE or GONE each time.
     * The four member-type layouts and the payment notes layout are only ever shown here, never
     * hidden.
     */
    public final void showBooking(Booking booking) {
        // Copies the id back into facilityId so onClick can parse it even when the booking arrived
        // as a parcel without a facility_id extra.
        facilityId = String.valueOf(booking.bookingId);
        facilityIdText.setText("" + booking.bookingId);
        noOfPersonsText.setText("" + booking.personNo);
        tentativePriceText.setText(getResources().getString(R.string.rupees_symbol) + " " + booking.tentativePrice);
        facilityTitleText.setText(booking.facilityName);

        if (booking.createdAt != null) {
            createdAtText.setText(DateTimeUtils.formatIsoDateTime(booking.createdAt));
        }
        facilityTypeText.setText("" + booking.facType);
        bookedByText.setText("" + booking.placedBy);

        // The deposit row appears only for the facility type Request, compared after trimming and
        // ignoring case. For example, " request " shows it and "Bookable" hides it.
        if (booking.facType != null && booking.facType.trim().equalsIgnoreCase("Request")) {
            depositeAmountLayout.setVisibility(View.VISIBLE);
            depositeAmountText.setText(getResources().getString(R.string.rupees_symbol) + " " + booking.depositAmount);
        } else {
            depositeAmountLayout.setVisibility(View.GONE);
        }

        PaymentDetails lockPayment = booking.lockPayment;

        String paymentStatusS = booking.pgState;

        // Maps the gateway state to a label: NA becomes Pending and Success becomes Paid, both
        // ignoring case. Any other value, such as Failed, is shown unchanged.
        if (paymentStatusS.equalsIgnoreCase("NA")) {
            paymentStatusText.setText("Pending");
        } else if (paymentStatusS.equalsIgnoreCase("Success")) {
            paymentStatusText.setText("Paid");
        } else {
            paymentStatusText.setText("" + paymentStatusS);

        }

        slotText.setText("" + booking.showSchedule);

        String statusS = booking.currentStatus;

        currentStatusText.setText("" + statusS);

        // Colours the status badge: Pending is yellow, Rejected and Cancelled are red, and
        // Confirmed is light green, all ignoring case. Any other status keeps the background from
        // the layout or from an earlier call.
        if (statusS.equalsIgnoreCase("Pending")) {
            currentStatusText.setBackgroundColor(getResources().getColor(R.color.yellow));
        } else if (statusS.equalsIgnoreCase("Rejected")) {
            currentStatusText.setBackgroundColor(getResources().getColor(R.color.red));
        }else if (statusS.equalsIgnoreCase("Cancelled")) {
            currentStatusText.setBackgroundColor(getResources().getColor(R.color.red));
        }else if (statusS.equalsIgnoreCase("Confirmed")) {
            currentStatusText.setBackgroundColor(getResources().getColor(R.color.light_green));
        }

        memberCountText.setText("" + booking.memberCount);

        // This first pass shows the raw payment method when it is non-blank. The switch further
        // down runs afterwards and overwrites this text and visibility whenever the method is
        // non-null.
        if (booking.paymentMethod != null && booking.paymentMethod.trim().length() > 0) {

            paymentModeText.setText("" + booking.paymentMethod);
            paymentModeLayout.setVisibility(View.VISIBLE);
        } else {
            paymentModeLayout.setVisibility(View.GONE);
        }

        amountPaidText.setText(getResources().getString(R.string.rupees_symbol) + " " + Float.valueOf(booking.amountPaid));

        facilityDateText.setText(DateTimeUtils.toSlashDate(booking.startDate));

        // The cancelled-by and cancelled-on texts are only written when present, so on a refresh
        // they can keep values from an earlier booking.
        if(booking.canceledBy != null) {
            cancelledByText.setText("" + booking.canceledBy);
        }

        if (booking.cancelledOn != null) {
            cancelledOnText.setText(DateTimeUtils.formatIsoDateTime(booking.cancelledOn));
        }

        // A non-empty transaction id is shown as is. A null or empty one ends in NA, because both
        // inner branches write the same text.
        if (booking.pgTransactionId != null && !booking.pgTransactionId.equals("")) {
            transactionNoText.setText(booking.pgTransactionId);
        } else {
            if (booking.pgTransactionId != null && !booking.pgTransactionId.equals("") && booking.pgTransactionId.equalsIgnoreCase("Transaction No")) {
                transactionNoText.setText("NA");
            } else {
                transactionNoText.setText("NA");
            }
        }

        ArrayList<ServiceRequestLog> logs = booking.serviceRequestLogs;

        // The rejection reason is the comment of the first service request log. It is shown only
        // when the status is Rejected, ignoring case, and at least one log exists; otherwise the
        // row is hidden.
        if (logs != null && logs.size() > 0) {
            if (booking.currentStatus.equalsIgnoreCase("Rejected")) {
                rejectedReasonLayout.setVisibility(View.VISIBLE);
                rejectedReasonText.setText(logs.get(0).comment);
            } else {
                rejectedReasonLayout.setVisibility(View.GONE);
            }
        } else {
            rejectedReasonLayout.setVisibility(View.GONE);
        }

        if (booking.paymentMethod != null) {

            // Turns known method codes into readable labels: pay_on_facility becomes Pay On
            // Facility and postpaid becomes PostPaid. Any other code, for example online, is shown
            // verbatim. Here a non-null but blank method is shown as an empty visible row, unlike
            // in the first pass.
            switch (booking.paymentMethod) {

                case "pay_on_facility":
                    paymentModeText.setText("Pay On Facility");
                    paymentModeLayout.setVisibility(View.VISIBLE);
                    break;
                case "postpaid":
                    paymentModeText.setText("PostPaid");
                    paymentModeLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    paymentModeText.setText(booking.paymentMethod);
                    paymentModeLayout.setVisibility(View.VISIBLE);
                    break;
            }

        } else {
            paymentModeText.setText("NA");
            paymentModeLayout.setVisibility(View.GONE);
        }

        // Sharing is offered only for a booking that has not timed out and whose status is exactly
        // Confirmed. This check is case-sensitive, unlike the badge colouring above, so confirmed
        // in lower case hides the share row.
        if (!booking.timeOut && booking.currentStatus != null && booking.currentStatus.equals("Confirmed")) {
            shareLayout.setVisibility(View.VISIBLE);
        } else {
            shareLayout.setVisibility(View.GONE);
        }

        // The requested-facility section is hidden only for the type Bookable when a status is
        // present. A null type or null status leaves it visible.
        if (booking.facType != null && booking.currentStatus != null && booking.facType.equals("Bookable")) {
            requestedFacilityLayout.setVisibility(View.GONE);
        } else {
            requestedFacilityLayout.setVisibility(View.VISIBLE);
        }

        // The cancel button needs the server's canCancel flag and a status other than Cancelled or
        // Rejected. A null status hides it as well.
        if (booking.canCancel && booking.currentStatus != null && !booking.currentStatus.equals("Cancelled") && !booking.currentStatus.equals("Rejected")) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }

        if (booking.bookPurpose != null && !booking.bookPurpose.equals("")) {
            notesLayout.setVisibility(View.VISIBLE);
            notesText.setText(booking.bookPurpose);
        } else {
            notesLayout.setVisibility(View.GONE);
        }

        // The cancel section appears only for Cancelled bookings. Inside it, the reason row is
        // hidden for a null, empty or literal "null" comment, since the server may send that text
        // instead of a real null.
        if (booking.currentStatus != null && booking.currentStatus.equals("Cancelled")) {
            cancelLayout.setVisibility(View.VISIBLE);
            if (booking.comment != null && !booking.comment.equals("") && !booking.comment.equals("null")) {
                cancelReasonText.setText(booking.comment);
                cancelReasonLayout.setVisibility(View.VISIBLE);
            } else {
                cancelReasonLayout.setVisibility(View.GONE);
            }
        } else {
            cancelLayout.setVisibility(View.GONE);
        }

        // Builds the price breakdown from the booked members. Each member's ofType picks both the
        // row that shows its name and whether its charge adds to the adult or the child sum.
        // Members with a null or unrecognised ofType count toward neither sum. An empty list hides
        // the whole breakdown.
        if (booking.bookedMembers.size() > 0) {
            fourAptLayout.setVisibility(View.VISIBLE);
            adultAmount = 0;
            childAmount = 0;

            // When two members share a type, the later member's name replaces the earlier one in
            // the same text view, while both charges are still summed. For example, adult_member
            // 200, child_guest 100 and adult_tenant 150 give an adult sum of 350, a child sum of
            // 100 and a total of 450.
            for (int x = 0; x < booking.bookedMembers.size(); x++) {
                if (booking.bookedMembers.get(x).ofType != null && booking.bookedMembers.get(x).ofType.equals("adult_member")) {
                    memberAdultText.setText("" + booking.bookedMembers.get(x).name);
                    adultAmount = adultAmount + booking.bookedMembers.get(x).totalCharge;
                    memberLayout.setVisibility(View.VISIBLE);
                }
                if (booking.bookedMembers.get(x).ofType != null && booking.bookedMembers.get(x).ofType.equals("child_member")) {
                    memberChildText.setText("" + booking.bookedMembers.get(x).name);
                    childAmount = childAmount + booking.bookedMembers.get(x).totalCharge;
                    memberLayout.setVisibility(View.VISIBLE);
                }
                if (booking.bookedMembers.get(x).ofType != null && booking.bookedMembers.get(x).ofType.equals("adult_non_member")) {
                    nonMemberAdultText.setText("" + booking.bookedMembers.get(x).name);
                    adultAmount = adultAmount + booking.bookedMembers.get(x).totalCharge;
                    nonMemberLayout.setVisibility(View.VISIBLE);
                }
                if (booking.bookedMembers.get(x).ofType != null && booking.bookedMembers.get(x).ofType.equals("child_non_member")) {
                    nonMemberChildText.setText("" + booking.bookedMembers.get(x).name);
                    childAmount = childAmount + booking.bookedMembers.get(x).totalCharge;
                    nonMemberLayout.setVisibility(View.VISIBLE);
                }
                if (booking.bookedMembers.get(x).ofType != null && booking.bookedMembers.get(x).ofType.equals("adult_guest")) {
                    guestAdultText.setText("" + booking.bookedMembers.get(x).name);
                    adultAmount = adultAmount + booking.bookedMembers.get(x).totalCharge;
                    guestLayout.setVisibility(View.VISIBLE);
                }
                if (booking.bookedMembers.get(x).ofType != null && booking.bookedMembers.get(x).ofType.equals("child_guest")) {
                    guestChildText.setText("" + booking.bookedMembers.get(x).name);
                    childAmount = childAmount + booking.bookedMembers.get(x).totalCharge;
                    guestLayout.setVisibility(View.VISIBLE);
                }
                if (booking.bookedMembers.get(x).ofType != null && booking.bookedMembers.get(x).ofType.equals("adult_tenant")) {
                    tenantAdultText.setText("" + booking.bookedMembers.get(x).name);
                    adultAmount = adultAmount + booking.bookedMembers.get(x).totalCharge;
                    tenantLayout.setVisibility(View.VISIBLE);
                }
                if (booking.bookedMembers.get(x).ofType != null && booking.bookedMembers.get(x).ofType.equals("child_tenant")) {
                    tenantChildText.setText("" + booking.bookedMembers.get(x).name);
                    childAmount = childAmount + booking.bookedMembers.get(x).totalCharge;
                    tenantLayout.setVisibility(View.VISIBLE);
                }

                // The totals are rewritten on every pass, so only the values after the last member
                // remain. Concatenating a float gives text such as 350.0 rather than 350.
                adultTotal.setText("" + adultAmount);
                childTotal.setText("" + childAmount);

                totalAmount = adultAmount + childAmount;
                totalPriceText.setText("" + totalAmount);

            }

        } else {
            fourAptLayout.setVisibility(View.GONE);
        }

        // Payment details may be absent. In that case the refund section is hidden and the payment
        // notes are left untouched.
        if (lockPayment != null) {

            if (lockPayment.notes != null && !lockPayment.notes.equals("")) {

                paymentNotesLayout.setVisibility(View.VISIBLE);
            }

            // Runs even when the notes are null or empty, so the notes text is cleared in those
            // cases while the notes row keeps its current visibility.
            paymentNotesText.setText(lockPayment.notes);

            // A non-null refunded amount marks the booking as refunded and shows the refund block.
            // Within it, a missing transaction number, date or note is shown as NA instead of
            // blank.
            if (lockPayment.refundedAmount != null) {
                refundLayout.setVisibility(View.VISIBLE);


                refundAmountText.setText(getResources().getString(R.string.rupees_symbol) + " " + lockPayment.refundedAmount);
                refundModeText.setText("" + lockPayment.refundMode);

                if (lockPayment.refundTransactionNo != null && !lockPayment.refundTransactionNo.equals("")) {
                    refundTransactionNoText.setText("" + lockPayment.refundTransactionNo);
                } else {
                    refundTransactionNoText.setText("NA");
                }
                if (lockPayment.refundedOn != null && !lockPayment.refundedOn.equals("")) {
                    refundOnText.setText(DateTimeUtils.formatIsoDateTime(lockPayment.refundedOn));
                } else {
                    refundOnText.setText("NA");
                }
                if (lockPayment.refundNote != null && !lockPayment.refundNote.trim().equals("")) {
                    refundNotesText.setText("" + lockPayment.refundNote);
                } else {
                    refundNotesText.setText("NA");
                }

                refundByText.setText("" + lockPayment.refundedByUser);

            } else {
                refundLayout.setVisibility(View.GONE);
            }
        } else {
            refundLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the cancel dialog through the refreshHelper reference. It refetches the booking so
     * the screen reflects the new status, relying on facilityId still being set.
     */
    @Override
    public void onRefresh() {
        fetchBookingDetails();
    }


    /**
     * Assumes ApiClient delivers the body as a JSONObject. Gson maps it onto Booking by field, and
     * the result is stored so the share action can read it later.
     */
    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        Gson parser = new Gson();
        booking = parser.fromJson(jsonObject.toString(), Booking.class);
        showBooking(booking);
    }

    /**
     * After the default back handling finishes this screen, it opens MySocietyActivity with
     * CLEAR_TOP. The extras select position 0, child position 1 and the module name My Club there,
     * so leaving this screen always lands on that view.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = new Intent(this, MySocietyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("crmItemPosition", 0);
        intent.putExtra("crmItemPosition_child", 1);
        intent.putExtra("moduleName", "My Club");
        startActivity(intent);
    }

    /**
     * Handles both the cancel and the share button.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Parsed before the switch, so it runs for both buttons. A facilityId that is null or not
        // an integer string throws NumberFormatException before either action starts.
        bundle.putInt("id", Integer.parseInt(facilityId));
        switch (v.getId()) {
            case R.id.txtCancel:
                CancelBookingDialog cancelBookingDialog = new CancelBookingDialog();
                cancelBookingDialog.setArguments(bundle);
                // Gives the dialog a reference back to this activity so it can call onRefresh and
                // reload the booking.
                cancelBookingDialog.refreshHelper = this;
                cancelBookingDialog.show(getSupportFragmentManager(), "Show");
                break;
            case R.id.txtShare:
                // Builds the plain-text message from the booked-by name, flat number, facility,
                // date in slash form, schedule and booking id. A null field appears as the text
                // null.
                String shareString = "Hi,\n" + booking.placedBy + " / " + booking.flatNumber + " has booked " + booking.facilityName + " for you on " + DateTimeUtils.toSlashDate(booking.startDate) + " from " + booking.showSchedule + " at Club House. Your booking id is " + booking.bookingId + ". Kindly present this message to the attendant at the time of your visit.\n" +
                        "\n" +
                        "We look forward to see you soon.\n" +
                        "\n" +
                        "Thanks,\n" +
                        "Maplewood Team";
                // A generic ACTION_SEND with text/plain wrapped in a chooser, so the user picks
                // which app sends the message.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareString);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.share_message)));
                break;
        }
    }


    /**
     * Binds the views, wires the click listeners, and then loads the booking from whichever source
     * the intent provides.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booked_facility_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow is enabled with a custom icon. Its press reaches onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setLogo(null);
        ((TextView) findViewById(R.id.toolbarTitleTXT)).setText("Booking Details");
        userSession = new AppPreferences(this);

        facilityIdText = findViewById(R.id.txtFacilityId);
        facilityTitleText = findViewById(R.id.txtFacilityTitle);
        createdAtText = findViewById(R.id.txtFacilityCreatedAt);
        facilityTypeText = findViewById(R.id.txtFacilityType);
        bookedByText = findViewById(R.id.txtFacilityBookedBy);
        paymentModeText = findViewById(R.id.txtPaymentMode);
        paymentModeLayout = findViewById(R.id.txtPaymentModeLL);
        paymentStatusText = findViewById(R.id.txtPaymentStatus);
        facilityDateText = findViewById(R.id.txtFacilityDate);
        amountPaidText = findViewById(R.id.txtAmountPaid);
        transactionNoText = findViewById(R.id.txtTransactionNo);
        slotText = findViewById(R.id.txtFacilitySlot);
        currentStatusText = findViewById(R.id.txtCurrentStatus);
        memberCountText = findViewById(R.id.txtMemberCount);
        noOfPersonsText = findViewById(R.id.txtNoOfPerson);
        tentativePriceText = findViewById(R.id.txtTentativePrice);
        shareButton = findViewById(R.id.txtShare);
        memberRecyclerView = findViewById(R.id.mMemberRecyclerView);
        depositeAmountLayout = findViewById(R.id.txtDepositeAmntLL);
        depositeAmountText = findViewById(R.id.txtDepositeAmnt);
        refundLayout = findViewById(R.id.refundLLLMAIN);
        refundAmountText = findViewById(R.id.refundAmountTXT);
        refundModeText = findViewById(R.id.refundModeTXT);
        refundTransactionNoText = findViewById(R.id.refundTransactionNoTXT);
        refundNotesText = findViewById(R.id.refundNotesTXT);
        refundByText = findViewById(R.id.refundByTXT);
        refundOnText = findViewById(R.id.refundOnTXT);
        cancelButton = findViewById(R.id.txtCancel);
        memberLayout = findViewById(R.id.memberLayout);
        nonMemberLayout = findViewById(R.id.nonMemberLayout);
        guestLayout = findViewById(R.id.guestLayout);
        tenantLayout = findViewById(R.id.tenantLayout);
        memberAdultText = findViewById(R.id.txtMemberAdult);
        memberChildText = findViewById(R.id.txtMemberChild);
        nonMemberAdultText = findViewById(R.id.txtNonMemberAdult);
        nonMemberChildText = findViewById(R.id.txtNonMemberChild);
        guestAdultText = findViewById(R.id.txtGuestAdult);
        guestChildText = findViewById(R.id.txtGuestChild);
        tenantAdultText = findViewById(R.id.txtTenantAdult);
        tenantChildText = findViewById(R.id.txtTenantChild);
        totalPriceText = findViewById(R.id.txtTotalPrice);
        adultTotal = findViewById(R.id.adultTotal);
        childTotal = findViewById(R.id.childTotal);
        cancelLayout = findViewById(R.id.relativeCancel);
        cancelReasonText = findViewById(R.id.txtCancelReason);
        fourAptLayout = findViewById(R.id.relativeFourAptLayout);
        notesLayout = findViewById(R.id.relativeNotesLayout);
        shareLayout = findViewById(R.id.linearShare);
        notesText = findViewById(R.id.txtNotes);
        requestedFacilityLayout = findViewById(R.id.linearRequestedFacility);
        cancelledByText = findViewById(R.id.txtCancelledBy);
        cancelledOnText = findViewById(R.id.txtCancelledOn);
        cancelReasonLayout = findViewById(R.id.cancelReasonLayout);
        rejectedReasonLayout = findViewById(R.id.rejectedReasonLLL);
        rejectedReasonText = findViewById(R.id.rejectedReasonTXT);
        paymentNotesLayout = findViewById(R.id.txtPaymentNotesLL);
        paymentNotesText = findViewById(R.id.txtPaymentNotes);

        // Only these two views get click listeners, matching the two cases handled in onClick.
        cancelButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        memberRecyclerView.setLayoutManager(llm);

        // With no extras at all, nothing is loaded and the screen keeps its layout defaults.
        if (getIntent().getExtras() != null) {

            if(getIntent().getExtras().containsKey("facility_id")){

                // Only the exact string true in the notificaton extra counts as opened from a
                // notification. A missing extra leaves the flag false.
                boolean flag = "true".equals(getIntent().getExtras().getString("notificaton"));
                facilityId = getIntent().getExtras().getString("facility_id");
                LorvarelDatabase staffDataBase = LorvarelDatabase.getInstance(this);
                CachedComplaint cachedNotification = staffDataBase.notificationDao().getByFacilityBookingId(facilityId);

                // Opened from a notification: drop its cached entry for this booking
                if(flag && cachedNotification != null){
                    staffDataBase.notificationDao().deleteById(cachedNotification.id);
                }
                fetchBookingDetails();
            }
            else {
               // Parcel path: the booking is shown at once with no network call. showBooking then
               // sets facilityId from the booking's id, which onClick needs.
               booking = getIntent().getExtras().getParcelable("data");
                getIntent().getExtras().getString("from");
                showBooking(booking);
            }
        }
    }

    /**
     * Routes the toolbar up arrow through onBackPressed, so up and back lead to the same
     * MySocietyActivity screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reports a screen event named by the facility_booked_details string each time the screen
     * returns to the foreground, not just once on creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        DateTimeUtils.trackUserEvent(this,getString(R.string.facility_booked_details));
    }

    /**
     * Network or server failures are passed to NetworkUtils.showNetworkError. The views keep
     * whatever they showed before the request.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkUtils.showNetworkError(this,error);
    }
}
