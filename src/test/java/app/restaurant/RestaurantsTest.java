/*
 * Runs the F&B module inside MySocietyActivity with FeatureFlags.fnbEnabled set by each test and
 * reset afterwards. showModule() builds the host and idles the main looper so the pager's pages
 * exist. page() finds a page fragment by class, and row() binds one list row off-screen by calling
 * the adapter itself. detailIntent() chains these to capture the intent the first restaurant row
 * starts, which the detail and booking tests feed into their activities. The booking test follows
 * the flow through the thank-you screen and back into the module's bookings tab. Activities that
 * must be wound down are kept in open for the teardown.
 */
package app.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.Restaurent.Activity.BookRestaurantOrderActivity;
import com.lorvarel.godrej_properties.ResidentUser.Restaurent.Activity.BookRestaurantTableActivity;
import com.lorvarel.godrej_properties.ResidentUser.Restaurent.Activity.RestaurantDetailActivity;
import com.lorvarel.godrej_properties.ResidentUser.Restaurent.Activity.RestaurantThankUBookingActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.core.FeatureFlags;
import app.model.restaurant.details.Restaurant;
import app.network.BackendCase;
import app.restaurant.fragment.RestaurantListFragment;
import app.restaurant.fragment.TableBookingListFragment;

/**
 * The F&B module as the society host shows it: the restaurants and my bookings tabs, a
 * restaurant's detail with its banner, and booking a table up to the thank-you screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RestaurantsTest extends BackendCase {

    /**
     * Only set by tests whose activity runs banner timers. Activities built with .get() alone are
     * not kept here.
     */
    public ActivityController<?> open;

    @After
    public void closeScreens() {
        // The flag is static, so without this reset one test's setting would carry into the next.
        FeatureFlags.fnbEnabled = false;
        // the banner timers run until the screen pauses
        if (open != null) {
            // Pausing stops the timers. Stop and destroy then finish the lifecycle so nothing
            // keeps running into the next test.
            open.pause().stop().destroy();
        }
    }

    public RestaurantFragment showModule() {
        // moduleName "F&B" selects the module that MySocietyActivity shows in R.id.viewPager.
        Intent intent = new Intent().putExtra("moduleName", "F&B").putExtra("crmItemPosition", 0);
        MySocietyActivity host = Robolectric.buildActivity(MySocietyActivity.class, intent).setup().get();
        RestaurantFragment fragment = (RestaurantFragment) host.getSupportFragmentManager().findFragmentById(R.id.viewPager);
        // the pager makes its pages on the next layout
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * Searches the module's child fragments and returns the first instance of the class, or null
     * if the pager has not made that page.
     */
    public static <T extends Fragment> T page(RestaurantFragment module, Class<T> type) {
        for (Fragment f : module.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Creates and binds a fresh holder for the position without any layout pass. Clicks on its
     * views still run the listeners the adapter set for that row.
     */
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The detail screen of the backend's first restaurant, opened from its row in the list. */
    public Intent detailIntent() throws InterruptedException {
        // Must be set before showModule(), or the module shows its notice instead of the tabs.
        FeatureFlags.fnbEnabled = true;
        RestaurantListFragment list = page(showModule(), RestaurantListFragment.class);
        await(() -> list.restaurants.size() == 1);
        row(list.recyclerView, 0).findViewById(R.id.onClickResturantDetails).performClick();
        // Returns the intent the row click started, or null if the click started nothing.
        return shadowOf(list.getActivity()).getNextStartedActivity();
    }

    @Test
    public void theTabsListTheRestaurantsThatTakeOrdersAndTheResidentsBookings() throws InterruptedException {
        FeatureFlags.fnbEnabled = true;
        RestaurantFragment module = showModule();
        // Two tabs: the restaurant list first, then My Bookings at index 1.
        assertEquals(2, module.tabLayout.getTabCount());
        assertEquals("My Bookings", module.tabLayout.getTabAt(1).getText().toString());
        RestaurantListFragment list = page(module, RestaurantListFragment.class);
        TableBookingListFragment bookings = page(module, TableBookingListFragment.class);
        // The two pages load separately, so the test waits until both lists are filled.
        await(() -> list.restaurants.size() == 1 && bookings.bookings.size() == 2);

        // the cafe that takes no orders is left out
        View restaurant = row(list.recyclerView, 0);
        // text() reads the given view's text inside the bound row.
        assertEquals("Spice Court", text(restaurant, R.id.getResturantName));
        assertEquals("11:00 AM - 11:00 PM", text(restaurant, R.id.openingDetails));
        // The progress bar is hidden once the list has loaded.
        assertEquals(View.GONE, list.progressBar.getVisibility());

        View booking = row(bookings.recyclerView, 0);
        assertEquals("#41", text(booking, R.id.booking_id));
        assertEquals("Spice Court", text(booking, R.id.mBookingResturantName));
        assertEquals("Confirmed", text(booking, R.id.status_of_booking));
        assertEquals("4", text(booking, R.id.numberOf_Booked_persons));
        assertEquals("Window table", text(booking, R.id.mAdditonReqquestwithBooking));
        // the second booking asked for nothing, so its requests row is hidden
        assertEquals(View.GONE, row(bookings.recyclerView, 1).findViewById(R.id.additionalLayout).getVisibility());
        // the arrow opens the details and the other arrow closes them
        View details = booking.findViewById(R.id.exapndLayout);
        booking.findViewById(R.id.mBookinExpandButton).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        booking.findViewById(R.id.mBookingCollapseButton).performClick();
        assertEquals(View.GONE, details.getVisibility());

        // Selecting a tab moves the pager to the same index.
        module.tabLayout.getTabAt(1).select();
        assertEquals(1, module.viewPager.getCurrentItem());
    }

    @Test
    public void withoutTheModuleOrOnACommercialProjectTheTabsGiveWayToANotice() {
        // fnbEnabled starts false here because the teardown resets it, which gives the "Need to be
        // configured" notice and no tabs.
        RestaurantFragment off = showModule();
        assertEquals(View.GONE, off.contentContainer.getVisibility());
        assertEquals("Need to be configured", off.noticeView.getText().toString());
        assertEquals(0, off.tabLayout.getTabCount());

        FeatureFlags.fnbEnabled = true;
        // A commercial project gets "Coming Soon." even with the flag on.
        prefs.setProjectType("Commercial");
        RestaurantFragment commercial = showModule();
        assertEquals(View.GONE, commercial.contentContainer.getVisibility());
        assertEquals("Coming Soon.", commercial.noticeView.getText().toString());
    }

    @Test
    public void aRestaurantsDetailShowsItsBannerAndLeadsToOrderingAndBooking() throws InterruptedException {
        Intent intent = detailIntent();
        assertEquals(RestaurantDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is stored so closeScreens can pause the banner timers this screen starts.
        open = Robolectric.buildActivity(RestaurantDetailActivity.class, intent).setup();
        RestaurantDetailActivity detail = (RestaurantDetailActivity) open.get();

        assertEquals("Spice Court", detail.restaurantName.getText().toString());
        assertEquals("North Indian, Chinese", detail.restaurantType.getText().toString());
        assertEquals("022-40001111/9800000002/9800000003", detail.contactText.getText().toString());
        assertEquals("4.2", detail.ratingText.getText().toString());
        // The cost is shown with a currency sign before it and " /- " after it, trailing space
        // included.
        assertEquals("\u20B9 800 /- ", detail.totalCostText.getText().toString());
        assertEquals("11:00 AM - 11:00 PM", detail.openHoursText.getText().toString());
        assertEquals("30 Mins", detail.deliveryTimeText.getText().toString());
        assertEquals(View.VISIBLE, detail.fab.getVisibility());
        // the banner pages through the cover image, then the dining image, one dot each
        assertEquals(2, detail.bannerAdapter.getCount());
        assertEquals("https://files.society.example/restaurants/1/dining.png", detail.bannerAdapter.imageUrls.get(1));
        assertEquals(2, detail.dotsLayout.getChildCount());
        // With banner images to page through, the single header image is hidden.
        assertEquals(View.GONE, detail.headerImage.getVisibility());
        assertEquals(1, detail.galleryAdapter.getItemCount());
        // a menu image opens the image viewer on it
        row(detail.menuRecyclerView, 0).findViewById(R.id.mImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The viewer dialog is found by its "PreviewDialog" tag. Its arguments carry the tapped
        // position and the restaurant's menu image list.
        Fragment viewer = detail.getSupportFragmentManager().findFragmentByTag("PreviewDialog");
        assertEquals(0, viewer.getArguments().getInt("item_position"));
        assertEquals(1, viewer.getArguments().getParcelableArrayList("RESTURANT_DOCUMENT").size());

        detail.bookOrderText.performClick();
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(BookRestaurantOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order screen receives the whole Restaurant under "data". Id 1 is the first
        // restaurant.
        assertEquals(1, ((Restaurant) order.getParcelableExtra("data")).restaurantId);
        detail.bookTableText.performClick();
        assertEquals(BookRestaurantTableActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // Back starts MySocietyActivity on the F&B module rather than only finishing this screen.
        detail.onBackPressed();
        Intent back = shadowOf(detail).getNextStartedActivity();
        assertEquals(MySocietyActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("F&B", back.getStringExtra("moduleName"));
    }

    @Test
    public void aRestaurantWithoutImagesRatingOrOrdersTodayShowsTheHeaderAndNoBookingButton() {
        // The Restaurant is built from JSON with Gson: no images of any kind, no sub-categories,
        // can_order_today false, and timings still in encoded form.
        Restaurant cafe = new com.google.gson.Gson().fromJson("{\"id\": 2, \"name\": \"Poolside Cafe\", \"contact1\": \"022-40002222\","
                + " \"timings\": \"8%3A00+AM\", \"can_order_today\": false, \"cover_images\": [], \"main_images\": [],"
                + " \"menu_images\": [], \"sub_categories\": []}", Restaurant.class);
        open = Robolectric.buildActivity(RestaurantDetailActivity.class,
                new Intent().putExtra("data", cafe)).setup();
        RestaurantDetailActivity detail = (RestaurantDetailActivity) open.get();

        // With can_order_today false the floating button is gone, and the hint layout is too.
        // restaurantType is hidden here with sub_categories empty.
        assertEquals(View.GONE, detail.fab.getVisibility());
        assertEquals(View.GONE, detail.hintLayout.getVisibility());
        assertEquals(View.GONE, detail.restaurantType.getVisibility());
        assertEquals("022-40002222", detail.contactText.getText().toString());
        // With no cover or main images the header image shows instead of the banner, and no dots
        // are added.
        assertEquals(View.VISIBLE, detail.headerImage.getVisibility());
        assertEquals(View.GONE, detail.pagerIndicatorLayout.getVisibility());
        assertEquals(0, detail.dotsLayout.getChildCount());
    }

    @Test
    public void bookingATableAsksForEachMissingFieldThenSendsItAndThanks() throws Exception {
        Intent detail = detailIntent();
        // The detail intent is reused because the booking screen reads the same "data" Restaurant.
        open = Robolectric.buildActivity(BookRestaurantTableActivity.class, detail).setup();
        BookRestaurantTableActivity booking = (BookRestaurantTableActivity) open.get();
        assertEquals("Spice Court", booking.restaurantNameText.getText().toString());
        assertEquals(2, booking.imageAdapter.getCount());

        // Each click toasts only the first missing field, in this order: date, then time, then
        // number of people.
        booking.bookTableButton.performClick();
        assertEquals("Please Select Date", ShadowToast.getTextOfLatestToast());
        booking.dateText.setText("2030-07-01");
        booking.bookTableButton.performClick();
        assertEquals("Please Select Time", ShadowToast.getTextOfLatestToast());
        booking.timeText.setText("08:00 PM");
        booking.bookTableButton.performClick();
        assertEquals("Please Choose No. Of People", ShadowToast.getTextOfLatestToast());
        // the party size never goes below zero
        booking.removeButton.performClick();
        assertEquals("0", booking.personCountText.getText().toString());
        // 0 + 3 − 1 = 2 people.
        booking.addButton.performClick();
        booking.addButton.performClick();
        booking.addButton.performClick();
        booking.removeButton.performClick();
        assertEquals("2", booking.personCountText.getText().toString());
        booking.requestEditText.setText("Birthday");
        // None of the refused clicks moved on to the thank-you screen.
        assertNull(shadowOf(booking).peekNextStartedActivity());

        booking.bookTableButton.performClick();
        await(() -> shadowOf(booking).peekNextStartedActivity() != null);
        // read() fetches the backend's table_bookings collection. Exactly one booking arrived.
        JSONArray sent = read("/crm/admin/table_bookings.json").getJSONArray("table_bookings");
        assertEquals(1, sent.length());
        JSONObject table = sent.getJSONObject(0);
        assertEquals(1, table.getInt("restaurant_id"));
        // The booking is sent under user_society_id 301, not under any id set in this test.
        assertEquals(301, table.getInt("user_society_id"));
        assertEquals("2030-07-01", table.getString("on_date"));
        // the backend keeps the time as the booked day's ISO time
        assertEquals("2030-07-01T20:00:00.000+05:30", table.getString("on_time"));
        // The party size is sent as the string "2", with the request text next to it.
        assertEquals("2", table.getString("people"));
        assertEquals("Birthday", table.getString("requests"));

        Intent thanks = shadowOf(booking).getNextStartedActivity();
        assertEquals(RestaurantThankUBookingActivity.class.getName(), thanks.getComponent().getClassName());
        // The extra is compared against a default of -1, so an intent missing "from" fails this
        // check.
        assertEquals(0, thanks.getIntExtra("from", -1));
        RestaurantThankUBookingActivity thankYou = Robolectric.buildActivity(RestaurantThankUBookingActivity.class, thanks).setup().get();
        assertEquals("Thank You For Reservation !", thankYou.titleView.getText().toString());
        // The message repeats the chosen time and party size.
        assertTrue(thankYou.messageView.getText().toString().contains(" at 08:00 PM\nyou have booked table for 2"));

        // back home opens the bookings tab of the F&B module
        thankYou.backToHomeButton.performClick();
        Intent home = shadowOf(thankYou).getNextStartedActivity();
        assertEquals("F&B", home.getStringExtra("moduleName"));
        // crmItemPosition_child 1 selects the second tab. Its default of 0 would fail this check.
        assertEquals(1, home.getIntExtra("crmItemPosition_child", 0));
        MySocietyActivity society = Robolectric.buildActivity(MySocietyActivity.class, home).setup().get();
        RestaurantFragment bookings = (RestaurantFragment) society.getSupportFragmentManager().findFragmentById(R.id.viewPager);
        // Built from that intent, MySocietyActivity opens with both the pager and the tab on My
        // Bookings.
        assertEquals(1, bookings.viewPager.getCurrentItem());
        assertEquals(1, bookings.tabLayout.getSelectedTabPosition());
    }

    @Test
    public void aRefusedTokenShowsTheBackendsMessageAndLeavesTheListsEmpty() throws InterruptedException {
        // The token is set before the module opens, so both page loads are refused.
        prefs.setToken("expired");
        FeatureFlags.fnbEnabled = true;
        RestaurantFragment module = showModule();
        TableBookingListFragment bookings = page(module, TableBookingListFragment.class);
        RestaurantListFragment list = page(module, RestaurantListFragment.class);
        await(() -> bookings.progressBar.getVisibility() == View.GONE);
        // Two toasts arrive, one for each refused page load, and both carry the backend's message.
        await(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Invalid or expired token", ShadowToast.getTextOfLatestToast());
        assertTrue(list.restaurants.isEmpty());
        assertTrue(bookings.bookings.isEmpty());
        // the restaurant list hides its progress bar after an error
        assertEquals(View.GONE, list.progressBar.getVisibility());
    }
}
