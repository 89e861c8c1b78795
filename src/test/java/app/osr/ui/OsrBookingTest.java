/*
 * Covers booking a service request from start to finish. Setup loads the categories, the user
 * picks a date, a category, a subcategory and a slot, and the payment button posts the booking to
 * the osr_bookings endpoint. Depending on the reply and the user type, the screen then opens the
 * card payment page, runs the paytm flow, or shows the confirmation at once for a free booking.
 * Before each test, signedInWithTheSocietysServices sets the OSR fee entry with its sub-account,
 * picks the user type that decides the payment route, and puts one profile in the shared
 * DataStore. booking opens OSRActivity and waits for the categories, and chooseServiceAndSlot
 * fills the form in order, since each choice loads the next one. The last two tests cover the
 * resident's bookings list in MySocietyActivity and how it is withheld without a subscription or
 * for a commercial project.
 */
package app.osr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.lorvarel.godrej_properties.CommonFiles.CCAvenueUtility.activity.WebViewActivity;
import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.Osr.activity.OSRActivity;
import com.lorvarel.godrej_properties.ResidentUser.Osr.activity.OsrAppointmentDetailActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.core.FeatureFlags;
import app.core.MenuPermissions;
import app.data.DataStore;
import app.model.user.UserProfile;
import app.network.BackendCase;
import app.quaderix.QuadeRixGroup;

/**
 * Service requests against the backend stand-in: booking one (category, subcategory, date, slot)
 * and paying on the payment page (which answers unpaid) or through Paytm, a free one confirmed at
 * once, and the resident's bookings (Concierge Services) opening a booking's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OsrBookingTest extends BackendCase {

    @Before
    public void signedInWithTheSocietysServices() {
        // This lock_fees entry marks OSR as active and visible and gives SUB-OSR, which later
        // arrives as sub_account_id on the payment intent.
        FeatureFlags.getInstance().init(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"code\":200,\"lock_fees\":[{\"module\":\"OSR\",\"active\":true,\"visible\":true,\"cca_sub_account\":\"SUB-OSR\"}]}", QuadeRixGroup.class));
        // The user type decides the payment route: "ccavenue" leads to WebViewActivity, and the
        // paytm test switches it before booking.
        MenuPermissions.getInstance().setUserType("ccavenue");
        // DataStore is a shared singleton, so it is cleared first; otherwise profiles from earlier
        // tests would still be there.
        DataStore.getInstance().profiles.clear();
        DataStore.getInstance().profiles.add(new Gson().fromJson("{\"id\":101,\"email\":\"resident@residents.example\",\"mobile\":\"9800000001\"}", UserProfile.class));
    }

    public OsrBookingFragment booking() throws InterruptedException {
        OSRActivity activity = Robolectric.buildActivity(OSRActivity.class).setup().get();
        // Idling runs the pending fragment transaction, so the container holds the booking
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        OsrBookingFragment fragment = (OsrBookingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mOsrContainer);
        // the setup is read on creation and again on resume
        await(() -> fragment.categoryIds.size() == 6);
        // A second idle lets the spinners bind the loaded categories before a test picks from
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** Tomorrow in the calendar, Plumbing and Tap repair, then the first of the day's slots. */
    public static String chooseServiceAndSlot(OsrBookingFragment fragment) throws InterruptedException {
        Calendar day = Calendar.getInstance();
        // Tomorrow is used so the chosen day is always in the future, whatever day the test runs.
        day.add(Calendar.DAY_OF_MONTH, 1);
        // The day is chosen through the calendar's event handler rather than by typing into the
        // date field.
        fragment.calendarView.eventHandler.onDateSelected(day.getTime());
        // Category 1 is Plumbing, and choosing it loads its subcategories, so the wait for three
        // entries has to come before a subcategory is picked.
        pick(fragment.categorySpinner, 1);
        await(() -> fragment.subCategoryAdapter.getCount() == 3);
        // Subcategory 1 is Tap repair, id 11, priced 300; choosing it loads the day's schedules,
        // and that is when scheduleAdapter gets created.
        pick(fragment.subCategorySpinner, 1);
        await(() -> fragment.scheduleAdapter != null);
        shadowOf(Looper.getMainLooper()).idle();
        // The first slot runs 10:00 to 12:00 and has id 5.
        row(fragment.scheduleList, 0).performClick();
        // Formatted as yyyy-M-dd with an unpadded month to match the booking's on_date; for
        // example, the ninth of March 2030 gives 2030-3-09.
        return new SimpleDateFormat("yyyy-M-dd", Locale.ENGLISH).format(day.getTime());
    }

    @Test
    public void aChargeableBookingIsPlacedAndOpensThePaymentPageWhichAnswersUnpaid() throws Exception {
        OsrBookingFragment fragment = booking();
        assertEquals("Plumbing", fragment.categoryAdapter.getItem(1));
        fragment.appointmentTitle.setText("Leaking flush");
        String date = chooseServiceAndSlot(fragment);
        assertEquals("Tap repair", fragment.subCategoryAdapter.getItem(1));
        // The screen shows the price as whole rupees, while the payment intent below carries it as
        // 300.0.
        assertEquals("₹ 300/-", fragment.priceText.getText().toString());
        assertEquals(View.VISIBLE, fragment.priceLayout.getVisibility());
        assertEquals("10:00 to 12:00", ((android.widget.TextView) row(fragment.scheduleList, 0).findViewById(R.id.txtSlotName)).getText().toString());
        assertEquals(5, fragment.slotId);

        fragment.paymentButton.performClick();
        androidx.fragment.app.FragmentActivity host = fragment.getActivity();
        // The booking is posted first and the payment page opens from its reply, so the wait
        // covers both steps.
        await(() -> shadowOf(host).peekNextStartedActivity() != null);

        JSONObject placed = find("/crm/osr_bookings.json", "osr_appointments", "heading", "Leaking flush");
        // The stored booking carries the chosen slot, day, category and subcategory ids: 5,
        // tomorrow, 1 and 11.
        assertEquals(5, placed.getInt("osr_schedule_id"));
        assertEquals(date, placed.getString("on_date"));
        assertEquals(1, placed.getInt("osr_category_id"));
        assertEquals(11, placed.getInt("osr_sub_category_id"));

        Intent pay = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("OSR", pay.getStringExtra("from"));
        assertEquals(placed.getInt("id"), pay.getIntExtra("id", 0));
        // order_id starts with the booking id followed by -osrapnt-, so booking 60 would start
        // 60-osrapnt-; whatever follows is not checked.
        assertTrue(pay.getStringExtra("order_id").startsWith(placed.getInt("id") + "-osrapnt-"));
        assertEquals("300.0", pay.getStringExtra("amount"));
        assertEquals("INR", pay.getStringExtra("currency"));
        assertEquals("SUB-OSR", pay.getStringExtra("sub_account_id"));

        // the page answers unpaid; the booking stays unpaid and no confirmation is shown
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, pay).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertEquals("TXN_FAILURE", shadowOf(page).getResultIntent().getStringExtra("STATUS"));
        // The failed payment leaves amount_paid at 0 on the stored booking.
        assertEquals(0, find("/crm/osr_bookings.json", "osr_appointments", "heading", "Leaking flush").getInt("amount_paid"));
        // The confirmation is looked up by its class-name tag, the same tag the free-booking test
        // finds it by, and here it must be absent.
        assertNull(host.getSupportFragmentManager().findFragmentByTag(PaymentSuccessFragment.class.getName()));
    }

    @Test
    public void withPaytmTheUnpaidAnswerShowsTheFailureAndLeadsBackToTheServices() throws Exception {
        // Set before booking so the fragment takes the paytm route from the start.
        MenuPermissions.getInstance().setUserType("paytm");
        OsrBookingFragment fragment = booking();
        chooseServiceAndSlot(fragment);
        fragment.paymentButton.performClick();
        // The wait matches the message prefix so that an earlier dialog is not mistaken for the
        // failure.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("TRANSECTION"));

        android.app.AlertDialog failure = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("TRANSECTION FAILURE\n141", shadowOf(failure).getMessage().toString());
        // Confirming the failure goes back to MySocietyActivity on the Concierge Services module,
        // with FLAG_ACTIVITY_CLEAR_TOP as the only flag.
        failure.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent back = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(MySocietyActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("Concierge Services", back.getStringExtra("moduleName"));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
    }

    @Test
    public void aFreeBookingIsConfirmedAtOnceAndTheConfirmationLeadsBackToTheServices() throws Exception {
        OsrBookingFragment fragment = booking();
        OSRActivity host = (OSRActivity) fragment.getActivity();
        // the server's answer to a booking that costs nothing
        fragment.onResponse(new JSONObject("{\"id\":60,\"payment_method\":\"Free\",\"osr_schedule_id\":5,\"amount_full\":0}"));
        // The confirmation fragment is committed asynchronously, so the looper is idled before
        // looking it up.
        shadowOf(Looper.getMainLooper()).idle();
        PaymentSuccessFragment done = (PaymentSuccessFragment) host.getSupportFragmentManager().findFragmentByTag(PaymentSuccessFragment.class.getName());
        assertNotNull(done);
        done.successButton.performClick();
        Intent back = shadowOf(done.getActivity()).getNextStartedActivity();
        assertEquals(MySocietyActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("Concierge Services", back.getStringExtra("moduleName"));
    }

    @Test
    public void eachMissingChoiceIsAskedForBeforeAnythingIsSent() throws Exception {
        OsrBookingFragment fragment = booking();
        // With nothing chosen, the date is checked first; each later click fails at the next
        // missing choice, in the order date, category, subcategory, slot.
        fragment.paymentButton.performClick();
        assertEquals("Please Select Date", ShadowToast.getTextOfLatestToast());
        // Setting the date text is enough to pass the date check.
        fragment.dateText.setText("2030-1-15");
        fragment.paymentButton.performClick();
        assertEquals("Please Select Category", ShadowToast.getTextOfLatestToast());
        pick(fragment.categorySpinner, 1);
        await(() -> fragment.subCategoryAdapter.getCount() == 3);
        fragment.paymentButton.performClick();
        assertEquals("Please Select Subcategory", ShadowToast.getTextOfLatestToast());
        pick(fragment.subCategorySpinner, 1);
        await(() -> fragment.scheduleAdapter != null);
        fragment.paymentButton.performClick();
        assertEquals("Please Select Slot", ShadowToast.getTextOfLatestToast());
        // a new date drops the slot chosen for the old one; Get Slots loads the new day's
        row(fragment.scheduleList, 1).performClick();
        // Row 1 of that day's schedules is slot id 6.
        assertEquals(6, fragment.slotId);
        fragment.dateText.setText("2030-1-16");
        // Changing the date text resets slotId to 0, so a slot picked for one day can't be booked
        // on another.
        assertEquals(0, fragment.slotId);
        fragment.slotsButton.performClick();
        // Get Slots reloads the schedules for the new day, which has two.
        await(() -> fragment.schedules.size() == 2);
        // The count of three shows that none of the rejected clicks added a booking.
        assertEquals(3, read("/crm/osr_bookings.json").getJSONArray("osr_appointments").length());
    }

    @Test
    public void theResidentsBookingsShowEachBookingAndOpenItsDetail() throws Exception {
        // The list needs both the module flag and an unexpired subscription date; the next test
        // shows the list withheld when the subscription is missing or the project is Commercial.
        FeatureFlags.osrEnabled = true;
        prefs.setOsrStaffSubscription("2099-12-31");
        MySocietyActivity society = Robolectric.buildActivity(MySocietyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MySocietyActivity.class).putExtra("moduleName", "Concierge Services")).setup().get();
        OsrBookingsFragment bookings = (OsrBookingsFragment) society.getSupportFragmentManager().findFragmentById(R.id.viewPager);
        // The three bookings arrive asynchronously, so the rows are read only after the list holds
        // them.
        await(() -> bookings.appointments.size() == 3);

        View first = row(bookings.recyclerView, 0);
        assertEquals("#51", ((android.widget.TextView) first.findViewById(R.id.txtOsrAppointmentId)).getText().toString());
        assertEquals("Kitchen tap leaking", ((android.widget.TextView) first.findViewById(R.id.txtOsrAppointmentTitle)).getText().toString());
        assertEquals("Plumbing", ((android.widget.TextView) first.findViewById(R.id.txtAppointmentType)).getText().toString());
        // The slot column joins the booking's date in dd/MM/yyyy form with the slot's time range.
        assertEquals("20/09/2026 10:00 to 12:00", ((android.widget.TextView) first.findViewById(R.id.txtOsrScheduleSlot)).getText().toString());
        assertEquals("Pending", ((android.widget.TextView) first.findViewById(R.id.txtAppointmentStatus)).getText().toString());
        assertEquals(View.VISIBLE, bookings.addButton.getVisibility());

        // The click handler sits on layoutMain rather than on the row root, so that is the view
        // clicked.
        first.findViewById(R.id.layoutMain).performClick();
        Intent detail = shadowOf(society).getNextStartedActivity();
        assertEquals(OsrAppointmentDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Starting the detail screen from the captured intent shows that the intent alone is
        // enough to display the booking's title.
        OsrAppointmentDetailActivity activity = Robolectric.buildActivity(OsrAppointmentDetailActivity.class, detail).setup().get();
        assertEquals("Kitchen tap leaking", activity.appointmentTitle.getText().toString());

        // The add button opens a new OSRActivity booking screen.
        bookings.addButton.performClick();
        assertEquals(OSRActivity.class.getName(), shadowOf(society).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAServiceSubscriptionOrForACommercialProjectTheListGivesWay() {
        FeatureFlags.osrEnabled = true;
        // The same intent is reused to build both activities below.
        Intent concierge = new Intent().putExtra("moduleName", "Concierge Services");
        OsrBookingsFragment bookings = (OsrBookingsFragment) Robolectric.buildActivity(MySocietyActivity.class, concierge)
                .setup().get().getSupportFragmentManager().findFragmentById(R.id.viewPager);
        // With the flag on but no subscription set, the list is hidden, the user is told the
        // module is not enabled, and the add button is hidden too.
        assertEquals(View.GONE, bookings.recyclerView.getVisibility());
        assertEquals("This module is not enabled for your society.", bookings.errorTextView.getText().toString());
        assertEquals(View.GONE, bookings.addButton.getVisibility());

        prefs.setOsrStaffSubscription("2099-12-31");
        // A valid subscription is not enough for a Commercial project, which gets "Coming Soon."
        // and no add button.
        prefs.setProjectType("Commercial");
        OsrBookingsFragment commercial = (OsrBookingsFragment) Robolectric.buildActivity(MySocietyActivity.class, concierge)
                .setup().get().getSupportFragmentManager().findFragmentById(R.id.viewPager);
        assertEquals("Coming Soon.", commercial.errorTextView.getText().toString());
        assertEquals(View.GONE, commercial.addButton.getVisibility());
    }
}
