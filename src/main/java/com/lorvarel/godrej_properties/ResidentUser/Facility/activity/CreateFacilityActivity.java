/*
 * Drives a booking screen where a resident picks a facility, a date, a time slot and, for bookable
 * facilities, per-category adult and child counts, then posts the booking and routes payment.
 * onCreate wires the views and reads the facility passed in the launching intent. getSlots fetches
 * slots for the chosen date, and the submit click validates the form and either posts the booking
 * or hands the counts to FacilityPaymentMethodActivity. Every network reply comes back to
 * onResponse, which first checks the request tag and then dispatches on the keys in the JSON. A
 * created booking leads to startPayment, and a Paytm checksum reply leads to
 * startPaytmTransaction, whose callback posts success or cancels the booking. Counts, totals,
 * slotId, priceForward and requestHandler are shared across these steps, so the order of calls
 * matters.
 */
package com.lorvarel.godrej_properties.ResidentUser.Facility.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvarel.godrej_properties.CommonFiles.CCAvenueUtility.activity.WebViewActivity;
import com.lorvarel.godrej_properties.Custom.CustomeCalendar.CalendarView;
import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.LorvarelApplication;
import com.lorvarel.godrej_properties.R;

import app.callback.Refreshable;
import app.callback.ViewPositionCallback;
import app.callback.view.ViewIndexCallback;
import app.data.DataStore;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.DatePickerFragment;
import app.ui.util.DateTimeUtils;
import app.core.FeatureFlags;
import app.core.MenuPermissions;
import app.core.ModuleType;
import app.core.PaymentGateway;
import app.booking.facility.FacilityBooking;
import com.app.core.model.facility.request.RequestableSlot;
import app.model.facility.AdvanceDuration;
import app.model.facility.Facility;
import app.model.facility.FacilityGroup;
import app.model.facility.FacilityCharge;
import com.app.core.model.facility.slot.Slot;
import app.quaderix.QuadeRix;
import app.model.user.UserProfile;
import com.app.core.resident.facility.adapter.MemberAdapter;
import facility.booking.model.BookingMember;
import com.app.core.resident.facility.adapter.MemberSwipeCallback;
import com.app.core.resident.facility.adapter.SlotAdapter;
import com.app.core.resident.facility.adapter.SlotListener;
import com.app.core.resident.facility.dialog.AddMemberDialogFragment;
import crm.facility.booking.TermsDialog;
import com.app.core.resident.facility.listeners.AddAdultListener;
import com.app.core.resident.facility.listeners.AddChildListener;
import com.app.core.resident.facility.listeners.CalendarEventHandler;
import com.app.core.resident.facility.listeners.MemberItemTouchCallback;
import com.app.core.resident.facility.listeners.PersonCountWatcher;
import com.app.core.resident.facility.listeners.RemoveAdultListener;
import com.app.core.resident.facility.listeners.RemoveChildListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for network replies, clicks, date-text changes, spinner
 * selection and the terms checkbox, so most of its logic lives in these callbacks.
 */
public class CreateFacilityActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener<Object>,
        View.OnClickListener, TextWatcher, AdapterView.OnItemSelectedListener, ViewIndexCallback,
        MemberSwipeCallback.Listener, SlotListener, ViewPositionCallback, Refreshable,
        CompoundButton.OnCheckedChangeListener {
    /**
     * SLOT_TAG and REQUEST_TAG both hold the class's simple name and so are equal; onResponse
     * tells slot, booking and checksum replies apart by their JSON keys, and only the literal tags
     * "PAYMENT_SUCCESS" and "PUT_REQUEST" get their own branch.
     */
    public static final String SLOT_TAG = CreateFacilityActivity.class.getSimpleName();
    public static final String REQUEST_TAG = CreateFacilityActivity.class.getSimpleName();
    /**
     * Reassigned on each send in createBooking, getSlots, startPayment and cancelBooking;
     * onResponse reads requestHandler.request's tag to choose between the terminal branch and the
     * key-based dispatch.
     */
    public ApiClient requestHandler;
    /**
     * The boolean payment flags (payOnFacility, skipPayment, prepaid, postpaid) become true in the
     * submit handler when the matching int flag copied from the facility is 1; resetBooking leaves
     * them as they are.
     */
    public boolean payOnFacility;
    public ArrayAdapter<String> facilityAdapter;
    public boolean skipPayment;
    /**
     * Parallel to facilityAdapter: position 0 holds the placeholder id 0 and each later position
     * holds the id of the facility named at the same spinner position, which onItemSelected relies
     * on.
     */
    public ArrayList<Integer> facilityIds;
    public int postpaidFlag;
    public RecyclerView slotRecyclerView;
    public int prepaidFlag;
    public LinearLayout personCountLayout;
    public int payOnFacilityFlag;
    public RecyclerView memberRecyclerView;
    public int skipPaymentFlag;
    /**
     * Either "bookable" or "request", copied from the facility's facType; it picks the slot
     * endpoint in getSlots, the validation rules on submit and whether person_no is sent.
     */
    public String facilityType;
    public int facilityId;
    public Facility facility;
    public ArrayList<BookingMember> memberItems;
    public SlotAdapter slotAdapter;
    /**
     * For a "request" facility this comes from the number typed in personCountEdit; otherwise it
     * equals totalMemberCount.
     */
    public int personCount;
    public MemberAdapter memberAdapter;
    /**
     * Only one of slots and requestableSlots is filled for a given facility type;
     * onViewIndexSelected treats a non-empty requestableSlots as the sign that the request-type
     * list is showing.
     */
    public ArrayList<Slot> slots;
    public ArrayList<RequestableSlot> requestableSlots;
    /**
     * Holds dateText's text, which is either a dd/MM/yyyy date from the picker or the placeholder
     * "Select Date" that the validation checks compare against.
     */
    public String selectedDate;
    public TextView subTotalText;
    public RecyclerView.LayoutManager layoutManager;
    public TextView convenienceChargeText;
    public ArrayList<FacilityGroup> facilityGroups;
    public TextView totalAmountText;
    public LinearLayout mainLayout;
    public LinearLayout chargeBreakLayout;
    public FacilityGroup facilitySetupResponse;
    /**
     * subAccountId, chargeType and convenienceCharge come from the module config read at the end
     * of onCreate and feed startPayment and updateCharges.
     */
    public String subAccountId;
    public TextView paymentText;
    public String chargeType;
    public TextView submitText;
    public float convenienceCharge;
    /**
     * totalPayment is the amount before convenience charge (adult plus child totals, or a
     * requestable slot's price); priceForward is what updateCharges computes after adding the
     * charge, and is 0 when nothing is payable.
     */
    public double totalPayment;
    /**
     * Created once in onCreate; JSONArray.put appends, so each submitBooking call adds the current
     * slotId to this same array.
     */
    public JSONArray selectedSlots;
    public double priceForward;
    /**
     * Supplies the 0 to 999 suffix of orderId in startPayment.
     */
    public Random random;
    public FacilityBooking facilityBooking;
    public CalendarView calendarView;
    public RelativeLayout timeSlotLayout;
    public TextView timeSlotText;
    public UserProfile userProfile;
    public ImageView timeSlotImage;
    public DataStore dataStore;
    public HashSet<Date> eventDates;
    /**
     * Built in startPayment as bookingId + "-fcbooking-" + randomNumber; booking 42 with random 7
     * gives "42-fcbooking-7". The same value goes into the checksum URL and the Paytm order.
     */
    public String orderId;
    public Animation showAnim;
    public String checksumUrl;
    public Animation hideAnim;
    /**
     * Set from the checksum reply in onResponse just before startPaytmTransaction puts it into the
     * order parameters.
     */
    public String checksumHash;
    public Animation hideLineAnim;
    public ProgressDialog progressDialog;
    public Animation showLineAnim;
    public LinearLayout memberContainer;
    public ViewGroup memberView;
    public TextView adultTotalText;
    public TextView childTotalText;
    public TextView policyText;
    public CheckBox termsCheck;
    /**
     * adultTotal and childTotal are written by updateAdultTotal and updateChildTotal, summed by
     * updatePaymentSummary, and zeroed by resetBooking.
     */
    public float adultTotal;
    public float childTotal;
    public LinearLayout addMemberLayout;
    public LinearLayout addMemberAnimLayout;
    public LinearLayout totalPaymentLayout;
    /**
     * The eight category counts (adult/child × member, non-member, guest, tenant) are priced by
     * updateAdultTotal and updateChildTotal, serialized by submitBooking and openPaymentMethod,
     * and zeroed by resetBooking.
     */
    public int adultMemberCount;
    public int adultNonMemberCount;
    public Spinner facilitySpinner;
    public int adultGuestCount;
    public TextView dateText;
    public int adultTenantCount;
    public TextView addMemberText;
    public int childMemberCount;
    public TextView getSlotsText;
    public int childNonMemberCount;
    public ImageView dateImage;
    public int childGuestCount;
    public EditText personCountEdit;
    public int childTenantCount;
    public EditText notesEdit;
    /**
     * Checked on submit: a bookable facility needs at least one member, and for non-request types
     * it becomes personCount for the maxPeople check.
     */
    public int totalMemberCount;
    public TextView noDataText;
    public boolean prepaid;
    public AppPreferences appPreferences;
    public boolean postpaid;
    /**
     * 0 means no slot is chosen, and submit refuses to go on in that case; it is cleared again
     * when the date text changes, when a new slot list arrives and in resetBooking.
     */
    public int slotId = 0;
    public int randomNumber = 0;
    public com.paytm.pgsdk.PaytmPGService paytmService = null;
    /**
     * 0 turns the advance-window check in afterTextChanged off; onCreate sets it only when the
     * facility's advanceDuration.days is non-zero.
     */
    public int advanceDays = 0;
    /**
     * Mirrors the terms checkbox through onCheckedChanged; submit stops with a toast while it is
     * false.
     */
    public boolean termsAccepted = false;

    // Recomputes the payable amount from the adult and child totals.
    public static void updatePaymentSummary(CreateFacilityActivity activity) {
        // The assignment inside the condition stores the sum before testing it: adult 200 plus
        // child 100 gives totalPayment 300, the breakdown is shown, and updateCharges then
        // overwrites priceForward with 300 plus the convenience charge.
        if ((activity.totalPayment = activity.adultTotal + activity.childTotal) > 0.0) {
            activity.chargeBreakLayout.setVisibility(View.VISIBLE);
            activity.totalPaymentLayout.setVisibility(View.VISIBLE);
            activity.paymentText.setVisibility(View.VISIBLE);
            activity.paymentText.setText(activity.getString(R.string.rupees_symbol) + " " + activity.totalPayment);
            // priceForward is set to the bare subtotal here and then replaced inside updateCharges
            // by the total with the charge added.
            activity.updateCharges(activity.priceForward = activity.totalPayment);
        } else {
            activity.chargeBreakLayout.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the total row's space in the layout while nothing
            // is payable.
            activity.totalPaymentLayout.setVisibility(View.INVISIBLE);
            activity.paymentText.setVisibility(View.GONE);
            activity.paymentText.setText(activity.getString(R.string.rupees_symbol) + " 0");
            activity.priceForward = 0.0;
        }
    }

    /**
     * Posts the Paytm result JSON with the tag "PAYMENT_SUCCESS"; onResponse treats that tag as
     * terminal, dismisses this dialog and opens My Club.
     */
    public static void sendPaymentSuccess(CreateFacilityActivity activity, JSONObject object) {
        // The blocking progress dialog stays up until onResponse or onErrorResponse dismisses it.
        activity.progressDialog = ProgressDialog.show(activity, "", "Please Wait...", false);
        String url = "https://www.booking.example/paytm_network_callback.json?" + "token="
                + activity.appPreferences.getToken();
        String requestText = "" + object;
        ApiClient.getInstance(activity).sendRequest("PAYMENT_SUCCESS", Request.Method.POST, url, object, activity, activity);
    }

    /**
     * Static wrapper so the anonymous dialog listener in the Paytm callback can reach openMyClub.
     */
    public static void navigateToMyClub(CreateFacilityActivity activity) {
        activity.openMyClub();
    }

    // Marks the pending booking as cancelled after the payment was abandoned.
    public static void cancelBooking(CreateFacilityActivity activity) {
        // Builds {"facility_booking":{"pg_state":"FAILED","current_status":"Cancelled"}} and sends
        // it as a PUT against the booking created earlier, so facilityBooking must already hold
        // the reply from createBooking.
        JSONObject booking = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            booking.put("pg_state", "FAILED");
            booking.put("current_status", "Cancelled");
            body.put("facility_booking", booking);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Without a connection only a toast is shown and the booking is left as it was on the
        // server.
        if (app.network.NetworkUtils.isNetworkAvailable(activity)) {
            activity.progressDialog = ProgressDialog.show(activity, "", "Please Wait...", false);
            String url = "https://booking.example/crm/admin/facility_bookings/" + activity.facilityBooking.bookingId
                    + ".json?token=" + activity.appPreferences.getToken();
            String requestText = "" + body;
            (activity.requestHandler = ApiClient.getInstance(activity)).sendRequest("PUT_REQUEST", Request.Method.PUT, url, body,
                    activity, activity);
        } else {
            DateTimeUtils.showToast(activity, activity.getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onViewIndexSelected(View view, int position) {
        // Runs when a slot cell is tapped; position indexes whichever list the SlotAdapter was
        // built from, so the branch follows the same rule as the adapter: a non-empty
        // requestableSlots means request-type slots.
        if (view.getId() == R.id.linearLayoutSlot) {
            if (requestableSlots.size() > 0) {
                slotId = requestableSlots.get(position).id;
                timeSlotText.setText(requestableSlots.get(position).name.toString());
                // Picking a slot collapses the slot grid with the same hide animations, GONE state
                // and down arrow that the other collapse paths use.
                slotRecyclerView.startAnimation(hideAnim);
                addMemberAnimLayout.startAnimation(hideLineAnim);
                slotRecyclerView.setVisibility(View.GONE);
                timeSlotImage.setImageResource(R.drawable.ic_down_slot);
                // Only a non-zero price replaces the totals; a price of 250.0 makes totalPayment
                // and priceForward 250.0. With a zero price totalPayment keeps its earlier value,
                // and the branch below decides the breakdown from that value.
                if (requestableSlots.get(position).price != 0.0) {
                    priceForward = totalPayment = Double
                            .parseDouble(String.valueOf(requestableSlots.get(position).price));
                }
                double payment = totalPayment;
                if (payment > 0.0) {
                    chargeBreakLayout.setVisibility(View.VISIBLE);
                    totalPaymentLayout.setVisibility(View.VISIBLE);
                    paymentText.setVisibility(View.VISIBLE);
                    paymentText.setText(getString(R.string.rupees_symbol) + " " + payment);
                    priceForward = payment;
                    // updateCharges adds the convenience charge and replaces priceForward with the
                    // charged total.
                    updateCharges(payment);
                } else {
                    chargeBreakLayout.setVisibility(View.GONE);
                    totalPaymentLayout.setVisibility(View.INVISIBLE);
                    paymentText.setVisibility(View.GONE);
                    paymentText.setText(getString(R.string.rupees_symbol) + " 0");
                    priceForward = 0.0;
                }
            } else {
                // Bookable slots carry no price handling here; their cost comes from the member
                // counts and the category charges.
                slotId = slots.get(position).id;
                timeSlotText.setText(slots.get(position).name.toString());
                slotRecyclerView.startAnimation(hideAnim);
                addMemberAnimLayout.startAnimation(hideLineAnim);
                slotRecyclerView.setVisibility(View.GONE);
                timeSlotImage.setImageResource(R.drawable.ic_down_slot);
            }
        }
    }

    /**
     * Inflates one category row into memberContainer. Every view in it gets the same Integer tag
     * (1 Member, 2 Non-Member, 3 Guest, 4 Tenant, as passed by addMemberRows), so a handler for an
     * event on any of those views can read the category from the tag. The four add and remove
     * buttons get listeners that receive this activity and the same charges object.
     */
    public final void addMemberRow(FacilityCharge charges, String title, boolean adultAllowed, boolean childAllowed,
            int type) {
        // Inflating with attachToRoot false uses memberContainer only for layout parameters; the
        // row is attached later by addView, and memberView ends up holding the most recently built
        // row.
        LinearLayout memberLayout = (memberView = (ViewGroup) LayoutInflater.from(this)
                .inflate(R.layout.facility_member_child, memberContainer, false))
                .findViewById(R.id.mMemberLayout);
        TextView nameText = memberView.findViewById(R.id.txtName);
        LinearLayout adultLayout = memberView.findViewById(R.id.linearAdult);
        TextView noAdultText = memberView.findViewById(R.id.noAdult);
        ImageView removeAdultImage = memberView.findViewById(R.id.removeAdult);
        TextView adultCountText = memberView.findViewById(R.id.adultCount);
        ImageView addAdultImage = memberView.findViewById(R.id.addAdult);
        LinearLayout childLayout = memberView.findViewById(R.id.linearChild);
        TextView noChildText = memberView.findViewById(R.id.noChild);
        ImageView removeChildImage = memberView.findViewById(R.id.removeChild);
        TextView childCountText = memberView.findViewById(R.id.childCount);
        ImageView addChildImage = memberView.findViewById(R.id.addChild);
        nameText.setText(title);
        // A category that does not allow adults (or, below, children) hides its counter and shows
        // the matching "no adult" or "no child" text.
        if (adultAllowed) {
            adultLayout.setVisibility(View.VISIBLE);
            noAdultText.setVisibility(View.GONE);
        } else {
            adultLayout.setVisibility(View.GONE);
            noAdultText.setVisibility(View.VISIBLE);
        }
        if (childAllowed) {
            childLayout.setVisibility(View.VISIBLE);
            noChildText.setVisibility(View.GONE);
        } else {
            childLayout.setVisibility(View.GONE);
            noChildText.setVisibility(View.VISIBLE);
        }
        memberView.setTag(Integer.valueOf(type));
        memberLayout.setTag(Integer.valueOf(type));
        nameText.setTag(Integer.valueOf(type));
        adultLayout.setTag(Integer.valueOf(type));
        noAdultText.setTag(Integer.valueOf(type));
        removeAdultImage.setTag(Integer.valueOf(type));
        adultCountText.setTag(Integer.valueOf(type));
        addAdultImage.setTag(Integer.valueOf(type));
        childLayout.setTag(Integer.valueOf(type));
        noChildText.setTag(Integer.valueOf(type));
        removeChildImage.setTag(Integer.valueOf(type));
        childCountText.setTag(Integer.valueOf(type));
        addChildImage.setTag(Integer.valueOf(type));
        memberContainer.addView(memberView);
        removeAdultImage.setOnClickListener(new RemoveAdultListener(this, charges));
        addAdultImage.setOnClickListener(new AddAdultListener(this, charges));
        removeChildImage.setOnClickListener(new RemoveChildListener(this, charges));
        addChildImage.setOnClickListener(new AddChildListener(this, charges));
    }

    /**
     * Sums charge times count over the four adult categories. Member 100×2 = 200, plus non-member
     * 150×1 gives 350, with no guests or tenants, so adultTotal is 350.0. updatePaymentSummary
     * later adds this to childTotal.
     */
    public void updateAdultTotal(FacilityCharge charges) {
        float memberTotal = charges.adultMemberCharge * adultMemberCount;
        float nonMemberTotal = charges.adultNonMemberCharge * adultNonMemberCount + memberTotal;
        float guestTotal = charges.adultGuestCharge * adultGuestCount + nonMemberTotal;
        adultTotal = charges.adultTenantCharge * adultTenantCount + guestTotal;
        adultTotalText.setText("" + adultTotal);
    }

    /**
     * Posts the booking body built by submitBooking with REQUEST_TAG; the reply carries
     * payment_status and booked_members, which onResponse uses to pick the payment path. The
     * progress dialog is shown by submitBooking before this runs.
     */
    public void createBooking(JSONObject object) {
        if (app.network.NetworkUtils.isNetworkAvailable(this)) {
            String url = "https://www.booking.example/crm/facility_bookings.json?token=" + appPreferences.getToken();
            (requestHandler = ApiClient.getInstance(this)).sendRequest(REQUEST_TAG, Request.Method.POST, url, object, this, this);
        } else {
            DateTimeUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String date = String.valueOf(editable);
        int days = advanceDays;
        if (days != 0 && !DateTimeUtils.isWithinDays(date, days)) {
            if (!this.dateText.getText().toString().equals("Select Date")) {
                this.dateText.setText("Select Date");
            }
            DateTimeUtils.showToast(this, "You can advance book facility only before " + advanceDays + " days");
        }
    }

    /**
     * Same sum as updateAdultTotal over the child charges: child member 50×2 = 100 plus child
     * guest 80×1 gives childTotal 180.0.
     */
    public void updateChildTotal(FacilityCharge charges) {
        float memberTotal = charges.childMemberCharge * childMemberCount;
        float nonMemberTotal = charges.childNonMemberCharge * childNonMemberCount + memberTotal;
        float guestTotal = charges.childGuestCharge * childGuestCount + nonMemberTotal;
        childTotal = charges.childTenantCharge * childTenantCount + guestTotal;
        childTotalText.setText("" + childTotal);
    }

    /**
     * Returns the form to a no-facility state: counts and totals zeroed, slot selection and both
     * slot lists cleared, facilityId 0, and the facilityGroups list that backs memberAdapter
     * emptied. It reads views and lists that onCreate builds, so it may run only after those
     * exist, which is why onCreate calls it after creating the adapters.
     */
    public final void resetBooking() {
        adultTotal = 0.0F;
        childTotal = 0.0F;
        adultMemberCount = 0;
        adultNonMemberCount = 0;
        adultGuestCount = 0;
        adultTenantCount = 0;
        childMemberCount = 0;
        childNonMemberCount = 0;
        childGuestCount = 0;
        childTenantCount = 0;
        adultTotalText.setText("0");
        childTotalText.setText("0");
        totalPayment = 0.0;
        priceForward = 0.0;
        slotId = 0;
        slots.clear();
        requestableSlots.clear();
        facilityId = 0;
        showMembers(0, false);
        // slotAdapter stays null until the first slot reply arrives, so the refresh is skipped
        // before then.
        RecyclerView.Adapter adapter = slotAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        facilityGroups.clear();
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * Validates in order (facility chosen, date chosen, network up), then asks for the slots of
     * facilityId on the picked date. The reply carries a "slots" or "requestable_slots" key, and
     * onResponse fills the matching list.
     */
    public final void getSlots() {
        selectedDate = this.dateText.getText().toString();
        if (facilitySpinner.getSelectedItemPosition() == 0) {
            DateTimeUtils.showToast(this, "Please Select Facility");
        } else if (selectedDate.equals("Select Date")) {
            DateTimeUtils.showToast(this, "Please Select Date");
        } else if (app.network.NetworkUtils.isNetworkAvailable(this)) {
            String date = this.dateText.getText().toString();
            // The picker text in dd/MM/yyyy is rewritten as yyyy-MM-dd for the query, so
            // 05/03/yyyy becomes yyyy-03-05.
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
            String url = null;
            String formattedDate;
            try {
                formattedDate = outputFormat.format(inputFormat.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
                formattedDate = null;
            }
            // facilityType picks the endpoint: schedules for "bookable" and requestable slots for
            // "request".
            if (facilityType.equals("bookable")) {
                url = "https://www.booking.example/get_facility_schedules.json?q[facility_id]=" + facilityId
                        + "&q[on_date]=" + formattedDate + "&token=" + appPreferences.getToken();
            } else if (facilityType.equals("request")) {
                url = "https://www.booking.example/requestable_slots.json?id=" + facilityId + "&q[on_date]="
                        + formattedDate + "&token=" + appPreferences.getToken();
            }
            (requestHandler = ApiClient.getInstance(this)).sendRequest(CreateFacilityActivity.SLOT_TAG, Request.Method.GET, url,
                    null, this, this);
        } else {
            DateTimeUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    // Starts payment through CCAvenue or requests a Paytm checksum, depending on the configured gateway.
    public final void startPayment() {
        // Needs facilityBooking from the createBooking reply and at least one profile in
        // dataStore; the first profile supplies the customer id, mobile and email on the Paytm
        // path.
        randomNumber = random.nextInt(1000);
        userProfile = dataStore.profiles.get(0);
        this.orderId = facilityBooking.bookingId + "-fcbooking-" + randomNumber;
        // For the CCAvenue gateway every detail goes to WebViewActivity as a trimmed string extra,
        // with null turned into an empty string; onResponse finishes this activity right after,
        // since the web view carries the payment on.
        if (MenuPermissions.userType.equals(PaymentGateway.ccavenue)) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("from", "FACILITY");
            intent.putExtra("id", facilityBooking.bookingId);
            String accessCode = getResources().getString(R.string.ccavenue_access_code);
            String empty = "";
            intent.putExtra("access_code", (accessCode == null ? "" : accessCode).toString().trim());
            String merchantId = getResources().getString(R.string.ccavenue_merchant_id);
            intent.putExtra("merchant_id", (merchantId == null ? "" : merchantId).toString().trim());
            String orderId = this.orderId;
            intent.putExtra("order_id", (orderId == null ? "" : orderId).toString().trim());
            String currency = getResources().getString(R.string.ccavenue_currency);
            intent.putExtra("currency", (currency == null ? "" : currency).toString().trim());
            // amountFull from the booking reply, not priceForward, is the amount charged on both
            // gateway paths.
            Object amount = facilityBooking.amountFull;
            intent.putExtra("amount", (amount == null ? "" : amount).toString().trim());
            intent.putExtra("redirect_url", "https://booking.example/ccavenue_network_callback".toString().trim());
            intent.putExtra("cancel_url", "https://booking.example/ccavenue_network_callback".toString().trim());
            intent.putExtra("rsa_key_url", "https://chat.booking.example/ccavenue/GetRSA.php".toString().trim());
            String subAccount = subAccountId;
            intent.putExtra("sub_account_id", (subAccount != null ? subAccount : empty).toString().trim());
            startActivity(intent);
        } else {
            // On the other path the order details go to the checksum endpoint first. Its reply
            // carries CHECKSUMHASH, which onResponse hands to startPaytmTransaction. These
            // parameters match the order map built there apart from the hash itself, so the two
            // must be changed together.
            this.checksumUrl = "https://www.booking.example/api/generate_checksum?" + "ORDER_ID=" + this.orderId
                    + "&MID=" + "YOUR_PAYTM_MID" + "&CUST_ID=" + userProfile.id + "&CHANNEL_ID=" + "WAP"
                    + "&INDUSTRY_TYPE_ID=" + "Retail108" + "&WEBSITE=" + "YOUR_PAYTM_WEBSITE" + "&TXN_AMOUNT="
                    + facilityBooking.amountFull + "&REQUEST_TYPE=" + "DEFAULT" + "&THEME=" + "merchant"
                    + "&MOBILE_NO=" + userProfile.mobile + "&EMAIL=" + userProfile.email
                    + "&CALLBACK_URL=https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + this.orderId
                    + "&token=" + appPreferences.getToken();
            if (app.network.NetworkUtils.isNetworkAvailable(this)) {
                String checksumUrl = this.checksumUrl;
                (requestHandler = ApiClient.getInstance(this)).sendRequest(REQUEST_TAG, Request.Method.POST, checksumUrl, null,
                        this, this);
            } else {
                DateTimeUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
            }
        }
    }

    /**
     * CLEAR_TOP removes the screens above an existing MySocietyActivity; the extras choose item 0,
     * child 1 and the "My Club" module there. Reached after payment success, cancellation and the
     * failure dialog.
     */
    public final void openMyClub() {
        Intent intent = new Intent(this, MySocietyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("crmItemPosition", 0);
        intent.putExtra("crmItemPosition_child", 1);
        intent.putExtra("moduleName", "My Club");
        startActivity(intent);
    }

    /**
     * Hands the booking over without posting it: all eight counts, both totals, totalPayment
     * (before charge), priceForward (after charge), the payment flags, slot, facility, purpose and
     * date go to FacilityPaymentMethodActivity, with typePay set to the route chosen on submit.
     */
    public void openPaymentMethod(String paymentType) {
        String purpose = notesEdit.getText().toString();
        Intent intent = new Intent(this, FacilityPaymentMethodActivity.class);
        intent.putExtra("typePay", paymentType);
        intent.putExtra("adult_member_count", adultMemberCount);
        intent.putExtra("child_member_count", childMemberCount);
        intent.putExtra("adult_non_member_count", adultNonMemberCount);
        intent.putExtra("child_non_member_count", childNonMemberCount);
        intent.putExtra("adult_guest_count", adultGuestCount);
        intent.putExtra("child_guest_count", childGuestCount);
        intent.putExtra("adult_tenant_count", adultTenantCount);
        intent.putExtra("child_tenant_count", childTenantCount);
        intent.putExtra("adultTotalAmount", adultTotal);
        intent.putExtra("childTotalAmount", childTotal);
        intent.putExtra("totalPayment", totalPayment);
        intent.putExtra("priceForward", priceForward);
        intent.putExtra("prepaid", prepaid);
        intent.putExtra("postpaid", postpaid);
        intent.putExtra("payonfacility", payOnFacility);
        intent.putExtra("slotId", slotId);
        intent.putExtra("facility_id", facilityId);
        intent.putExtra("book_purpose", purpose);
        intent.putExtra("fac_type", facilityType);
        intent.putExtra("startdate", this.dateText.getText().toString());
        startActivity(intent);
    }

    @Override
    public void onViewPositionChanged(View view, int position, int direction) {
        if (memberItems.get(position) != null) {
            throw null;
        }
        throw null;
    }

    /**
     * Runs once the checksum reply has arrived: it builds the order from the same values sent for
     * the checksum plus CHECKSUMHASH, starts the SDK's production service, and handles the outcome
     * in the callback below.
     */
    public void startPaytmTransaction() {
        paytmService = com.paytm.pgsdk.PaytmPGService.getProductionService();
        HashMap params = new HashMap<>();
        params.put("ORDER_ID", "" + orderId);
        params.put("MID", "YOUR_PAYTM_MID");
        params.put("CUST_ID", "" + userProfile.id);
        params.put("CHANNEL_ID", "WAP");
        params.put("INDUSTRY_TYPE_ID", "Retail108");
        params.put("WEBSITE", "YOUR_PAYTM_WEBSITE");
        params.put("TXN_AMOUNT", "" + facilityBooking.amountFull);
        params.put("REQUEST_TYPE", "DEFAULT");
        params.put("THEME", "merchant");
        params.put("MOBILE_NO", userProfile.mobile);
        params.put("EMAIL", userProfile.email);
        params.put("CHECKSUMHASH", checksumHash);
        params.put("CALLBACK_URL", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId);
        String paramsText = "" + params;
        com.paytm.pgsdk.PaytmOrder order = new com.paytm.pgsdk.PaytmOrder(params);
        paytmService.initialize(order, null);
        paytmService.startPaymentTransaction(this, true, true, new com.paytm.pgsdk.PaytmPaymentTransactionCallback() {
            @Override
            @SuppressLint("LongLogTag")
            public void onBackPressedCancelTransaction() {
                // Backing out of the payment screen cancels the pending booking on the server
                // through cancelBooking.
                CreateFacilityActivity.cancelBooking(CreateFacilityActivity.this);
            }

            @Override
            public void networkNotAvailable() {
                AppCompatActivity activity = CreateFacilityActivity.this;
                DateTimeUtils.showToast(activity, activity.getResources().getString(R.string.connection_error));
            }

            @Override
            public void onErrorLoadingWebPage(int code, String message, String url) {
                DateTimeUtils.showToast(CreateFacilityActivity.this, message);
            }

            @Override
            @SuppressLint("LongLogTag")
            public void clientAuthenticationFailed(String message) {
                DateTimeUtils.showToast(CreateFacilityActivity.this, message);
            }

            @Override
            public void onTransactionResponse(Bundle bundle) {
                String responseText = "" + bundle;
                if (bundle != null) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("STATUS", bundle.getString("STATUS"));
                        object.put("BANKNAME", bundle.getString("BANKNAME"));
                        object.put("ORDERID", bundle.getString("ORDERID"));
                        object.put("TXNAMOUNT", bundle.getString("TXNAMOUNT"));
                        object.put("TXNDATE", bundle.getString("TXNDATE"));
                        object.put("MID", bundle.getString("MID"));
                        object.put("TXNID", bundle.getString("TXNID"));
                        object.put("RESPCODE", bundle.getString("RESPCODE"));
                        object.put("PAYMENTMODE", bundle.getString("PAYMENTMODE"));
                        object.put("BANKTXNID", bundle.getString("BANKTXNID"));
                        object.put("CURRENCY", bundle.getString("CURRENCY"));
                        object.put("GATEWAYNAME", bundle.getString("GATEWAYNAME"));
                        object.put("IS_CHECKSUM_VALID", bundle.getString("IS_CHECKSUM_VALID"));
                        object.put("RESPMSG", bundle.getString("RESPMSG"));
                        String objectText = "" + object;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        e.getMessage();
                    }
                    if (bundle.getString("STATUS").equals("TXN_SUCCESS")) {
                        CreateFacilityActivity.sendPaymentSuccess(CreateFacilityActivity.this, object);
                    } else if (bundle.getString("STATUS").equals("TXN_FAILURE")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(CreateFacilityActivity.this);
                        builder.setMessage("TRANSECTION FAILURE\n  # 256");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CreateFacilityActivity.navigateToMyClub(CreateFacilityActivity.this);
                            }
                        });
                        builder.create().show();
                    }
                }
            }

            @Override
            public void someUIErrorOccurred(String message) {
                DateTimeUtils.showToast(CreateFacilityActivity.this, message);
            }
        });
    }

    /**
     * Shows the progress dialog and builds the facility_booking body that createBooking posts. A
     * null or empty payment method is sent as "NA", and person_no is added only for request-type
     * facilities.
     */
    public final void submitBooking(String paymentMethod) {
        progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
        JSONObject object = new JSONObject();
        JSONObject booking = new JSONObject();
        try {
            if (paymentMethod != null && !paymentMethod.equals("")) {
                booking.put("payment_method", paymentMethod);
            } else {
                booking.put("payment_method", "NA");
            }
            if (facilityType.equals("request")) {
                booking.put("person_no", personCount);
            }
            booking.put("society_id", appPreferences.getSocietyId());
            booking.put("user_society_id", appPreferences.getUserSocietyId());
            booking.put("amount_full", totalPayment);
            booking.put("priceForward", priceForward);
            // put appends slotId to the shared selectedSlots array and returns that same array,
            // which is stored as selected_slots.
            booking.put("selected_slots", selectedSlots.put(slotId));
            String purpose = notesEdit.getText().toString();
            selectedSlots.toString();
            // The hour and minute fields go out empty because the booking is addressed by slot:
            // book_by is "slot" and book_by_id is slotId.
            booking.put("start_hour", "");
            booking.put("start_minute", "");
            booking.put("end_hour", "");
            booking.put("end_minute", "");
            booking.put("book_by_id", slotId);
            booking.put("book_by", "slot");
            booking.put("facility_id", facilityId);
            booking.put("fac_type", facilityType);
            booking.put("book_purpose", purpose);
            booking.put("startdate", this.dateText.getText().toString());
            // Only categories with a non-zero count become entries, always in this order; 2 adult
            // members and 1 child guest give
            // [{"oftype":"adult_member","total":2},{"oftype":"child_guest","total":1}].
            JSONArray array = new JSONArray();
            if (adultMemberCount != 0) {
                JSONObject member = new JSONObject();
                member.put("oftype", "adult_member");
                member.put("total", adultMemberCount);
                array.put(member);
            }
            if (childMemberCount != 0) {
                JSONObject member = new JSONObject();
                member.put("oftype", "child_member");
                member.put("total", childMemberCount);
                array.put(member);
            }
            if (adultNonMemberCount != 0) {
                JSONObject member = new JSONObject();
                member.put("oftype", "adult_non_member");
                member.put("total", adultNonMemberCount);
                array.put(member);
            }
            if (childNonMemberCount != 0) {
                JSONObject member = new JSONObject();
                member.put("oftype", "child_non_member");
                member.put("total", childNonMemberCount);
                array.put(member);
            }
            if (adultGuestCount != 0) {
                JSONObject member = new JSONObject();
                member.put("oftype", "adult_guest");
                member.put("total", adultGuestCount);
                array.put(member);
            }
            if (childGuestCount != 0) {
                JSONObject member = new JSONObject();
                member.put("oftype", "child_guest");
                member.put("total", childGuestCount);
                array.put(member);
            }
            if (adultTenantCount != 0) {
                JSONObject member = new JSONObject();
                member.put("oftype", "adult_tenant");
                member.put("total", adultTenantCount);
                array.put(member);
            }
            if (childTenantCount != 0) {
                JSONObject member = new JSONObject();
                member.put("oftype", "child_tenant");
                member.put("total", childTenantCount);
                array.put(member);
            }
            booking.put("booked_members_attributes", array);
            object.put("facility_booking", booking);
            createBooking(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Shows the sub total, convenience charge and total for the given amount.
    public final void updateCharges(double amount) {
        // Zero hides the breakdown and resets every amount text together with priceForward. Any
        // other amount goes through String.valueOf and parseFloat, so the breakdown is computed in
        // float.
        if (amount != 0.0) {
            float subTotal = Float.parseFloat(String.valueOf(amount));
            chargeBreakLayout.setVisibility(View.VISIBLE);
            String type = chargeType;
            float charge = 0.0F;
            // A "fixed" fee type adds convenienceCharge as a flat amount: subtotal 300 with a
            // charge of 20 shows charge 20.0 and total 320.0, and priceForward becomes 320.0.
            if (type != null && type.equals("fixed")) {
                float fixedCharge = convenienceCharge;
                float total;
                if (fixedCharge != 0.0F) {
                    total = subTotal + fixedCharge;
                    priceForward = total;
                    charge = fixedCharge;
                } else {
                    total = subTotal + 0.0F;
                }
                TextView subTotalView = subTotalText;
                subTotalView.setText(getString(R.string.rupees_symbol) + " " + subTotal + "/-");
                TextView chargeView = convenienceChargeText;
                chargeView.setText(getString(R.string.rupees_symbol) + " " + charge + "/-");
                TextView totalView = totalAmountText;
                totalView.setText(getString(R.string.rupees_symbol) + " " + total + "/-");
                paymentText.setText(getString(R.string.rupees_symbol) + " " + total);
                priceForward = total;
            } else {
                // Any other fee type, including null, treats convenienceCharge as a percentage:
                // subtotal 300 at rate 2 gives 300×2/100 = 6.0, total 306.0.
                float extraCharge = convenienceCharge;
                if (extraCharge != 0.0F) {
                    charge = subTotal * extraCharge / 100.0F;
                }
                float total = subTotal + charge;
                TextView subTotalView = subTotalText;
                subTotalView.setText(getString(R.string.rupees_symbol) + " " + subTotal + "/-");
                TextView chargeView = convenienceChargeText;
                chargeView.setText(getString(R.string.rupees_symbol) + " " + charge + "/-");
                TextView totalView = totalAmountText;
                totalView.setText(getString(R.string.rupees_symbol) + " " + total + "/-");
                paymentText.setText(getString(R.string.rupees_symbol) + " " + total);
                priceForward = total;
            }
        } else {
            subTotalText.setText(getString(R.string.rupees_symbol) + " 0.0/-");
            convenienceChargeText.setText(getString(R.string.rupees_symbol) + "0.0/-");
            totalAmountText.setText(getString(R.string.rupees_symbol) + " 0.0/-");
            paymentText.setText(getString(R.string.rupees_symbol) + " 0");
            priceForward = 0.0;
            chargeBreakLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With show true it builds the category rows from the facility field set in onCreate, and
     * shows the add-member section only when that facility has a charge setup.
     */
    public final void showMembers(int position, boolean show) {
        if (show) {
            Facility facility = this.facility;
            if (facility.facilityCharge != null) {
                addMemberRows(facility);
                addMemberLayout.setVisibility(View.VISIBLE);
            } else {
                addMemberLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clearing the container first keeps repeated calls from stacking duplicate rows. Each
     * category flag on the charge setup gates its row, and the adult and child flags decide which
     * counters that row offers.
     */
    public final void addMemberRows(Facility facility) {
        memberContainer.removeAllViews();
        FacilityCharge memberCharges = facility.facilityCharge;
        if (memberCharges.member) {
            addMemberRow(memberCharges, "Member", memberCharges.adultMember, memberCharges.childMember,
                    1);
        }
        FacilityCharge nonMemberCharges = facility.facilityCharge;
        if (nonMemberCharges.nonMember) {
            addMemberRow(nonMemberCharges, "Non-Member", nonMemberCharges.adultNonMember,
                    nonMemberCharges.childNonMember, 2);
        }
        FacilityCharge guestCharges = facility.facilityCharge;
        if (guestCharges.guest) {
            addMemberRow(guestCharges, "Guest", guestCharges.adultGuest, guestCharges.childGuest, 3);
        }
        FacilityCharge tenantCharges = facility.facilityCharge;
        if (tenantCharges.tenant) {
            addMemberRow(tenantCharges, "Tenant", tenantCharges.adultTenant, tenantCharges.childTenant,
                    4);
        }
    }

    public final void resetPayButton() {
        totalPayment = 0.0;
        if (totalPayment > 0.0) {
            submitText.setText("PAY " + getString(R.string.rupees_symbol) + " " + totalPayment);
            priceForward = totalPayment;
        } else {
            submitText.setText("SUBMIT");
        }
    }

    @Override
    public void onResponse(Object response) {
        JSONObject object = (JSONObject) response;
        String responseText = "" + object;
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        try {
            Gson gson = new Gson();
            if (!requestHandler.request.getTag().toString().equals("PAYMENT_SUCCESS")
                    && !requestHandler.request.getTag().toString().equals("PUT_REQUEST")) {
                if (object.has("payment_status") && object.has("booked_members")) {
                    // A created booking is parsed into facilityBooking, which startPayment and
                    // cancelBooking need, and its current status is sent as a tracking event.
                    LorvarelApplication.getInstance().trackEvent(
                            (facilityBooking = gson.fromJson(object.toString(), FacilityBooking.class)).currentStatus);
                    // Payment starts only when the facility is not complementary, fac_type is not
                    // "Request" and amount_full read as an int is above 0; org.json's getInt
                    // truncates, so 0.5 counts as 0 and goes to the thank-you screen.
                    if (!skipPayment && !object.getString("fac_type").equals("Request")
                            && object.getInt("amount_full") > 0) {
                        startPayment();
                        // Only the CCAvenue path finishes here; the Paytm path needs this activity
                        // alive to receive the checksum reply and the SDK callbacks.
                        if (MenuPermissions.userType.equals(PaymentGateway.ccavenue)) {
                            finish();
                        }
                    } else {
                        // Bookings that need no payment go straight to FacilityThankActivity with
                        // the parsed booking, and this screen closes.
                        startActivity(new Intent(this, FacilityThankActivity.class).putExtra("data", facilityBooking)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    }
                } else if (object.has("CHECKSUMHASH")) {
                    checksumHash = object.getString("CHECKSUMHASH");
                    startPaytmTransaction();
                } else {
                    boolean hasSetups = object.has("facility_setups");
                    int i = 0;
                    if (hasSetups) {
                        // The adapter is rebuilt with the "Select Facility" placeholder at
                        // position 0 and id 0 beside it, so spinner positions keep lining up with
                        // facilityIds.
                        facilityAdapter.clear();
                        facilityAdapter.add("Select Facility");
                        facilityIds.add(Integer.valueOf(0));
                        if ((facilitySetupResponse = gson.fromJson(object.toString(),
                                FacilityGroup.class)).facilitySetups.size() != 0) {
                            // Names and ids are added in the same order, so the facility at
                            // spinner position i has its id at facilityIds index i.
                            for (; i < facilitySetupResponse.facilitySetups.size(); i++) {
                                facilityAdapter.add(facilitySetupResponse.facilitySetups.get(i).facilityName);
                                facilityIds.add(Integer.valueOf(facilitySetupResponse.facilitySetups.get(i).id));
                            }
                            facilitySpinner.setAdapter(facilityAdapter);
                            facilityAdapter.notifyDataSetChanged();
                        }
                    } else if (object.has("slots")) {
                        if (object.getJSONArray("slots").length() > 0) {
                            // A new list clears the earlier selection so a slot picked for another
                            // date cannot carry over; the adapter is rebuilt with the bookable
                            // list in its second argument.
                            slotId = 0;
                            slots.clear();
                            JSONArray jsonArray = object.getJSONArray("slots");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                Slot slot = gson.fromJson(object.getJSONArray("slots").get(j).toString(), Slot.class);
                                slots.add(slot);
                            }
                            SlotAdapter adapter = slotAdapter = new SlotAdapter(null, slots, this, this);
                            slotRecyclerView.setAdapter(adapter);
                            slotAdapter.notifyDataSetChanged();
                            if (slots.size() == 0) {
                                noDataText.setVisibility(View.VISIBLE);
                                slotRecyclerView.startAnimation(hideAnim);
                                addMemberAnimLayout.startAnimation(hideLineAnim);
                                slotRecyclerView.setVisibility(View.GONE);
                                timeSlotImage.setImageResource(R.drawable.ic_down_slot);
                            } else {
                                noDataText.setVisibility(View.GONE);
                                addMemberAnimLayout.startAnimation(showLineAnim);
                                slotRecyclerView.setVisibility(View.VISIBLE);
                                slotRecyclerView.startAnimation(showAnim);
                                timeSlotImage.setImageResource(R.drawable.ic_up_slot);
                            }
                        } else {
                            // An empty array shows the no-data text and collapses the grid.
                            noDataText.setVisibility(View.VISIBLE);
                            slotRecyclerView.startAnimation(hideAnim);
                            addMemberAnimLayout.startAnimation(hideLineAnim);
                            slotRecyclerView.setVisibility(View.GONE);
                            timeSlotImage.setImageResource(R.drawable.ic_down_slot);
                        }
                    } else if (object.has("requestable_slots")) {
                        if (object.getJSONArray("requestable_slots").length() > 0) {
                            // Same handling for request-type slots, with the list passed as the
                            // adapter's first argument so onViewIndexSelected reads prices from
                            // it.
                            slotId = 0;
                            requestableSlots.clear();
                            JSONArray jsonArray = object.getJSONArray("requestable_slots");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                RequestableSlot slot = gson.fromJson(
                                        object.getJSONArray("requestable_slots").get(j).toString(),
                                        RequestableSlot.class);
                                requestableSlots.add(slot);
                            }
                            SlotAdapter adapter = slotAdapter = new SlotAdapter(requestableSlots, null, this, this);
                            slotRecyclerView.setAdapter(adapter);
                            slotAdapter.notifyDataSetChanged();
                            if (requestableSlots.size() == 0) {
                                noDataText.setVisibility(View.VISIBLE);
                                slotRecyclerView.startAnimation(hideAnim);
                                addMemberAnimLayout.startAnimation(hideLineAnim);
                                slotRecyclerView.setVisibility(View.GONE);
                                timeSlotImage.setImageResource(R.drawable.ic_down_slot);
                            } else {
                                noDataText.setVisibility(View.GONE);
                                addMemberAnimLayout.startAnimation(showLineAnim);
                                slotRecyclerView.setVisibility(View.VISIBLE);
                                slotRecyclerView.startAnimation(showAnim);
                                timeSlotImage.setImageResource(R.drawable.ic_up_slot);
                            }
                        } else {
                            noDataText.setVisibility(View.VISIBLE);
                            slotRecyclerView.startAnimation(hideAnim);
                            addMemberAnimLayout.startAnimation(hideLineAnim);
                            slotRecyclerView.setVisibility(View.GONE);
                            timeSlotImage.setImageResource(R.drawable.ic_down_slot);
                        }
                    }
                }
            } else {
                openMyClub();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        termsAccepted = isChecked;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mImageDate:
                {
                    TextView dateText = this.dateText;
                    DatePickerFragment datePicker = new DatePickerFragment();
                    datePicker.targetView = dateText;
                    datePicker.show(getSupportFragmentManager(), "DatePicker");
                    break;
                }
            case R.id.mPolicy:
                if (facility != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("term", facility.terms);
                    TermsDialog termsDialog = new TermsDialog();
                    termsDialog.setArguments(bundle);
                    termsDialog.show(getSupportFragmentManager(), "Show");
                }
                break;
            case R.id.selectTimeSlotRR:
                if (slots.size() <= 0 && requestableSlots.size() <= 0) {
                    break;
                }
                if (slotRecyclerView.getVisibility() == View.VISIBLE) {
                    slotRecyclerView.startAnimation(hideAnim);
                    addMemberAnimLayout.startAnimation(hideLineAnim);
                    slotRecyclerView.setVisibility(View.GONE);
                    timeSlotImage.setImageResource(R.drawable.ic_down_slot);
                    break;
                }
                addMemberAnimLayout.startAnimation(showLineAnim);
                slotRecyclerView.setVisibility(View.VISIBLE);
                slotRecyclerView.startAnimation(showAnim);
                timeSlotImage.setImageResource(R.drawable.ic_up_slot);
                break;
            // Adding members needs a real spinner selection and a loaded facility; the dialog
            // reports back through this activity as its listener.
            case R.id.txtAddMember:
                if (facilitySpinner.getSelectedItemPosition() == 0) {
                    DateTimeUtils.showToast(this, "Please Select Facility");
                    break;
                }
                if (facility != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", facility);
                    AddMemberDialogFragment addMemberDialog = new AddMemberDialogFragment();
                    addMemberDialog.setArguments(bundle);
                    addMemberDialog.listener = this;
                    addMemberDialog.show(getSupportFragmentManager(), "PreviewDialog");
                }
                break;
            case R.id.txtGetSlots:
                getSlots();
                break;
            case R.id.txtSubmit:
                {
                    // Submit validation runs in this order: person limit, person count for
                    // requests, facility, date, slot, at least one member for bookable, then
                    // terms. The first failure shows a toast and stops.
                    selectedDate = this.dateText.getText().toString();
                    if (facilityType.equals("request") && personCountEdit.getText().length() != 0) {
                        personCount = Integer.parseInt(personCountEdit.getText().toString());
                    } else {
                        personCount = totalMemberCount;
                    }
                    // With maxPeople 10, a typed count of 12 stops here with the limit toast.
                    if (personCount > facility.maxPeople) {
                        DateTimeUtils.showToast(this, "You Exceeded Maximum Person Limit");
                        break;
                    }
                    if (facilityType.equals("request") && personCount == 0) {
                        DateTimeUtils.showToast(this, "Please Enter number of people");
                        break;
                    }
                    if (facilitySpinner.getSelectedItemPosition() == 0) {
                        DateTimeUtils.showToast(this, "Please Select Facility");
                        break;
                    }
                    if (selectedDate.equals("Select Date")) {
                        DateTimeUtils.showToast(this, "Please Select Date");
                        break;
                    }
                    if (slotId == 0) {
                        DateTimeUtils.showToast(this, "Please Select Slot");
                        break;
                    }
                    if (facilityType.equals("bookable") && totalMemberCount == 0) {
                        DateTimeUtils.showToast(this, "Please Add Atleast 1 Member");
                        break;
                    }
                    if (!termsAccepted) {
                        DateTimeUtils.showToast(this, "Please agree to Terms & Conditions to proceed");
                        break;
                    }
                    if (facilityType.equals("request")) {
                        if (personCount > 0) {
                            submitBooking(null);
                        }
                        // Removing the click listener blocks a second submit while the request is
                        // in flight; onErrorResponse and onResume put it back.
                        submitText.setOnClickListener(null);
                        break;
                    }
                    Facility facility = this.facility;
                    // The facility's int flags are copied and each value of 1 switches on its
                    // boolean.
                    int postpaidValue = postpaidFlag = facility.postpaid;
                    prepaidFlag = facility.prepaid;
                    payOnFacilityFlag = facility.payOnFacility;
                    skipPaymentFlag = facility.complementary;
                    if (postpaidValue == 1) {
                        postpaid = true;
                    }
                    if (prepaidFlag == 1) {
                        prepaid = true;
                    }
                    if (payOnFacilityFlag == 1) {
                        payOnFacility = true;
                    }
                    if (skipPaymentFlag == 1) {
                        skipPayment = true;
                    }
                    // The route for bookable facilities follows a fixed priority: complementary
                    // posts at once with "NA", then pay on facility, postpaid, prepaid and finally
                    // an empty type. A facility with both postpaid and prepaid set to 1 goes as
                    // "postpaid".
                    if (facilityType.equals("bookable")) {
                        if (skipPayment) {
                            submitBooking("NA");
                        } else if (payOnFacility) {
                            openPaymentMethod("pay_on_facility");
                        } else if (postpaid) {
                            openPaymentMethod("postpaid");
                        } else if (prepaid) {
                            openPaymentMethod("prepaid");
                        } else {
                            openPaymentMethod("");
                        }
                    } else {
                        submitBooking(null);
                    }
                    submitText.setOnClickListener(null);
                    break;
                }
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_create_facility);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);
        ((TextView) findViewById(R.id.toolbarTitleTXT)).setText("Book Facility");
        showAnim = AnimationUtils.loadAnimation(this, R.anim.view_show);
        this.hideAnim = AnimationUtils.loadAnimation(this, R.anim.view_hide);
        this.showLineAnim = AnimationUtils.loadAnimation(this, R.anim.view_show_line);
        this.hideLineAnim = AnimationUtils.loadAnimation(this, R.anim.view_hide_line);
        random = new Random();
        memberItems = new ArrayList<>();
        facilityIds = new ArrayList<>();
        selectedSlots = new JSONArray();
        dataStore = DataStore.getInstance();
        facilityGroups = new ArrayList<>();
        slots = new ArrayList<>();
        requestableSlots = new ArrayList<>();
        appPreferences = new AppPreferences(this);
        facilitySpinner = findViewById(R.id.spinnerFacility);
        dateText = findViewById(R.id.txtFacilityDate);
        addMemberText = findViewById(R.id.txtAddMember);
        submitText = findViewById(R.id.txtSubmit);
        personCountEdit = findViewById(R.id.edtNumberOfPerson);
        paymentText = findViewById(R.id.txtPayment);
        addMemberText = findViewById(R.id.txtAddMember);
        getSlotsText = findViewById(R.id.txtGetSlots);
        dateImage = findViewById(R.id.mImageDate);
        termsCheck = findViewById(R.id.checkTerms);
        personCountLayout = findViewById(R.id.linearPersonCount);
        slotRecyclerView = findViewById(R.id.mRecyclerView);
        memberRecyclerView = findViewById(R.id.mMemberRecyclerView);
        noDataText = findViewById(R.id.noData);
        this.policyText = findViewById(R.id.mPolicy);
        mainLayout = findViewById(R.id.linear_layout);
        memberContainer = findViewById(R.id.memberContainer);
        adultTotalText = findViewById(R.id.adultTotal);
        childTotalText = findViewById(R.id.childTotal);
        notesEdit = findViewById(R.id.mEdtNotes);
        addMemberAnimLayout = findViewById(R.id.linearAddMemberLayoutANIM);
        addMemberLayout = findViewById(R.id.linearAddMemberLayout);
        totalPaymentLayout = findViewById(R.id.totalPayment);
        termsCheck.setOnCheckedChangeListener(this);
        subTotalText = findViewById(R.id.mTxtSubTotal);
        TextView gstText = findViewById(R.id.mTxtGst);
        TextView gstHeadText = findViewById(R.id.textViewGstHead);
        convenienceChargeText = findViewById(R.id.mTxtConvenienceCharge);
        totalAmountText = findViewById(R.id.mTxtTotalAmount);
        chargeBreakLayout = findViewById(R.id.linearChargeBreak);
        TextView policyText = this.policyText;
        policyText.setPaintFlags(policyText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        (facilityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item))
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        facilityAdapter.add("Select Facility");
        // Slots are laid out in a two-column grid.
        layoutManager = new GridLayoutManager(this, 2);
        slotRecyclerView.setLayoutManager(layoutManager);
        slotRecyclerView.setHasFixedSize(true);
        LinearLayoutManager memberLayoutManager = new LinearLayoutManager(getApplicationContext());
        memberRecyclerView.setLayoutManager(memberLayoutManager);
        MemberAdapter adapter = memberAdapter = new MemberAdapter(this, facilityGroups);
        memberRecyclerView.setAdapter(adapter);
        // A left swipe on a member row reports to this activity through MemberSwipeCallback.
        MemberSwipeCallback swipeCallback = new MemberSwipeCallback(0, ItemTouchHelper.LEFT, this);
        new ItemTouchHelper(swipeCallback).attachToRecyclerView(memberRecyclerView);
        MemberItemTouchCallback touchCallback = new MemberItemTouchCallback(this, 0, 13);
        new ItemTouchHelper(touchCallback).attachToRecyclerView(memberRecyclerView);
        dateImage.setOnClickListener(this);
        getSlotsText.setOnClickListener(this);
        paymentText.setOnClickListener(this);
        submitText.setOnClickListener(this);
        addMemberText.setOnClickListener(this);
        // Date changes reach onTextChanged, which clears the slot selection, and afterTextChanged,
        // which enforces the advance-booking window.
        dateText.addTextChangedListener(this);
        facilitySpinner.setOnItemSelectedListener(this);
        this.policyText.setOnClickListener(this);
        timeSlotText = findViewById(R.id.timeSlotTXTX);
        timeSlotImage = findViewById(R.id.timeSlotIMG);
        (timeSlotLayout = findViewById(R.id.selectTimeSlotRR)).setOnClickListener(this);
        calendarView = findViewById(R.id.calendar_view);
        eventDates = new HashSet<>();
        calendarView.setEventHandler(new CalendarEventHandler(this));
        personCountEdit.addTextChangedListener(new PersonCountWatcher(this));
        // Only a launch with a "data" extra fills in the facility; without it the form waits for a
        // spinner selection.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("data")) {
            resetBooking();
            // The facility's advance window sets advanceDays only when it is non-zero; otherwise
            // the check stays off.
            int days = (facility = getIntent().getParcelableExtra("data")).advanceDuration.days;
            if (days != 0) {
                advanceDays = days;
            }
            Facility selectedFacility = facility;
            AdvanceDuration bookingSettings = selectedFacility.advanceDuration;
            int minDays = selectedFacility.bookBeforeDuration.days;
            int maxDays = bookingSettings.days;
            facilityId = selectedFacility.id;
            String type = selectedFacility.facType;
            if (type != null) {
                facilityType = type;
                // Bookable facilities hide the person-count field and build category rows; every
                // other non-null type shows the field instead.
                if (type.equals("bookable")) {
                    personCountLayout.setVisibility(View.GONE);
                    Facility bookableFacility = facility;
                    if (bookableFacility.facilityCharge != null) {
                        addMemberRows(bookableFacility);
                        addMemberLayout.setVisibility(View.VISIBLE);
                    } else {
                        addMemberLayout.setVisibility(View.GONE);
                    }
                } else {
                    personCountLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        // The CMS module config supplies the CCAvenue sub-account plus the fee type and rate that
        // updateCharges applies.
        QuadeRix paymentConfig = FeatureFlags.getInstance().findModule(ModuleType.CMS);
        subAccountId = paymentConfig.ccaSubAccount;
        chargeType = paymentConfig.feeType;
        convenienceCharge = paymentConfig.rate;
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.spinnerFacility) {
            resetBooking();
            if (position != 0) {
                facilityId = facilityIds.get(position);
                showMembers(position - 1, true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        DateTimeUtils.trackUserEvent(this, getString(R.string.create_facility));
        TextView view = submitText;
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        if (slotAdapter != null) {
            slotId = 0;
            timeSlotText.setText("");
            requestableSlots.clear();
            slots.clear();
            slotAdapter.notifyDataSetChanged();
        }
        noDataText.setVisibility(View.GONE);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (submitText != null) {
            submitText.setOnClickListener(this);
        }
        app.network.NetworkUtils.handleVolleyError(this, error);
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

    @Override
    public void onRefresh() {}

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
