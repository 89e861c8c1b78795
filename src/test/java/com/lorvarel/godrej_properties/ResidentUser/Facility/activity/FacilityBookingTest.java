/*
 * Exercises a resident's My Club flow under Robolectric: the facility list inside
 * MySocietyActivity, the detail and document screens, and CreateFacilityActivity through the
 * payment method screen to the payment page or the thank-you screen. The @Before step fills the
 * singletons these screens read, so every test runs after it. They are FeatureFlags with a CMS fee
 * entry of fixed rate 20 on sub-account SUB-7, the MenuPermissions user type and one DataStore
 * profile. Facilities are parsed from /crm/facility_setups.json by facility, bookings are read
 * back from /crm/facility_bookings.json, and open idles the main looper after building an
 * activity.
 */
package com.lorvarel.godrej_properties.ResidentUser.Facility.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.lorvarel.godrej_properties.CommonFiles.CCAvenueUtility.activity.WebViewActivity;
import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;

import org.json.JSONArray;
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
import app.model.facility.Facility;
import app.model.facility.detail.FacilityDocument;
import app.model.user.UserProfile;
import app.network.BackendCase;
import app.quaderix.QuadeRixGroup;
import app.ui.documentviewer.ShowSlidingImageFragment;
import crm.facility.booking.FacilityListFragment;
import crm.facility.booking.FacilityTabsFragment;
import crm.facility.booking.TermsDialog;

/**
 * A resident's club against the backend stand-in: the facilities page of My Club, a facility's
 * detail and documents, and booking it (date, slot, members, terms), chargeable through the
 * payment method and the payment page (which answers unpaid) or free at once.
 */
@RunWith(RobolectricTestRunner.class)
public class FacilityBookingTest extends BackendCase {

    @Before
    public void signedInWithTheSocietysPaymentSettings() {
        // what the home screen and login keep: the society's modules, its gateway, the profile
        FeatureFlags.getInstance().init(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"code\":200,\"lock_fees\":[{\"module\":\"CMS\",\"active\":true,\"visible\":true,\"cca_sub_account\":\"SUB-7\",\"fee_type\":\"fixed\",\"rate\":20}]}",
                QuadeRixGroup.class));
        // The user type decides which payment path the method screen takes. This value leads to
        // WebViewActivity; the other value, set in one test, leads to a checksum and a failure
        // dialog. @Before sets it again for every test.
        MenuPermissions.getInstance().setUserType("ccavenue");
        // DataStore is a singleton that outlives a single test, so the list is cleared before one
        // profile is added, leaving exactly one.
        DataStore.getInstance().profiles.clear();
        DataStore.getInstance().profiles.add(new Gson().fromJson("{\"id\":101,\"email\":\"resident@residents.example\",\"mobile\":\"9800000001\"}", UserProfile.class));
    }

    public Facility facility(int index) throws Exception {
        // Parses the given entry of facility_setups into a Facility with Gson. As the tests
        // expect, index 0 is the chargeable Party Hall with id 1 and index 1 the complementary
        // facility with id 2.
        return new Gson().fromJson(read("/crm/facility_setups.json").getJSONArray("facility_setups").get(index).toString(), Facility.class);
    }

    /**
     * Building with setup and then idling lets the activity's first posted work run before a test
     * reads its views.
     */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Formats today plus the given number of days as dd/MM/yyyy: 1 gives the next day, 5 the day
     * five days on. Posted start dates are expected in this form.
     */
    public static String tomorrow(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(day.getTime());
    }

    public CreateFacilityActivity book(Facility facility) {
        return open(CreateFacilityActivity.class, new Intent(RuntimeEnvironment.getApplication(), CreateFacilityActivity.class).putExtra("data", facility));
    }

    /** Picks tomorrow in the calendar, fetches the day's slots and taps the first. */
    public static void pickDateAndSlot(CreateFacilityActivity activity) throws InterruptedException {
        // The date is handed to the calendar's event handler directly instead of tapping a cell.
        // Slots load only after getSlotsText is clicked, and the wait for two keeps the row tap
        // off an empty list.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        activity.calendarView.eventHandler.onDateSelected(day.getTime());
        activity.getSlotsText.performClick();
        await(() -> activity.slots.size() == 2);
        row(activity.slotRecyclerView, 0).performClick();
    }

    @Test
    public void theClubsFacilitiesPageOpensAFacilitysDetailWithItsDocumentsAndBooking() throws Exception {
        MySocietyActivity society = open(MySocietyActivity.class, new Intent(RuntimeEnvironment.getApplication(), MySocietyActivity.class).putExtra("moduleName", "My Club"));
        FacilityTabsFragment tabs = (FacilityTabsFragment) society.getSupportFragmentManager().findFragmentById(R.id.viewPager);
        shadowOf(Looper.getMainLooper()).idle();
        FacilityListFragment list = null;
        // Scans the tab fragment's children and keeps the last FacilityListFragment, or null if
        // there is none. It is copied into facilities because the await lambda needs an
        // effectively final local.
        for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
            list = page instanceof FacilityListFragment ? (FacilityListFragment) page : list;
        }
        FacilityListFragment facilities = list;
        await(() -> facilities.facilities.size() == 2);
        assertEquals("Facilities", tabs.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Party Hall", facilities.adapter.getItem(0));
        // A null view with position 0 opens the first facility, Party Hall, in
        // FacilityListDetailActivity.
        facilities.listView.performItemClick(null, 0, 0);
        Intent detailIntent = shadowOf(society).getNextStartedActivity();
        assertEquals(FacilityListDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        FacilityListDetailActivity detail = open(FacilityListDetailActivity.class, detailIntent);
        assertEquals("Party Hall", text(detail, R.id.mFaciltiyName));
        assertEquals("Bookable", text(detail, R.id.mFacilityType));
        assertEquals("40", text(detail, R.id.mFacilitPersonCount));
        // The refundable deposit is expected with the rupee sign and a space in front.
        assertEquals("₹ 1500", text(detail, R.id.mFacilitRefundableCount));
        // one day and two hours ahead: with more than one unit the days are shown
        assertEquals("1 Day", text(detail, R.id.mFacilitDaysView) + " " + text(detail, R.id.mFacilitDaysText));
        // The description view first shows the refund policy text. The terms link replaces it with
        // the terms text in the same view.
        assertEquals("Full refund up to 24 hours before the slot.", text(detail, R.id.mTxtDescription));
        assertEquals("2", text(detail, R.id.mImgFacilityCount));
        detail.findViewById(R.id.mFacilityTermsCondition).performClick();
        assertEquals("No music after 10 pm.", text(detail, R.id.mTxtDescription));

        // The camera icon shows the image viewer as a dialog fragment tagged PreviewDialog, whose
        // arguments carry both documents under FACILITY_DOCUMENT.
        detail.findViewById(R.id.imgCamera).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShowSlidingImageFragment viewer = (ShowSlidingImageFragment) detail.getSupportFragmentManager().findFragmentByTag("PreviewDialog");
        assertEquals(2, viewer.getArguments().<FacilityDocument>getParcelableArrayList("FACILITY_DOCUMENT").size());

        detail.findViewById(R.id.mFacilityBook).performClick();
        Intent booking = shadowOf(detail).getNextStartedActivity();
        assertEquals(CreateFacilityActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals(1, booking.<Facility>getParcelableExtra("data").id);
    }

    @Test
    public void aBookingWindowOfHoursAndMinutesShowsItsHours() throws Exception {
        Facility facility = facility(0);
        // With days 0 and minutes 30, only hours and minutes remain in the window, and the detail
        // is expected to show the hour figure as 2 Hours.
        facility.advanceDuration.days = 0;
        facility.advanceDuration.minutes = 30;
        FacilityListDetailActivity detail = open(FacilityListDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FacilityListDetailActivity.class).putExtra("data", facility));
        assertEquals("2 Hours", text(detail, R.id.mFacilitDaysView) + " " + text(detail, R.id.mFacilitDaysText));
    }

    @Test
    public void aFacilitysDocumentsAreListedAndOpenInTheViewer() throws Exception {
        FacilityListDetailActivity detail = open(FacilityListDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FacilityListDetailActivity.class).putExtra("data", facility(0)));
        // The image count opens FacilityDocumentActivity. Tapping its second row opens the viewer
        // at item_position 1, the row's index.
        detail.imageCountText.performClick();
        FacilityDocumentActivity activity = open(FacilityDocumentActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals(2, activity.adapter.getItemCount());
        View second = row(activity.recyclerView, 1);
        assertEquals("party-hall-rules.pdf", ((TextView) second.findViewById(R.id.txtDocumentName)).getText().toString());
        second.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShowSlidingImageFragment viewer = (ShowSlidingImageFragment) activity.getSupportFragmentManager().findFragmentByTag("PreviewDialog");
        assertEquals(1, viewer.getArguments().getInt("item_position"));
    }

    @Test
    public void aPercentageConvenienceChargeIsThatShareOfTheSubTotal() throws Exception {
        // Re-initialising the flags with a percentage fee of rate 2 replaces the fixed 20 from
        // @Before for this test only.
        FeatureFlags.getInstance().init(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"code\":200,\"lock_fees\":[{\"module\":\"CMS\",\"active\":true,\"visible\":true,\"cca_sub_account\":\"SUB-7\",\"fee_type\":\"percentage\",\"rate\":2}]}",
                QuadeRixGroup.class));
        CreateFacilityActivity activity = book(facility(0));
        pickDateAndSlot(activity);
        View memberRow = activity.memberContainer.getChildAt(0);
        memberRow.findViewById(R.id.addAdult).performClick();
        memberRow.findViewById(R.id.addAdult).performClick();
        // 2% of the 1000.0 sub total
        assertEquals("₹ 20.0/-", activity.convenienceChargeText.getText().toString());
        // The total adds the charge to the sub total, 1000.0 + 20.0 = 1020.0, the same figure the
        // fixed fee gives in the next test.
        assertEquals("₹ 1020.0/-", activity.totalAmountText.getText().toString());
    }

    @Test
    public void aChargeableBookingIsPaidOnlineThroughThePaymentPageWhichLeavesItUnpaid() throws Exception {
        CreateFacilityActivity activity = book(facility(0));
        pickDateAndSlot(activity);
        assertEquals("06:00 PM - 09:00 PM", activity.timeSlotText.getText().toString());
        View memberRow = activity.memberContainer.getChildAt(0);
        assertEquals("Member", ((TextView) memberRow.findViewById(R.id.txtName)).getText().toString());
        memberRow.findViewById(R.id.addAdult).performClick();
        memberRow.findViewById(R.id.addAdult).performClick();
        // One child is added and then removed twice, yet the count is expected to be 0, not -1, so
        // a remove at zero has no effect.
        memberRow.findViewById(R.id.addChild).performClick();
        memberRow.findViewById(R.id.removeChild).performClick();
        memberRow.findViewById(R.id.removeChild).performClick();
        // Two adults give a 1000.0 adult total for this facility.
        assertEquals("1000.0", activity.adultTotalText.getText().toString());
        assertEquals("0", ((TextView) memberRow.findViewById(R.id.childCount)).getText().toString());
        // the society's fixed convenience charge of 20 comes on top
        assertEquals("₹ 1020.0/-", activity.totalAmountText.getText().toString());
        // The policy link opens TermsDialog under the tag Show, showing the facility's terms.
        activity.policyText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No music after 10 pm.", ((TermsDialog) activity.getSupportFragmentManager().findFragmentByTag("Show")).termsView.getText().toString());
        // The terms box must be ticked before submit; without it submit only toasts, as the last
        // test shows.
        activity.termsCheck.setChecked(true);
        activity.submitText.performClick();

        // For a chargeable facility, submit moves to FacilityPaymentMethodActivity with the adult
        // count, slot 11 and the 1020.0 total as extras, and typePay pay_on_facility.
        Intent methodIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FacilityPaymentMethodActivity.class.getName(), methodIntent.getComponent().getClassName());
        assertEquals("pay_on_facility", methodIntent.getStringExtra("typePay"));
        assertEquals(2, methodIntent.getIntExtra("adult_member_count", 0));
        assertEquals(11, methodIntent.getIntExtra("slotId", 0));
        assertEquals(1020.0, methodIntent.getDoubleExtra("priceForward", 0), 0.001);
        FacilityPaymentMethodActivity method = open(FacilityPaymentMethodActivity.class, methodIntent);
        assertEquals("₹ 1020.0", method.paymentAmountText.getText().toString());
        // Choosing online unchecks pay on facility. Submit then posts the booking before the
        // payment page opens, hence the wait.
        method.payOnlineRadio.performClick();
        assertTrue(!method.payOnFacilityRadio.isChecked());
        method.submitText.performClick();
        await(() -> shadowOf(method).peekNextStartedActivity() != null);

        Intent page = shadowOf(method).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("FACILITY", page.getStringExtra("from"));
        // The page is expected to get booking id 3 and the amount as a whole-number string, 1020.0
        // becoming 1020. It also gets an order id that starts with the id and -fcbooking-, and the
        // sub-account from the fee entry.
        assertEquals(3, page.getIntExtra("id", 0));
        assertEquals("1020", page.getStringExtra("amount"));
        assertTrue(page.getStringExtra("order_id").startsWith("3-fcbooking-"));
        assertEquals("SUB-7", page.getStringExtra("sub_account_id"));
        // The posted booking is found by id 3 and carries facility 1, tomorrow's date in
        // dd/MM/yyyy and an adult member entry with total 2.
        JSONObject sent = find("/crm/facility_bookings.json", "facility_bookings", "id", "3");
        assertEquals(1, sent.getInt("facility_id"));
        assertEquals(tomorrow(1), sent.getString("startdate"));
        JSONArray members = sent.getJSONArray("booked_members_attributes");
        assertEquals("adult_member", members.getJSONObject(0).getString("oftype"));
        assertEquals(2, members.getJSONObject(0).getInt("total"));

        // the payment page answers unpaid, and nothing in the app marks the booking paid
        WebViewActivity gateway = open(WebViewActivity.class, page);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gateway).getResultCode());
        assertEquals("Pending", find("/crm/facility_bookings.json", "facility_bookings", "id", "3").getString("payment_status"));
    }

    @Test
    public void withPaytmTheUnpaidAnswerShowsTheFailureAndLeadsBackToMyClub() throws Exception {
        // The other user type is tried on the method screen alone, built straight from an intent
        // with a 500.0 prepaid price and one adult.
        MenuPermissions.getInstance().setUserType("paytm");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FacilityPaymentMethodActivity.class)
                .putExtra("typePay", "prepaid").putExtra("prepaid", true).putExtra("priceForward", 500.0)
                .putExtra("slotId", 11).putExtra("facility_id", 1).putExtra("fac_type", "bookable").putExtra("adult_member_count", 1);
        FacilityPaymentMethodActivity method = open(FacilityPaymentMethodActivity.class, intent);
        method.submitText.performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        // A checksum is expected to be set before the failure dialog appears. Its positive button
        // leads back to MySocietyActivity on My Club with crmItemPosition_child 1.
        assertNotNull(method.checksumHash);
        android.app.AlertDialog failure = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(failure).getMessage().toString().startsWith("TRANSECTION FAILURE"));
        failure.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent club = shadowOf(method).getNextStartedActivity();
        assertEquals(MySocietyActivity.class.getName(), club.getComponent().getClassName());
        assertEquals("My Club", club.getStringExtra("moduleName"));
        assertEquals(1, club.getIntExtra("crmItemPosition_child", 0));
    }

    @Test
    public void aComplementaryFacilityIsBookedAtOnceAndThanked() throws Exception {
        // facility(1) is complementary, so submit posts the booking at once, finishes the activity
        // and starts FacilityThankActivity. No payment screen is involved, and payment_method is
        // NA.
        CreateFacilityActivity activity = book(facility(1));
        pickDateAndSlot(activity);
        activity.memberContainer.getChildAt(0).findViewById(R.id.addAdult).performClick();
        activity.termsCheck.setChecked(true);
        activity.submitText.performClick();
        await(() -> activity.isFinishing());

        Intent thanks = shadowOf(activity).getNextStartedActivity();
        assertEquals(FacilityThankActivity.class.getName(), thanks.getComponent().getClassName());
        JSONObject sent = find("/crm/facility_bookings.json", "facility_bookings", "id", "3");
        assertEquals("NA", sent.getString("payment_method"));
        assertEquals(2, sent.getInt("facility_id"));
        FacilityThankActivity thank = open(FacilityThankActivity.class, thanks);
        // The thank-you details are expected to begin with the new booking's id, 3.
        assertTrue(text(thank, R.id.txtBookingDetails).startsWith("Booking Id 3"));
    }

    @Test
    public void eachMissingChoiceGivesItsMessageAndNothingIsSent() throws Exception {
        CreateFacilityActivity activity = book(facility(0));
        activity.submitText.performClick();
        assertEquals("Please Select Date", ShadowToast.getTextOfLatestToast());
        // Setting the date text triggers the window check at once. Five days is past the one-day
        // window, so a toast appears and the text goes back to Select Date.
        activity.dateText.setText(tomorrow(5));
        // five days ahead is past the facility's one-day window
        assertEquals("You can advance book facility only before 1 days", ShadowToast.getTextOfLatestToast());
        assertEquals("Select Date", activity.dateText.getText().toString());
        activity.dateText.setText(tomorrow(1));
        activity.submitText.performClick();
        assertEquals("Please Select Slot", ShadowToast.getTextOfLatestToast());
        activity.getSlotsText.performClick();
        await(() -> activity.slots.size() == 2);
        // Slot row 1 is taken here, showing that any slot satisfies the slot check.
        row(activity.slotRecyclerView, 1).performClick();
        activity.submitText.performClick();
        assertEquals("Please Add Atleast 1 Member", ShadowToast.getTextOfLatestToast());
        // The adult is added on the second member row, so a member on any row satisfies the member
        // check.
        activity.memberContainer.getChildAt(1).findViewById(R.id.addAdult).performClick();
        activity.submitText.performClick();
        assertEquals("Please agree to Terms & Conditions to proceed", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // The bookings file is still expected to hold two entries, so none of the refused submits
        // posted a booking.
        assertEquals(2, read("/crm/facility_bookings.json").getJSONArray("facility_bookings").length());
    }
}
