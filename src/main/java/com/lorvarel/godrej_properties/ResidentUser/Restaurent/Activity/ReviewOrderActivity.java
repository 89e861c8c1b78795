/*
 * Shows a food order for review, lets the resident change quantities, prices it and then runs
 * payment. onCreate reads the cart count, subtotal and restaurant from the Intent, loads the
 * profile name and fee settings, and prices the cart through calculateTotals. A tap on proceed
 * posts the order. Every server reply comes back to onResponse, which looks at its keys to choose
 * the next step: fetch the active gateway, open the CCAvenue web view or request a Paytm checksum,
 * start the Paytm SDK, or open the thank-you screen. The shared fields paymentConfig, orderId,
 * customerInfo and checksumHash must be set in that order before the Paytm call reads them.
 */
package com.lorvarel.godrej_properties.ResidentUser.Restaurent.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvarel.godrej_properties.CommonFiles.CCAvenueUtility.activity.WebViewActivity;
import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;

import app.callback.view.ViewIndexCallback;
import app.data.DataStore;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import app.core.FeatureFlags;
import app.core.ModuleType;
import app.restaurant.adapters.MenuItemAdapter;
import app.restaurant.listeners.ReviewTextWatcher;
import app.restaurant.listeners.ReviewVisibilityWatcher;
import app.quaderix.QuadeRix;
import app.model.restaurant.details.CartMenuItem;
import app.model.restaurant.details.Restaurant;
import app.orderdetails.OrderDetails;
import app.model.user.UserProfile;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewOrderActivity extends AppCompatActivity implements ViewIndexCallback, View.OnClickListener, Response.Listener, Response.ErrorListener {

    /**
     * Request tags passed to ApiClient.sendRequest for the profile, order and gateway calls, the
     * checksum call and the Paytm callback post.
     */
    public static final String TAG_MAIN = ReviewOrderActivity.class.getSimpleName();
    public static final String TAG_CHECKSUM = ReviewOrderActivity.class.getSimpleName();
    public static final String TAG_CALLBACK = ReviewOrderActivity.class.getSimpleName();

    public RecyclerView itemsRecyclerView;
    public DataStore cartManager;
    public AppPreferences userPrefs;
    public TextView nameView, contactNumberView, flatNoView;
    public TextView gstView, totalPriceView, subTotalView;
    public TextView totalPricesView, totalQuantityView;
    public MenuItemAdapter cartAdapter;
    public Restaurant restaurantInfo;
    /**
     * itemCount starts from the "item_count" extra and then rises or falls by one per tap in
     * onViewIndexSelected; minOrderAmount comes from the restaurant and sets whether a delivery
     * charge applies.
     */
    public int minOrderAmount, itemCount = 0;
    public LinearLayout proceedLayout;
    public CardView proceedCard;
    public ProgressDialog progressDialog;
    /**
     * Filled from the order-creation reply when its payment_mode is the string "null"; its id and
     * totalAmount feed the order id and both gateways, so it must be set before the "pg" reply
     * arrives.
     */
    public OrderDetails paymentConfig;
    public ApiClient apiClient;
    /**
     * orderId is built only when the "pg" reply arrives; checksumHash is copied from the checksum
     * reply and then sent to the Paytm SDK.
     */
    public String orderId, checksumHash, checksumUrl;
    public UserProfile customerInfo;
    /**
     * Sum of displayPrice times quantity over the cart, before GST, delivery and convenience
     * charges.
     */
    public double subTotalPrice = 0.0;
    public int orderRandomNumber = 0;
    /**
     * gstAmount, deliveryCharge and roundedConvenienceCharge are set by calculateTotals and added
     * to subTotalPrice to give grandTotal.
     */
    public double gstAmount, deliveryCharge, roundedConvenienceCharge;
    public TextView deliveryChargesView, convenienceChargeView;
    public String subAccountId;
    public double grandTotal;
    /**
     * When this equals "fixed", convenienceChargeValue is a flat amount; any other value makes it
     * a percentage of the taxed total.
     */
    public String convenienceChargeType;
    public float convenienceChargeValue;

    // Paytm
    public PaytmPGService paytmHandler = null;

    /**
     * Handles the plus and minus buttons of a cart row; position indexes
     * cartManager.selectedItems, which is the list the adapter shows.
     */
    @Override
    public void onViewIndexSelected(View view, int position) {
        CartMenuItem selectedItem = cartManager.selectedItems.get(position);
        switch (view.getId()) {
            case R.id.removeItem:
                // A row already at zero ignores further minus taps, so neither the quantity nor
                // itemCount can go negative.
                if (selectedItem.quantity != 0) {
                    selectedItem.quantity -= 1;
                    if (itemCount != 0) {
                        itemCount--;
                    }
                    // updateCart runs before notifyDataSetChanged so that a row dropped at zero is
                    // already gone from the list when the adapter redraws.
                    updateCart(selectedItem, position);
                    cartAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.addItem:
                selectedItem.quantity += 1;
                itemCount++;
                updateCart(selectedItem, position);
                cartAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Asks the server to sign the Paytm parameters; the reply, which carries CHECKSUMHASH, is
     * handled in onResponse and leads on to startPaytmTransaction.
     */
    public void startPaytmChecksumRequest() {
        // Takes the first stored profile, so cartManager.profiles must not be empty; customerInfo
        // is kept in the field because startPaytmTransaction reads it again.
        customerInfo = cartManager.profiles.get(0);

        String url = "https://www.residence-hub.example/api/generate_checksum?";
        url += "ORDER_ID=" + orderId;
        url += "&MID=" + "YOUR_PAYTM_MID";
        url += "&CUST_ID=" + customerInfo.id;
        url += "&CHANNEL_ID=" + "WAP";
        url += "&INDUSTRY_TYPE_ID=" + "Retail108";
        url += "&WEBSITE=" + "YOUR_PAYTM_WEBSITE";
        // The amount comes from paymentConfig, so this method is only reached after the
        // order-creation reply has filled it.
        url += "&TXN_AMOUNT=" + paymentConfig.totalAmount;
        url += "&REQUEST_TYPE=" + "DEFAULT";
        url += "&THEME=" + "merchant";
        url += "&MOBILE_NO=" + customerInfo.mobile;
        url += "&EMAIL=" + customerInfo.email;
        url += "&CALLBACK_URL=" + "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId;
        url += "&token=";

        // The session token is appended last because the URL text ends in "&token=".
        checksumUrl = url + userPrefs.getToken();
        if (app.network.NetworkUtils.isNetworkAvailable(ReviewOrderActivity.this)) {
            apiClient = ApiClient.getInstance(this);
            apiClient.sendRequest(TAG_CHECKSUM, Request.Method.POST, checksumUrl, null, this, this);
        } else {
            DateTimeUtils.showToast(ReviewOrderActivity.this, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Passes the order to WebViewActivity as string extras: credentials from resources, the order
     * id, the amount from paymentConfig and the callback URLs.
     */
    public final void startCcAvenuePayment() {
        Intent i = new Intent(ReviewOrderActivity.this, WebViewActivity.class);
        i.putExtra("from", "FOODORDER");
        i.putExtra("id", paymentConfig.id);
        i.putExtra("access_code", getResources().getString(R.string.ccavenue_access_code).toString().trim());
        i.putExtra("merchant_id", getResources().getString(R.string.ccavenue_merchant_id).toString().trim());
        // A null orderId is sent as an empty string rather than as null.
        i.putExtra("order_id", (orderId == null ? "" : orderId).toString().trim());
        i.putExtra("currency", getResources().getString(R.string.ccavenue_currency).toString().trim());
        i.putExtra("amount", String.valueOf(paymentConfig.totalAmount).trim());
        i.putExtra("redirect_url", "https://residence-hub.example/ccavenue_network_callback".toString().trim());
        i.putExtra("cancel_url", "https://residence-hub.example/ccavenue_network_callback".toString().trim());
        i.putExtra("rsa_key_url", "https://chat.residence-hub.example/ccavenue/GetRSA.php".trim());
        // The sub-account extra is added only when the F&B module settings read in onCreate
        // supplied one.
        if (subAccountId != null) {
            i.putExtra("sub_account_id", subAccountId.trim());
        }
        startActivity(i);
    }

    /**
     * Starts the Paytm SDK with the same parameter values sent to the checksum request plus the
     * returned CHECKSUMHASH; it needs customerInfo, orderId and checksumHash to be set already.
     */
    public void startPaytmTransaction() {
        paytmHandler = PaytmPGService.getProductionService();
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("ORDER_ID", "" + orderId);
        paramMap.put("MID", "YOUR_PAYTM_MID");
        paramMap.put("CUST_ID", "" + customerInfo.id);
        paramMap.put("CHANNEL_ID", "WAP");
        paramMap.put("INDUSTRY_TYPE_ID", "Retail108");
        paramMap.put("WEBSITE", "YOUR_PAYTM_WEBSITE");
        paramMap.put("TXN_AMOUNT", "" + paymentConfig.totalAmount);
        paramMap.put("REQUEST_TYPE", "DEFAULT");
        paramMap.put("THEME", "merchant");
        paramMap.put("MOBILE_NO", customerInfo.mobile);
        paramMap.put("EMAIL", customerInfo.email);
        paramMap.put("CHECKSUMHASH", checksumHash);
        paramMap.put("CALLBACK_URL", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId);
        PaytmOrder orderParams = new PaytmOrder(paramMap);
        paytmHandler.initialize(orderParams, null);

        // The SDK reports the outcome through this callback; only the transaction response goes on
        // to the server, and the other hooks show a toast or leave the screen.
        paytmHandler.startPaymentTransaction(ReviewOrderActivity.this, true, true, new PaytmPaymentTransactionCallback() {
            @SuppressLint("LongLogTag")
            @Override
            public void onBackPressedCancelTransaction() {
                // When the user backs out of payment, the app returns to MySocietyActivity on the
                // F&B module; CLEAR_TOP removes the screens stacked above it.
                Intent i = new Intent(ReviewOrderActivity.this, MySocietyActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("crmItemPosition", 0);
                i.putExtra("moduleName", "F&B");
                startActivity(i);
            }

            @Override
            public void networkNotAvailable() {
                DateTimeUtils.showToast(ReviewOrderActivity.this, getResources().getString(R.string.connection_error));
            }

            @Override
            public void onErrorLoadingWebPage(int i, String s, String s1) {
                DateTimeUtils.showToast(ReviewOrderActivity.this, s);
            }

            @SuppressLint("LongLogTag")
            @Override
            public void clientAuthenticationFailed(String s) {
                DateTimeUtils.showToast(ReviewOrderActivity.this, s);
            }

            @Override
            public void onTransactionResponse(Bundle bundle) {
                if (bundle != null) {
                    // Copies the gateway result fields from the Bundle into JSON so they can be
                    // posted as the body of the callback request.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("STATUS", bundle.getString("STATUS"));
                        jsonObject.put("BANKNAME", bundle.getString("BANKNAME"));
                        jsonObject.put("ORDERID", bundle.getString("ORDERID"));
                        jsonObject.put("TXNAMOUNT", bundle.getString("TXNAMOUNT"));
                        jsonObject.put("TXNDATE", bundle.getString("TXNDATE"));
                        jsonObject.put("MID", bundle.getString("MID"));
                        jsonObject.put("TXNID", bundle.getString("TXNID"));
                        jsonObject.put("RESPCODE", bundle.getString("RESPCODE"));
                        jsonObject.put("PAYMENTMODE", bundle.getString("PAYMENTMODE"));
                        jsonObject.put("BANKTXNID", bundle.getString("BANKTXNID"));
                        jsonObject.put("CURRENCY", bundle.getString("CURRENCY"));
                        jsonObject.put("GATEWAYNAME", bundle.getString("GATEWAYNAME"));
                        jsonObject.put("IS_CHECKSUM_VALID", bundle.getString("IS_CHECKSUM_VALID"));
                        jsonObject.put("RESPMSG", bundle.getString("RESPMSG"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        e.getMessage();
                    }
                    // Only TXN_SUCCESS and TXN_FAILURE are handled; any other status leaves the
                    // screen as it is.
                    if (bundle.getString("STATUS").equals("TXN_SUCCESS")) {
                        // Reuses the dialog created in onClick, which always runs earlier on this
                        // path; onResponse or onErrorResponse dismisses it when the callback post
                        // returns.
                        ReviewOrderActivity.this.progressDialog.show();
                        String paytmNetworkCallbackUrl = "https://www.residence-hub.example/paytm_network_callback.json?";
                        paytmNetworkCallbackUrl += "token=";
                        paytmNetworkCallbackUrl = paytmNetworkCallbackUrl + userPrefs.getToken();
                        ApiClient callbackClient = ApiClient.getInstance(ReviewOrderActivity.this);
                        callbackClient.sendRequest(TAG_CALLBACK, Request.Method.POST, paytmNetworkCallbackUrl, jsonObject, ReviewOrderActivity.this, ReviewOrderActivity.this);
                    } else if (bundle.getString("STATUS").equals("TXN_FAILURE")) {
                        // On failure the user must confirm the dialog, which then returns them to
                        // the F&B section of MySocietyActivity.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ReviewOrderActivity.this);
                        builder.setMessage("TRANSECTION FAILURE\n  # 256");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent i = new Intent(ReviewOrderActivity.this, MySocietyActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.putExtra("crmItemPosition", 0);
                                i.putExtra("moduleName", "F&B");
                                startActivity(i);
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                }
            }

            @Override
            public void someUIErrorOccurred(String s) {
                DateTimeUtils.showToast(ReviewOrderActivity.this, s);
            }
        });
    }

    /**
     * Builds the screen, starts the profile request, reads the F&B fee settings and, when the
     * Intent has extras, shows the cart and prices it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_order);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbarTitleTXT);
        toolbarTitle.setText(R.string.review_order);
        userPrefs = new AppPreferences(this);
        cartManager = DataStore.getInstance();
        itemsRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        contactNumberView = (TextView) findViewById(R.id.txtContactNumber);
        nameView = (TextView) findViewById(R.id.txtName);
        flatNoView = (TextView) findViewById(R.id.txtFlatNo);
        totalQuantityView = (TextView) findViewById(R.id.totalQuanties);
        subTotalView = (TextView) findViewById(R.id.txtSubTotalPrice);
        totalPriceView = (TextView) findViewById(R.id.txtTotalPrice);
        convenienceChargeView = (TextView) findViewById(R.id.mTxtConvenienceCharge);
        deliveryChargesView = (TextView) findViewById(R.id.txtDeliveryCharges);
        gstView = findViewById(R.id.txtGST);
        totalPricesView = (TextView) findViewById(R.id.totalPrices);
        TextView proceedForOrder = (TextView) findViewById(R.id.proceedForOreder);
        proceedLayout = (LinearLayout) findViewById(R.id.proceedLayout);
        proceedCard = (CardView) findViewById(R.id.cardViewProceed);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        itemsRecyclerView.setLayoutManager(manager);
        proceedLayout.setOnClickListener(this);
        // These watchers fire whenever updateCart or the code below writes the quantity or
        // subtotal text.
        totalQuantityView.addTextChangedListener(new ReviewVisibilityWatcher(this));
        subTotalView.addTextChangedListener(new ReviewTextWatcher(this));
        // The profile request only refreshes the displayed name; its reply matches the
        // id/spree_api_key branch of onResponse.
        if (app.network.NetworkUtils.isNetworkAvailable(ReviewOrderActivity.this)) {

            StringBuilder url = new StringBuilder();
            url.append("https://www.residence-hub.example/api/users/personal_info");
            url.append("?token=");
            url.append(userPrefs.getToken());

            apiClient = ApiClient.getInstance(ReviewOrderActivity.this);
            apiClient.sendRequest(TAG_MAIN, Request.Method.GET, url.toString(), null, ReviewOrderActivity.this, ReviewOrderActivity.this);
        } else {
            DateTimeUtils.showToast(ReviewOrderActivity.this, getResources().getString(R.string.internet_connection_error));
        }


        // The convenience-fee rule and the CCAvenue sub-account come from the F&B module settings,
        // and calculateTotals reads them later.
        QuadeRix moduleFee = FeatureFlags.getInstance().findModule(ModuleType.FNB);
        subAccountId = moduleFee.ccaSubAccount;
        convenienceChargeType = moduleFee.feeType;
        convenienceChargeValue = moduleFee.rate;


        // Without extras no adapter is set, restaurantInfo stays null and no totals are computed.
        if (getIntent().getExtras() != null) {
            itemCount = getIntent().getExtras().getInt("item_count");
            subTotalPrice = getIntent().getExtras().getDouble("total_price");
            restaurantInfo = getIntent().getExtras().getParcelable("data");
            flatNoView.setText(userPrefs.getSocietyName());
            nameView.setText(userPrefs.getFirstName() + " " + userPrefs.getLastName());
            contactNumberView.setText(userPrefs.getContactNumber());
            // The total shows the plain subtotal until calculateTotals, a few lines below,
            // replaces it with the grand total.
            totalPricesView.setText("" + subTotalPrice);
            gstView.setText("0");
            subTotalView.setText("" + subTotalPrice);
            totalQuantityView.setText("" + itemCount);
            float gstAmount = restaurantInfo.gst;
            minOrderAmount = restaurantInfo.minAmount;
            // The adapter is built on cartManager.selectedItems itself, so updateCart's changes to
            // that list appear after notifyDataSetChanged.
            cartAdapter = new MenuItemAdapter(this, cartManager.selectedItems, this);
            itemsRecyclerView.setAdapter(cartAdapter);
            calculateTotals();
        }
    }

    /**
     * This method handles updating and managing the cart data
     */

    public final void updateCart(CartMenuItem selectedItem, int position) {
        // Keeps the shared cart list in step with the row: an item not in the list is added, a
        // positive quantity keeps it at its index, and zero removes it; an empty list always gets
        // the item added.
        if (cartManager.selectedItems.size() > 0) {
            if (!cartManager.selectedItems.contains(selectedItem)) {
                cartManager.selectedItems.add(selectedItem);
            } else if (selectedItem.quantity != 0) {
                // The item came from this same index, so this puts the same object back in its
                // place.
                cartManager.selectedItems.set(position, selectedItem);
            } else {
                cartManager.selectedItems.remove(selectedItem);
            }

        } else {
            cartManager.selectedItems.add(selectedItem);
        }
        // The subtotal is recomputed from scratch, for example "120" × 2 plus "50" × 1 gives
        // 290.0; Double.valueOf throws NumberFormatException if a displayPrice is not numeric.
        subTotalPrice = 0;

        for (int i = 0; i < cartManager.selectedItems.size(); i++) {
            double quantity = cartManager.selectedItems.get(i).quantity;
            double price = Double.valueOf(cartManager.selectedItems.get(i).displayPrice);
            double totalItemPrice = price * quantity;
            subTotalPrice = subTotalPrice + totalItemPrice;
        }
        // Only the subtotal and count texts change here; the delivery, GST and grand-total views
        // are written only by calculateTotals.
        subTotalView.setText(String.valueOf(subTotalPrice));
        totalQuantityView.setText(String.valueOf(itemCount));
    }


    /**
     * Prices the cart from subTotalPrice and restaurantInfo. For example, subtotal 400, minimum
     * 500, delivery 30 and GST 5 give delivery 30, GST 20 and 450 before the fee. A fixed fee of
     * 10 then gives 460, and a 2 percent rate gives 9 and 459.
     */
    public void calculateTotals() {
        // The delivery charge applies only below the minimum order; a subtotal equal to the
        // minimum gets free delivery.
        if (subTotalPrice < minOrderAmount) {
            deliveryCharge = restaurantInfo.deliveryCharge;
        } else {
            deliveryCharge = 0.0;
        }
        gstAmount = (subTotalPrice * ((double) restaurantInfo.gst)) / 100;
        gstView.setText(String.valueOf(gstAmount));
        double totalWithTaxAndCharge = gstAmount + subTotalPrice + deliveryCharge;

        //conveniencecharge
        if (totalWithTaxAndCharge != 0) {
            // The percentage is taken on the taxed total including delivery, after conversion to
            // float, so the fee carries float precision.
            Float amount = Float.parseFloat(String.valueOf(totalWithTaxAndCharge));
            // A "fixed" type with a zero value falls through to the next branch, which also sees
            // zero and sets no fee.
            if (convenienceChargeType != null && convenienceChargeType.equals("fixed") && convenienceChargeValue != 0) {
                roundedConvenienceCharge = convenienceChargeValue;
                convenienceChargeView.setText("" + convenienceChargeValue);
            } else if (convenienceChargeValue != 0) {
                float remainderPart = amount * convenienceChargeValue / 100;
                roundedConvenienceCharge = remainderPart;
                convenienceChargeView.setText("" + remainderPart);
            } else {
                roundedConvenienceCharge = 0.0f;
                convenienceChargeView.setText("" + 0.0);
            }
        } else {
            convenienceChargeView.setText("" + 0.0);
        }

        // The same grand total goes to both total views.
        grandTotal = (subTotalPrice + gstAmount + deliveryCharge + roundedConvenienceCharge);
        totalPriceView.setText(String.valueOf("" + grandTotal));
        totalPricesView.setText(String.valueOf("" + grandTotal));
        deliveryChargesView.setText(String.valueOf("" + deliveryCharge));

    }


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
     * Every request on this screen shares this listener, so the reply's keys decide the step; the
     * branches are tested in order and a reply matching none is ignored.
     */
    @Override
    public void onResponse(Object response) {
        // Dismiss if any progress dialog is active
        JSONObject jsonObject = (JSONObject) response;

        // The dialog exists only after the proceed tap, hence the null check.
        if (progressDialog!=null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        Gson jsonParser = new Gson();

        try {
            // Profile reply: stores the name in preferences and refreshes the header.
            if (jsonObject.has("id") && jsonObject.has("spree_api_key")) {
                String firstName = jsonObject.getString("firstname");
                String lastName = jsonObject.getString("lastname");
                userPrefs.setFirstName(firstName);
                userPrefs.setLastName(lastName);
                nameView.setText(userPrefs.getFirstName() + " " + userPrefs.getLastName());

                // If response contains payment_mode, it is the created order
            } else if (jsonObject.has("payment_mode")) {
                // With org.json, getString on a JSON null returns the text "null", so this branch
                // means the order exists but is unpaid; it stores the order and asks which gateway
                // is active.
                if (jsonObject.getString("payment_mode").equals("null")) {
                    paymentConfig = jsonParser.fromJson(jsonObject.toString(), OrderDetails.class);
                    String url = "https://www.residence-hub.example/active_pg.json?";
                    url += "token=" + userPrefs.getToken();
                    ApiClient apiClient1 = ApiClient.getInstance(this);
                    apiClient1.sendRequest(TAG_MAIN, Request.Method.GET, url, null, this, this);

                } else {
                    // A paid reply opens the thank-you screen only when it carries a real gateway
                    // transaction id, and passes the whole JSON along.
                    if (jsonObject.has("pg_transaction_id") && !jsonObject.getString("pg_transaction_id").equals("null")) {
                        Intent intent = new Intent(ReviewOrderActivity.this, RestaurantThankUBookingActivity.class);
                        intent.putExtra("data", jsonObject.toString());
                        intent.putExtra("from", 1);
                        startActivity(intent);
                    }
                }
            } else if (jsonObject.has("CHECKSUMHASH")) {
                checksumHash = jsonObject.getString("CHECKSUMHASH");
                startPaytmTransaction();
            } else if (jsonObject.has("pg")) {
                Random random = new Random();
                orderRandomNumber = random.nextInt(1000);
                orderId = paymentConfig.id + "-foodorder-" + orderRandomNumber;
                if (jsonObject.getString("pg").equals("ccavenue")) {
                    startCcAvenuePayment();
                } else {
                    startPaytmChecksumRequest();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures of any request on this screen end here; the open dialog is closed and
     * NetworkUtils.handleVolleyError reports the error.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        app.network.NetworkUtils.handleVolleyError(ReviewOrderActivity.this, error);
    }

    /**
     * Builds the order as {"food_order": {restaurant_id, user_society_id, requests,
     * items_attributes: [{menu_id, quantity}]}} from the current cart and posts it; the reply goes
     * to the payment_mode branch of onResponse.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.proceedLayout:
                JSONObject orderJson = new JSONObject();

                // With an empty cart the body stays an empty JSON object, but the request is still
                // sent.
                if (cartManager.selectedItems.size() != 0) {
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    try {
                        jsonObject.put("restaurant_id", restaurantInfo.restaurantId);
                        jsonObject.put("user_society_id", userPrefs.getUserSocietyId());
                        jsonObject.put("requests", ""); // No special requests are sent.
                        int arraySize = cartManager.selectedItems.size();
                        // Each cart entry becomes one items_attributes element; rows removed at
                        // zero quantity are already out of the list.
                        for (int i = 0; i < cartManager.selectedItems.size(); i++) {
                            JSONObject itemJson = new JSONObject();
                            itemJson.put("menu_id", cartManager.selectedItems.get(i).menuItemId);
                            itemJson.put("quantity", cartManager.selectedItems.get(i).quantity);
                            jsonArray.put(itemJson);
                        }
                        jsonObject.put("items_attributes", jsonArray);
                        orderJson.put("food_order", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The progress dialog is stored in the field so that onResponse, onErrorResponse
                // and the Paytm success path can reach it.
                if (app.network.NetworkUtils.isNetworkAvailable(ReviewOrderActivity.this)) {
                    //showing the dialog
                    progressDialog = ProgressDialog.show(ReviewOrderActivity.this, "", "Please Wait...", false);
                    StringBuilder url = new StringBuilder();
                    url.append("https://www.residence-hub.example/food_orders.json?");
                    url.append("token=");
                    url.append(userPrefs.getToken());
                    //posting the food order
                    ApiClient apiClient = ApiClient.getInstance(this);
                    apiClient.sendRequest(TAG_MAIN, Request.Method.POST, url.toString(), orderJson, this, this);
                } else {
                    DateTimeUtils.showToast(ReviewOrderActivity.this, getResources().getString(R.string.internet_connection_error));
                }
                break;
        }
    }
}
