/*
 * Runs a food order from the menu to payment, and the order detail screen, under Robolectric with
 * BackendCase fixtures. Before each test the first fixture restaurant is parsed, and the shared
 * FeatureFlags instance is loaded with a fixed F&B fee of 10 on sub-account "FNB-SUB-7"; after
 * each test that config is cleared. The menu hands the count, total and sub-account to the review
 * through the intent it starts. The review computes the charges, posts the order and starts the
 * payment page with the order's id and total. MyOrderDetailActivity is opened either with an order
 * id to fetch or with a whole FoodOrder under "data".
 */
package com.lorvarel.godrej_properties.ResidentUser.Restaurent.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvarel.godrej_properties.CommonFiles.CCAvenueUtility.activity.WebViewActivity;
import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.client.modules.features.restaurant.order.OrderItemAdapter;
import app.core.FeatureFlags;
import app.model.restaurant.details.Restaurant;
import app.network.BackendCase;
import app.order.FoodOrder;
import app.quaderix.QuadeRixGroup;

/**
 * Ordering food: the menu with quantities, the review with its charges, the order sent and the
 * payment page answering unpaid; then an order's detail, fetched or passed whole.
 */
@RunWith(RobolectricTestRunner.class)
public class FoodOrderTest extends BackendCase {

    /**
     * The restaurant the menu opens with, passed under "data"; parsed with Gson from the first
     * entry of the restaurants fixture.
     */
    public Restaurant restaurant;

    @Before
    public void loadRestaurantAndFees() throws Exception {
        restaurant = new Gson().fromJson(read("/crm/admin/restaurants.json").getJSONArray("restaurants").get(0).toString(), Restaurant.class);
        // the home screen loads the society's module fees before any module opens
        FeatureFlags.getInstance().init(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"lock_fees\": [{\"module\": \"FNB\", \"active\": true, \"visible\": true, \"fee_type\": \"fixed\","
                        + " \"rate\": 10, \"cca_sub_account\": \"FNB-SUB-7\"}]}", QuadeRixGroup.class));
    }

    @After
    public void forgetFees() {
        // FeatureFlags is a shared instance, so dropping its config keeps this test's fee, or the
        // percent fee one test sets, out of the next test.
        FeatureFlags.getInstance().remoteConfig = null;
    }

    /** An item's row as the menu binds it. */
    public static View item(BookRestaurantOrderActivity menu, int section, int item) {
        // Builds and binds a fresh holder on every call, so a count read back later comes from the
        // menu's cart state, not from a view that was clicked.
        OrderItemAdapter.SectionHolder holder = menu.orderAdapter.onCreateViewHolder(menu.recyclerView, 0);
        menu.orderAdapter.onBindViewHolder(holder, section);
        return holder.itemsLayout.getChildAt(item);
    }

    public static View button(BookRestaurantOrderActivity menu, int section, int item, int id) {
        return item(menu, section, item).findViewById(id);
    }

    public BookRestaurantOrderActivity openMenu() {
        return Robolectric.buildActivity(BookRestaurantOrderActivity.class, new Intent().putExtra("data", restaurant)).setup().get();
    }

    @Test
    public void theMenuCountsTheChosenItemsAndHandsThemToTheReview() throws InterruptedException {
        BookRestaurantOrderActivity menu = openMenu();
        // the dessert section has no dishes today, so it is left out
        assertEquals(2, menu.orderAdapter.getItemCount());
        assertEquals(View.GONE, menu.cardProceed.getVisibility());
        OrderItemAdapter.SectionHolder starters = menu.orderAdapter.onCreateViewHolder(menu.recyclerView, 0);
        menu.orderAdapter.onBindViewHolder(starters, 0);
        assertEquals("Starters", starters.nameView.getText().toString());
        assertEquals("\u20B9 220", ((TextView) starters.itemsLayout.getChildAt(0).findViewById(R.id.itemPrice)).getText().toString());

        // Section 0 item 0 (220) twice makes 440, and section 1 item 0 once makes 260 more, 700 in
        // all over 3 pieces and 2 distinct items; section 0 item 1 is added then removed, so it
        // adds nothing.
        button(menu, 0, 0, R.id.addItem).performClick();
        button(menu, 0, 0, R.id.addItem).performClick();
        button(menu, 1, 0, R.id.addItem).performClick();
        button(menu, 0, 1, R.id.addItem).performClick();
        button(menu, 0, 1, R.id.removeItem).performClick();
        // removing what was not chosen changes nothing
        button(menu, 0, 1, R.id.removeItem).performClick();
        assertEquals("\u20B9 700.0", menu.priceText.getText().toString());
        assertEquals("3", menu.quantityText.getText().toString());
        assertEquals(View.VISIBLE, menu.cardProceed.getVisibility());
        assertEquals(2, menu.cart.selectedItems.size());
        assertEquals("2", ((TextView) item(menu, 0, 0).findViewById(R.id.itemCount)).getText().toString());
        // The sub-account comes from the loaded fees and is awaited before proceeding, so the
        // review receives it.
        await(() -> "FNB-SUB-7".equals(menu.ccaSubAccount));

        // Proceeding starts the review with item_count 3, total_price 700.0 and the sub-account as
        // extras.
        menu.proceedLayout.performClick();
        Intent review = shadowOf(menu).getNextStartedActivity();
        assertEquals(ReviewOrderActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(3, review.getIntExtra("item_count", 0));
        assertEquals(700.0, review.getDoubleExtra("total_price", 0), 0);
        assertEquals("FNB-SUB-7", review.getStringExtra("cca_sub_account"));
    }

    /**
     * Builds the same 700 cart of 3 items as the test above, without the add and remove, and
     * starts the review from the intent the menu sent.
     */
    public ReviewOrderActivity openReview() {
        BookRestaurantOrderActivity menu = openMenu();
        button(menu, 0, 0, R.id.addItem).performClick();
        button(menu, 0, 0, R.id.addItem).performClick();
        button(menu, 1, 0, R.id.addItem).performClick();
        menu.proceedLayout.performClick();
        return Robolectric.buildActivity(ReviewOrderActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theReviewSendsTheOrderAndOpensThePaymentPageWhichAnswersUnpaid() throws Exception {
        ReviewOrderActivity review = openReview();
        // The review counts as loaded once the user's name is shown.
        await(() -> review.nameView.getText().toString().equals("Asha Rao"));
        // 700 of food, 5 % GST, no delivery charge above the 500 minimum, the fixed 10 convenience
        assertEquals("700.0", review.subTotalView.getText().toString());
        assertEquals("35.0", review.gstView.getText().toString());
        assertEquals("0.0", review.deliveryChargesView.getText().toString());
        assertEquals("10.0", review.convenienceChargeView.getText().toString());
        // 700 + 35 + 0 + 10 = 745.
        assertEquals("745.0", review.totalPriceView.getText().toString());

        // Proceeding posts the order, which the backend stores as order 2: menu 101 twice and menu
        // 103 once, for restaurant 1 and user society 301.
        review.proceedLayout.performClick();
        await(() -> shadowOf(review).peekNextStartedActivity() != null);
        JSONObject order = read("/food_orders/2.json");
        assertEquals(1, order.getInt("restaurant_id"));
        assertEquals(301, order.getInt("user_society_id"));
        assertEquals(101, order.getJSONArray("items_attributes").getJSONObject(0).getInt("menu_id"));
        assertEquals(2, order.getJSONArray("items_attributes").getJSONObject(0).getInt("quantity"));
        assertEquals(103, order.getJSONArray("items_attributes").getJSONObject(1).getInt("menu_id"));

        // The payment page is started for "FOODORDER" with the order id 2, an order_id beginning
        // "2-foodorder-", INR, the merchant extras, the sub-account from the fees and the cancel
        // address.
        Intent pay = shadowOf(review).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("FOODORDER", pay.getStringExtra("from"));
        assertEquals(2, pay.getIntExtra("id", 0));
        assertTrue(pay.getStringExtra("order_id").startsWith("2-foodorder-"));
        assertEquals("INR", pay.getStringExtra("currency"));
        assertEquals("YOUR_CCAVENUE_ACCESS_CODE", pay.getStringExtra("access_code"));
        assertEquals("YOUR_CCAVENUE_MERCHANT_ID", pay.getStringExtra("merchant_id"));
        // the amount is the order's total as the backend answered it
        assertEquals(String.valueOf(order.optDouble("total_amount", 0)), pay.getStringExtra("amount"));
        assertEquals("FNB-SUB-7", pay.getStringExtra("sub_account_id"));
        assertEquals("https://residence-hub.example/ccavenue_network_callback", pay.getStringExtra("cancel_url"));

        // Built here, the payment page at once sets a cancelled result with STATUS "TXN_FAILURE"
        // and the same ORDERID.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, pay).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertEquals("TXN_FAILURE", shadowOf(page).getResultIntent().getStringExtra("STATUS"));
        assertEquals(pay.getStringExtra("order_id"), shadowOf(page).getResultIntent().getStringExtra("ORDERID"));
        // unpaid, the order stays unpaid and no thank-you follows
        assertNull(shadowOf(review).getNextStartedActivity());
        // The stored order still reads payment_status "unpaid".
        assertEquals("unpaid", read("/food_orders/2.json").getString("payment_status"));
    }

    @Test
    public void onlyAnOrderAnswerWithATransactionLeadsToTheThankYou() throws Exception {
        ReviewOrderActivity review = openReview();
        // A reply whose pg_transaction_id is null starts nothing; only the one with "TXN-77"
        // starts the thank-you screen, with "from" set to 1.
        review.onResponse(new JSONObject("{\"id\": 9, \"payment_mode\": \"Card\", \"pg_transaction_id\": null}"));
        assertNull(shadowOf(review).getNextStartedActivity());

        review.onResponse(new JSONObject("{\"id\": 9, \"payment_mode\": \"Card\", \"pg_transaction_id\": \"TXN-77\"}"));
        Intent thanks = shadowOf(review).getNextStartedActivity();
        assertEquals(1, thanks.getIntExtra("from", -1));
        // Opened with "from" 1, the thank-you screen shows the order-placed title and message.
        RestaurantThankUBookingActivity thankYou = Robolectric.buildActivity(RestaurantThankUBookingActivity.class, thanks).setup().get();
        assertEquals("Thank You !", thankYou.titleView.getText().toString());
        assertEquals("Your order has been placed successfully.", thankYou.messageView.getText().toString());
    }

    @Test
    public void belowTheMinimumTheDeliveryChargeIsAddedAndAPercentFeeTakesItsShare() {
        // Replaces the fee with 50 percent of the order and no sub-account, for this test only,
        // since the After method clears it.
        FeatureFlags.getInstance().init(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"lock_fees\": [{\"module\": \"FNB\", \"active\": true, \"fee_type\": \"percent\", \"rate\": 50}]}", QuadeRixGroup.class));
        BookRestaurantOrderActivity menu = openMenu();
        // Section 0 item 1 alone is 180, under the 500 minimum, so delivery is charged.
        button(menu, 0, 1, R.id.addItem).performClick();
        menu.proceedLayout.performClick();
        ReviewOrderActivity review = Robolectric.buildActivity(ReviewOrderActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        // 180 + 9 GST + 40 delivery = 229, and 50 % of 229 = 114.5
        assertEquals("40.0", review.deliveryChargesView.getText().toString());
        assertEquals("114.5", review.convenienceChargeView.getText().toString());
        // 229 + 114.5 = 343.5.
        assertEquals("343.5", review.totalPriceView.getText().toString());
    }

    @Test
    public void anOrderOpenedByItsIdShowsItsItemsChargesAndPayment() throws InterruptedException {
        // Opened with only an id, the screen fetches order 1 and the test waits until "#1" is
        // shown.
        MyOrderDetailActivity detail = Robolectric.buildActivity(MyOrderDetailActivity.class,
                new Intent().putExtra("food_order_id", "1")).setup().get();
        await(() -> detail.txtOrderId.getText().toString().equals("#1"));

        assertEquals("Spice Court", detail.txtBookingResturantName.getText().toString());
        LinearLayout items = detail.itemContainerLayout;
        // Two items: Paneer Tikka 2 × 220 = 440, and the items total 620.
        assertEquals(2, items.getChildCount());
        assertEquals("Paneer Tikka", ((TextView) items.getChildAt(0).findViewById(R.id.textItemName)).getText().toString());
        assertEquals("2", ((TextView) items.getChildAt(0).findViewById(R.id.textItemQuantity)).getText().toString());
        assertEquals("440.0 \u20B9", ((TextView) items.getChildAt(0).findViewById(R.id.textItemTotalPrice)).getText().toString());
        assertEquals("620.0 \u20B9", detail.txtItemTotal.getText().toString());
        assertEquals("661.0 \u20B9", detail.txtGrandTotal.getText().toString());
        assertEquals("Card", detail.txtPaidVia.getText().toString());
        assertEquals("Delivered", detail.txtOrderStatus.getText().toString());
        assertEquals("#TXN-9001", detail.txtTransactionId.getText().toString());

        // Back starts MySocietyActivity for the "F&B" module rather than only closing.
        detail.onBackPressed();
        Intent back = shadowOf(detail).getNextStartedActivity();
        assertEquals(MySocietyActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("F&B", back.getStringExtra("moduleName"));
    }

    @Test
    public void anOrderPassedWholeIsShownAtOnceWithNaForWhatItLacks() {
        // A whole order passed under "data" is shown at setup with no wait; the grand total is its
        // total_amount 240, and payment mode, status, payment status and transaction, which it
        // lacks, each read "NA".
        FoodOrder order = new Gson().fromJson("{\"id\": 5, \"restaurant_name\": \"Spice Court\", \"total_amount\": 240, \"created_at\": \"2024-06-05T20:15:00.000+05:30\","
                + " \"items\": [{\"menu_name\": \"Dal Makhani\", \"quantity\": 1, \"total\": 240}]}", FoodOrder.class);
        MyOrderDetailActivity detail = Robolectric.buildActivity(MyOrderDetailActivity.class,
                new Intent().putExtra("data", order)).setup().get();
        assertEquals("#5", detail.txtOrderId.getText().toString());
        assertEquals(1, detail.itemContainerLayout.getChildCount());
        assertEquals("240.0 \u20B9", detail.txtGrandTotal.getText().toString());
        assertEquals("NA", detail.txtPaidVia.getText().toString());
        assertEquals("NA", detail.txtOrderStatus.getText().toString());
        assertEquals("NA", detail.txtPaymentStatus.getText().toString());
        assertEquals("NA", detail.txtTransactionId.getText().toString());
    }

    @Test
    public void anUnknownOrderShowsTheBackendsMessageAndNothingElse() throws InterruptedException {
        // An id the backend does not hold shows its not-found message as a toast, and no item rows
        // are added.
        MyOrderDetailActivity detail = Robolectric.buildActivity(MyOrderDetailActivity.class,
                new Intent().putExtra("food_order_id", "99")).setup().get();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Not found: /food_orders/99.json", ShadowToast.getTextOfLatestToast());
        assertEquals(0, detail.itemContainerLayout.getChildCount());
    }
}
