/*
 * Lets a resident choose how to pay for a facility slot booking, posts the booking, and runs
 * online payment either through WebViewActivity or through the Paytm SDK. onCreate reads the
 * booking details and the allowed payment types from intent extras and shows the matching options.
 * The submit click calls bookFacility, which builds the JSON body and hands it to postBooking.
 * Every network call answers into the single onResponse, which routes by the tag of the last
 * request and by the keys in the reply: a created booking leads to startPayment, a checksum reply
 * leads to startPaytmPayment, and a payment or cancellation update leads to openMySociety. The
 * networkRequest field is shared by all calls and each call overwrites it, so the tag onResponse
 * reads is always that of the most recently sent request.
 */
package com.lorvarel.godrej_properties.ResidentUser.Facility.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvarel.godrej_properties.CommonFiles.CCAvenueUtility.activity.WebViewActivity;
import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;

import app.data.DataStore;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import app.core.FeatureFlags;
import app.core.MenuPermissions;
import app.core.ModuleType;
import app.core.PaymentGateway;
import app.booking.facility.FacilityBooking;
import app.model.user.UserProfile;

import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own Volley success and error listener, radio listener and click listener, so
 * every reply and tap lands in the methods below.
 */
public class FacilityPaymentMethodActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Attendee counts from the intent extras; only the nonzero ones are sent in
     * booked_members_attributes.
     */
    public int adultMemberCount, childMemberCount, adultNonMemberCount, childNonMemberCount, adultGuestCount, childGuestCount, adultTenantCount, childTenantCount;
    public float adultTotalAmount, childTotalAmount;
    /**
     * priceForward is what gets booked and displayed: it is sent as amount_full and shown in
     * paymentAmountText.
     */
    public double totalPayment, priceForward;
    /**
     * Intent flags that decide which payment layouts stay visible; they are applied after typePay
     * in onCreate, so they have the last word.
     */
    public boolean prepaid, postpaid, payOnFacility;

    /**
     * Reassigned before every request; onResponse reads networkRequest.request's tag to tell which
     * call a reply belongs to.
     */
    public ApiClient networkRequest;
    public ProgressDialog progressDialog;
    /**
     * Filled from the server's checksum reply and passed into the Paytm order.
     */
    public String checksumHash;

    public TextView paymentAmountText, submitText;
    public Random random;
    public RadioGroup radioGroup;
    public RadioButton payOnlineRadio, payOnFacilityRadio, payLaterRadio;

    public LinearLayout payOnlineLayout, payOnFacilityLayout, payLaterLayout;


    public UserProfile customer;
    public int orderSeed = 0;
    /**
     * Built by Gson from the booking-creation reply; its bookingId and amountFull feed
     * startPayment, startPaytmPayment and markBookingCancelled.
     */
    public FacilityBooking facilityBooking;
    public String orderId;
    public String requestUrl;
    public DataStore appConfig;
    public AppPreferences userSession;
    public PaytmPGService paytmManager = null;
    public int slotId, facilityId;
    /**
     * cmsUrl is set at the end of onCreate from the CMS module's ccaSubAccount and is sent as
     * sub_account_id.
     */
    public String bookPurpose, cmsUrl, facType = null;
    public String typePay = "";
    public String startDate = null;


    /**
     * Makes an order id for the created booking and starts the gateway selected by comparing
     * MenuPermissions.userType with PaymentGateway.ccavenue.
     */
    public final void startPayment() {
        // nextInt(1000) gives 0 to 999, so bookingId 57 with seed 312 gives the order id
        // 57-fcbooking-312. The suffix gives repeat attempts on the same booking a different order
        // id in all but one case in a thousand.
        orderSeed = random.nextInt(1000);
        customer = appConfig.profiles.get(0);
        orderId = facilityBooking.bookingId + "-fcbooking-" + orderSeed;

        if (MenuPermissions.userType.equals(PaymentGateway.ccavenue)) {

            // This branch hands everything to WebViewActivity through extras and starts it; no
            // reply for this path comes back to onResponse.
            Intent intent = new Intent(FacilityPaymentMethodActivity.this, WebViewActivity.class);

            intent.putExtra("from", "FACILITY");
            intent.putExtra("id", facilityBooking.bookingId);
            intent.putExtra("access_code", getResources().getString(R.string.ccavenue_access_code).toString().trim());
            intent.putExtra("merchant_id", getResources().getString(R.string.ccavenue_merchant_id).toString().trim());
            intent.putExtra("order_id", orderId.toString().trim());
            intent.putExtra("currency", getResources().getString(R.string.ccavenue_currency).toString().trim());
            // The amount is facilityBooking.amountFull from the server reply, not the locally held
            // priceForward.
            intent.putExtra("amount", String.valueOf(facilityBooking.amountFull).trim());
            intent.putExtra("redirect_url", "https://society.example/ccavenue_network_callback".toString().trim());
            intent.putExtra("cancel_url", "https://society.example/ccavenue_network_callback".toString().trim());
            intent.putExtra("rsa_key_url", "https://chat.society.example/ccavenue/GetRSA.php".toString().trim());
            // A null cmsUrl is sent as an empty sub account.
            intent.putExtra("sub_account_id", (cmsUrl == null ? "" : cmsUrl).toString().trim());

            startActivity(intent);

        } else {
            // The non-ccavenue branch draws a new seed and rebuilds orderId. startPaytmPayment
            // later reads the same field, so the checksum request and the Paytm order carry the
            // same id.
            orderSeed = new Random().nextInt(1000);
            customer = appConfig.profiles.get(0);
            orderId = facilityBooking.bookingId + "-fcbooking-" + orderSeed;
            // These query values are repeated one for one in paramMap in startPaytmPayment, so a
            // change here must be mirrored there for the returned checksum to match the order.
            requestUrl = "https://www.society.example/api/generate_checksum?"
                    + "ORDER_ID=" + orderId
                    + "&MID=" + "YOUR_PAYTM_MERCHANT_ID"
                    + "&CUST_ID=" + customer.id
                    + "&CHANNEL_ID=" + "WAP"
                    + "&INDUSTRY_TYPE_ID=" + "Retail108"
                    + "&WEBSITE=" + "YOUR_PAYTM_WEBSITE"
                    + "&TXN_AMOUNT=" + facilityBooking.amountFull
                    + "&REQUEST_TYPE=" + "DEFAULT"
                    + "&THEME=" + "merchant"
                    + "&MOBILE_NO=" + customer.mobile
                    + "&EMAIL=" + customer.email
                    + "&CALLBACK_URL=https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId
                    + "&token=";
            // The query ends with "&token=", so the session token is appended as that parameter's
            // value.
            requestUrl = requestUrl + userSession.getToken();
            if (app.network.NetworkUtils.isNetworkAvailable(FacilityPaymentMethodActivity.this)) {
                String getUrl = requestUrl;
                networkRequest = ApiClient.get(this);
                // Sent with POST_REQUEST_TAG, so onResponse falls through to its key checks, and
                // the CHECKSUMHASH branch picks up the reply.
                networkRequest.request("POST_REQUEST_TAG", Request.Method.POST, getUrl, null, this, this);
            } else {
                // When offline only a toast is shown and no request is sent.
                DateTimeUtils.showToast(FacilityPaymentMethodActivity.this, getResources().getString(R.string.internet_connection_error));
            }
        }
    }

    /**
     * POSTs the booking built by bookFacility; the reply reaches onResponse under POST_REQUEST_TAG
     * and is recognised by its payment_status and booked_members keys.
     */
    public void postBooking(JSONObject loginRequestObj) {

        if (app.network.NetworkUtils.isNetworkAvailable(FacilityPaymentMethodActivity.this)) {
            String bookingRequestUrl = "https://www.society.example/crm/facility_bookings.json?token=";
            String postUrl = bookingRequestUrl + userSession.getToken();
            networkRequest = ApiClient.get(FacilityPaymentMethodActivity.this);
            networkRequest.request("POST_REQUEST_TAG", Request.Method.POST, postUrl, loginRequestObj, this, this);
        } else {
            // onClick detached the submit listener before booking, so the offline path attaches it
            // again; without this the button would stay unresponsive.
            submitText.setOnClickListener(this);
            DateTimeUtils.showToast(FacilityPaymentMethodActivity.this, getResources().getString(R.string.internet_connection_error));

        }
    }

    /**
     * Builds {"facility_booking": {...}} from the fields read in onCreate plus the chosen payment
     * method, then posts it.
     */
    public final void bookFacility(String paymentMethod) {
        JSONObject finalRequestObj = new JSONObject();

        JSONObject requestObj = new JSONObject();
        try {
            requestObj.put("society_id", userSession.getSocietyId());
            requestObj.put("user_society_id", userSession.getUserSocietyId());
            // The same priceForward value goes out under both amount_full and priceForward.
            requestObj.put("amount_full", priceForward);
            requestObj.put("priceForward", priceForward);
            // Start and end times are left empty because the booking is made by slot: book_by is
            // "slot" and book_by_id is slotId.
            requestObj.put("start_hour", "");
            requestObj.put("start_minute", "");
            requestObj.put("end_hour", "");
            requestObj.put("end_minute", "");
            requestObj.put("book_by_id", slotId);
            requestObj.put("book_by", "slot");
            requestObj.put("facility_id", facilityId);
            requestObj.put("book_purpose", bookPurpose);
            // For online payment paymentMethod is null, and Android's JSONObject.put with a null
            // value removes the key, so online bookings carry no payment_method. A null
            // bookPurpose, facType or startDate is dropped the same way.
            requestObj.put("payment_method", paymentMethod);
            requestObj.put("fac_type", facType);
            requestObj.put("startdate", startDate);

            JSONArray bookedMembersAttr = new JSONArray();

            // Each nonzero count adds one {oftype, total} entry in a fixed order. For example,
            // adultMemberCount 2 and childGuestCount 1 give
            // [{"oftype":"adult_member","total":2},{"oftype":"child_guest","total":1}], and
            // all-zero counts give an empty array.
            if (adultMemberCount != 0) {
                JSONObject memberJson = new JSONObject();
                memberJson.put("oftype", "adult_member");
                memberJson.put("total", adultMemberCount);
                bookedMembersAttr.put(memberJson);
            }
            if (childMemberCount != 0) {
                JSONObject memberJson = new JSONObject();
                memberJson.put("oftype", "child_member");
                memberJson.put("total", childMemberCount);
                bookedMembersAttr.put(memberJson);
            }
            if (adultNonMemberCount != 0) {
                JSONObject memberJson = new JSONObject();
                memberJson.put("oftype", "adult_non_member");
                memberJson.put("total", adultNonMemberCount);
                bookedMembersAttr.put(memberJson);
            }
            if (childNonMemberCount != 0) {
                JSONObject memberJson = new JSONObject();
                memberJson.put("oftype", "child_non_member");
                memberJson.put("total", childNonMemberCount);
                bookedMembersAttr.put(memberJson);
            }
            if (adultGuestCount != 0) {
                JSONObject memberJson = new JSONObject();
                memberJson.put("oftype", "adult_guest");
                memberJson.put("total", adultGuestCount);
                bookedMembersAttr.put(memberJson);
            }
            if (childGuestCount != 0) {
                JSONObject memberJson = new JSONObject();
                memberJson.put("oftype", "child_guest");
                memberJson.put("total", childGuestCount);
                bookedMembersAttr.put(memberJson);
            }
            if (adultTenantCount != 0) {
                JSONObject memberJson = new JSONObject();
                memberJson.put("oftype", "adult_tenant");
                memberJson.put("total", adultTenantCount);
                bookedMembersAttr.put(memberJson);
            }
            if (childTenantCount != 0) {
                JSONObject memberJson = new JSONObject();
                memberJson.put("oftype", "child_tenant");
                memberJson.put("total", childTenantCount);
                bookedMembersAttr.put(memberJson);
            }
            requestObj.put("booked_members_attributes", bookedMembersAttr);
            finalRequestObj.put("facility_booking", requestObj);
            finalRequestObj.toString();
            postBooking(finalRequestObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The single success handler for the booking POST, the checksum POST, the payment callback
     * POST and the cancellation PUT.
     */
    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        try {
            ("" + jsonObject).toString();
            // Closes the dialog opened by the payment-success callback or by markBookingCancelled.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            Gson gson = new Gson();

            // The tag of the last request tells which call this response belongs to
            if (networkRequest.request.getTag().toString().equals("PAYMENT_SUCCESS") || networkRequest.request.getTag().toString().equals("PUT_REQUEST")) {
                // The payment callback and the cancellation update both end by leaving for the
                // society screen.
                openMySociety();
            } else {
                // A booking-creation reply is recognised by payment_status and booked_members
                // together.
                if (jsonObject.has("payment_status") && jsonObject.has("booked_members")) {
                    // No gateway is needed when the method is pay_on_facility or postpaid, the
                    // type is Request, or amount_full is 0. For example, a booking returning
                    // amount_full 0 skips payment even if Pay Online was chosen. If any key
                    // checked here is missing, getString throws and the catch ends handling.
                    if (jsonObject.getString("payment_method").equals("pay_on_facility") ||
                            jsonObject.getString("payment_method").equals("postpaid") || jsonObject.getString("fac_type").equals("Request") ||
                            jsonObject.getInt("amount_full") == 0) {
                        DateTimeUtils.showToast(FacilityPaymentMethodActivity.this, "Facility Created successfully.");
                        openMySociety();
                    } else {
                        // The reply is mapped into FacilityBooking so that startPayment has a
                        // bookingId and amountFull to work with.
                        facilityBooking = gson.fromJson(jsonObject.toString(), FacilityBooking.class);
                        startPayment();
                    }
                } else if (jsonObject.has("CHECKSUMHASH")) {
                    // The reply to the checksum request in startPayment; its hash goes straight
                    // into the Paytm order.
                    checksumHash = jsonObject.getString("CHECKSUMHASH");
                    startPaytmPayment();
                } else if (jsonObject.has("payment_method")) {
                    if (jsonObject.getString("payment_method") != null) {
                        // Any other reply with a payment_method other than "NA" leaves for the
                        // society screen.
                        if (!jsonObject.getString("payment_method").equals("NA"))
                            openMySociety();
                    }
                }
            }

        } catch (JSONException e) {
            // A JSONException ends handling with no message and no navigation.
            e.getMessage();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        submitText.setOnClickListener(this);
        app.network.NetworkUtils.handleVolleyError(this, error);
    }

    public final void openMySociety() {
        Intent intents = new Intent(FacilityPaymentMethodActivity.this, MySocietyActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing MySocietyActivity in the task is brought
        // forward and the activities above it, this one included, are closed.
        intents.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Fixed position extras and the module name "My Club" are passed for MySocietyActivity to
        // read.
        intents.putExtra("crmItemPosition", 0);
        intents.putExtra("crmItemPosition_child", 1);
        intents.putExtra("moduleName", "My Club");
        startActivity(intents);

    }

    public void startPaytmPayment() {

        // Uses the SDK's production service; the order must be set through initialize before
        // startPaymentTransaction.
        paytmManager = PaytmPGService.getProductionService();
        HashMap<String, String> paramMap = new HashMap<>();
        // orderId is the value startPayment set when it requested the checksum.
        paramMap.put("ORDER_ID", new StringBuilder("").append(orderId).toString());
        paramMap.put("MID", "YOUR_PAYTM_MERCHANT_ID");
        paramMap.put("CUST_ID", "" + customer.id);
        paramMap.put("CHANNEL_ID", "WAP");
        paramMap.put("INDUSTRY_TYPE_ID", "Retail108");
        paramMap.put("WEBSITE", "YOUR_PAYTM_WEBSITE");
        paramMap.put("TXN_AMOUNT", "" + facilityBooking.amountFull);
        paramMap.put("REQUEST_TYPE", "DEFAULT");
        paramMap.put("THEME", "merchant");
        paramMap.put("MOBILE_NO", customer.mobile);
        paramMap.put("EMAIL", customer.email);
        // The server-computed hash for the values above; it must come from the reply to the
        // matching request.
        paramMap.put("CHECKSUMHASH", checksumHash);
        paramMap.put("CALLBACK_URL", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId);
        ("" + paramMap).toString();
        PaytmOrder paytmOrder = new PaytmOrder(paramMap);
        paytmManager.initialize(paytmOrder, null);
        paytmManager.startPaymentTransaction(FacilityPaymentMethodActivity.this, true, true, new PaytmPaymentTransactionCallback() {
            @SuppressLint("LongLogTag")
            @Override
            public void onBackPressedCancelTransaction() {
                // Backing out of the payment screen marks the booking cancelled on the server
                // through a PUT whose reply returns to onResponse.
                FacilityPaymentMethodActivity.this.markBookingCancelled();
            }

            @Override
            public void networkNotAvailable() {
                DateTimeUtils.showToast(FacilityPaymentMethodActivity.this, getResources().getString(R.string.connection_error));
            }

            @Override
            public void onErrorLoadingWebPage(int i, String s, String s1) {
                DateTimeUtils.showToast(FacilityPaymentMethodActivity.this, s);
            }

            @SuppressLint("LongLogTag")
            @Override
            public void clientAuthenticationFailed(String s) {
                DateTimeUtils.showToast(FacilityPaymentMethodActivity.this, s);
            }

            @Override
            public void onTransactionResponse(Bundle inResponse) {
                ("" + inResponse + "").toString();
                // Copies the SDK result Bundle into JSON for the server callback. Bundle.getString
                // returns null for an absent key, and put with null drops it, so missing fields
                // are simply left out.
                if (inResponse != null) {
                    JSONObject orderObj = new JSONObject();
                    try {
                        orderObj.put("STATUS", inResponse.getString("STATUS"));
                        orderObj.put("BANKNAME", inResponse.getString("BANKNAME"));
                        orderObj.put("ORDERID", inResponse.getString("ORDERID"));
                        orderObj.put("TXNAMOUNT", inResponse.getString("TXNAMOUNT"));
                        orderObj.put("TXNDATE", inResponse.getString("TXNDATE"));
                        orderObj.put("MID", inResponse.getString("MID"));
                        orderObj.put("TXNID", inResponse.getString("TXNID"));
                        orderObj.put("RESPCODE", inResponse.getString("RESPCODE"));
                        orderObj.put("PAYMENTMODE", inResponse.getString("PAYMENTMODE"));
                        orderObj.put("BANKTXNID", inResponse.getString("BANKTXNID"));
                        orderObj.put("CURRENCY", inResponse.getString("CURRENCY"));
                        orderObj.put("GATEWAYNAME", inResponse.getString("GATEWAYNAME"));
                        orderObj.put("IS_CHECKSUM_VALID", inResponse.getString("IS_CHECKSUM_VALID"));
                        orderObj.put("RESPMSG", inResponse.getString("RESPMSG"));

                        ("" + orderObj + "").toString();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        e.getMessage();
                    }
                    // On TXN_SUCCESS the result is posted with the PAYMENT_SUCCESS tag, and
                    // onResponse then opens the society screen.
                    if (inResponse.getString("STATUS").equals("TXN_SUCCESS")) {
                        progressDialog = ProgressDialog.show(FacilityPaymentMethodActivity.this, "", "Please Wait...", false);
                        String postUrl = "https://www.society.example/paytm_network_callback.json?" + "token=";
                        String callBackUrl = postUrl + userSession.getToken();
                        networkRequest = ApiClient.get(FacilityPaymentMethodActivity.this);
                        networkRequest.request("PAYMENT_SUCCESS", Request.Method.POST, callBackUrl, orderObj, FacilityPaymentMethodActivity.this, FacilityPaymentMethodActivity.this);

                    } else if (inResponse.getString("STATUS").equals("TXN_FAILURE")) {
                        // On TXN_FAILURE an alert is shown and its OK button leads to the society
                        // screen; any other STATUS leaves the screen as it is.
                        AlertDialog.Builder builder = new AlertDialog.Builder(FacilityPaymentMethodActivity.this);
                        builder.setMessage("TRANSECTION FAILURE" + "\n" +
                                "  # 256");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                openMySociety();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();

                    }
                }

            }

            @Override
            public void someUIErrorOccurred(String s) {
                // Any SDK UI error is shown only as a toast.
                DateTimeUtils.showToast(FacilityPaymentMethodActivity.this, s);
            }
        });
    }

    /**
     * Sends a PUT for facilityBooking.bookingId with pg_state FAILED and current_status Cancelled.
     * The PUT_REQUEST tag makes onResponse go to the society screen once it succeeds.
     */
    public void markBookingCancelled() {
        JSONObject roomBookingObj = new JSONObject();
        JSONObject jsonObject = new JSONObject();

        try {
            roomBookingObj.put("pg_state", "FAILED");
            roomBookingObj.put("current_status", "Cancelled");
            jsonObject.put("facility_booking", roomBookingObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When offline no update is sent and the user stays here with only a toast.
        if (app.network.NetworkUtils.isNetworkAvailable(FacilityPaymentMethodActivity.this)) {
            progressDialog = ProgressDialog.show(FacilityPaymentMethodActivity.this, "", "Please Wait...", false);
            String putUrl = "https://society.example/crm/" + "admin/facility_bookings/" + facilityBooking.bookingId + ".json?" + "token=";
            String postUrl = putUrl + userSession.getToken();
            ("" + jsonObject).toString();
            networkRequest = ApiClient.get(FacilityPaymentMethodActivity.this);
            networkRequest.request("PUT_REQUEST", Request.Method.PUT, postUrl, jsonObject, this, this);
        } else {
            DateTimeUtils.showToast(FacilityPaymentMethodActivity.this, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Binds the views and listeners, then reads the booking from the extras and sets which payment
     * options show. cmsUrl is loaded last, whether or not extras were passed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facility_payment_method);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);
        TextView toolbarTitle = findViewById(R.id.toolbarTitleTXT);
        toolbarTitle.setText("Payment Methods");

        random = new Random();
        userSession = new AppPreferences(FacilityPaymentMethodActivity.this);
        appConfig = DataStore.getInstance();

        paymentAmountText = findViewById(R.id.txtPayment);
        submitText = findViewById(R.id.txtSubmit);
        radioGroup = findViewById(R.id.radioGroup);

        payOnlineRadio = findViewById(R.id.radio0);
        payOnFacilityRadio = findViewById(R.id.radio1);
        payLaterRadio = findViewById(R.id.radio2);

        payOnlineLayout = findViewById(R.id.pay_online_layout);
        payOnFacilityLayout = findViewById(R.id.pay_on_facility_layout);
        payLaterLayout = findViewById(R.id.pay_later_layout);

        submitText.setOnClickListener(this);
        payOnlineRadio.setOnCheckedChangeListener(this);
        radioGroup.setOnCheckedChangeListener(this);

        // Without extras the fields keep their defaults and all three layouts keep their
        // layout-file visibility.
        if (getIntent().getExtras() != null) {
            // Each default is the field's current value, so a missing extra leaves 0, 0.0 or
            // false.
            adultMemberCount = getIntent().getIntExtra("adult_member_count", adultMemberCount);
            childMemberCount = getIntent().getIntExtra("child_member_count", childMemberCount);
            adultNonMemberCount = getIntent().getIntExtra("adult_non_member_count", adultNonMemberCount);
            childNonMemberCount = getIntent().getIntExtra("child_non_member_count", childNonMemberCount);
            adultGuestCount = getIntent().getIntExtra("adult_guest_count", adultGuestCount);
            childGuestCount = getIntent().getIntExtra("child_guest_count", childGuestCount);
            adultTenantCount = getIntent().getIntExtra("adult_tenant_count", adultTenantCount);
            childTenantCount = getIntent().getIntExtra("child_tenant_count", childTenantCount);
            adultTotalAmount = getIntent().getFloatExtra("adultTotalAmount", adultTotalAmount);
            childTotalAmount = getIntent().getFloatExtra("childTotalAmount", childTotalAmount);
            totalPayment = getIntent().getDoubleExtra("totalPayment", totalPayment);
            priceForward = getIntent().getDoubleExtra("priceForward", priceForward);
            prepaid = getIntent().getBooleanExtra("prepaid", prepaid);
            postpaid = getIntent().getBooleanExtra("postpaid", postpaid);
            payOnFacility = getIntent().getBooleanExtra("payonfacility", payOnFacility);
            slotId = getIntent().getIntExtra("slotId", slotId);
            facilityId = getIntent().getIntExtra("facility_id", facilityId);
            bookPurpose = getIntent().getStringExtra("book_purpose");
            facType = getIntent().getStringExtra("fac_type");
            typePay = getIntent().getStringExtra("typePay");
            startDate = getIntent().getStringExtra("startdate");

            // typePay preselects one radio and shows only its layout. An empty string shows all
            // three layouts with nothing selected.
            if (typePay.equals("")) {
                payLaterLayout.setVisibility(View.VISIBLE);
                payOnFacilityLayout.setVisibility(View.VISIBLE);
                payOnlineLayout.setVisibility(View.VISIBLE);
            } else if (typePay.equals("postpaid")) {
                payLaterRadio.setChecked(true);
                payLaterLayout.setVisibility(View.VISIBLE);
                payOnFacilityLayout.setVisibility(View.GONE);
                payOnlineLayout.setVisibility(View.GONE);
            } else if (typePay.equals("pay_on_facility")) {
                payOnFacilityRadio.setChecked(true);
                payLaterLayout.setVisibility(View.GONE);
                payOnFacilityLayout.setVisibility(View.VISIBLE);
                payOnlineLayout.setVisibility(View.GONE);
            } else if (typePay.equals("prepaid")) {
                payOnlineRadio.setChecked(true);
                payLaterLayout.setVisibility(View.GONE);
                payOnFacilityLayout.setVisibility(View.GONE);
                payOnlineLayout.setVisibility(View.VISIBLE);
            }

            // These flags run after the typePay block and override its visibility. For example,
            // typePay "postpaid" with prepaid true still shows the online layout, even though the
            // Pay Later radio is the one checked.
            if (prepaid) {
                payOnlineLayout.setVisibility(View.VISIBLE);
            } else {
                payOnlineLayout.setVisibility(View.GONE);
            }

            if (postpaid) {
                payLaterLayout.setVisibility(View.VISIBLE);
            } else {
                payLaterLayout.setVisibility(View.GONE);
            }

            if (payOnFacility) {
                payOnFacilityLayout.setVisibility(View.VISIBLE);
            } else {
                payOnFacilityLayout.setVisibility(View.GONE);
            }
            TextView textView = paymentAmountText;
            // Shows the rupees_symbol string, a space, then priceForward as a double; 250 displays
            // as 250.0.
            textView.setText(new StringBuilder().append(getString(R.string.rupees_symbol)).append(" ").append(priceForward).toString());

        }
        FeatureFlags featureFlags = FeatureFlags.getInstance();
        // findModule is queried for the CMS module, and its ccaSubAccount becomes cmsUrl.
        cmsUrl = featureFlags.findModule(ModuleType.CMS).ccaSubAccount;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Marks the chosen option: its layout gets the payment_method_selected drawable and the other
     * two get the accent colour.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.radio0:
                if (checked) {
                    payOnlineLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.payment_method_selected));
                    payOnFacilityLayout.setBackgroundColor(getResources().getColor(R.color.accent));
                    payLaterLayout.setBackgroundColor(getResources().getColor(R.color.accent));

                    // Unchecking the other two keeps at most one radio checked, which onClick
                    // relies on when it picks the method.
                    payOnFacilityRadio.setChecked(false);
                    payLaterRadio.setChecked(false);
                }
                break;
            case R.id.radio1:
                if (checked) {
                    payOnFacilityLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.payment_method_selected));
                    payOnlineLayout.setBackgroundColor(getResources().getColor(R.color.accent));
                    payLaterLayout.setBackgroundColor(getResources().getColor(R.color.accent));

                    payOnlineRadio.setChecked(false);
                    payLaterRadio.setChecked(false);
                }
                break;
            case R.id.radio2:
                if (checked) {
                    payLaterLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.payment_method_selected));
                    payOnlineLayout.setBackgroundColor(getResources().getColor(R.color.accent));
                    payOnFacilityLayout.setBackgroundColor(getResources().getColor(R.color.accent));

                    payOnlineRadio.setChecked(false);
                    payOnFacilityRadio.setChecked(false);
                }
                break;
        }
    }

    /**
     * Checks the radios in order (online, on facility, later) and removes the submit listener
     * before booking. This blocks repeat taps until onErrorResponse or the offline path in
     * postBooking attaches it again.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.txtSubmit) {
            if (payOnlineRadio.isChecked()) {
                submitText.setOnClickListener(null);
                // A null method means online payment; bookFacility then sends no payment_method
                // key.
                bookFacility(null);
            } else if (payOnFacilityRadio.isChecked()) {
                submitText.setOnClickListener(null);
                bookFacility("pay_on_facility");
            } else if (payLaterRadio.isChecked()) {
                submitText.setOnClickListener(null);
                bookFacility("postpaid");
            } else {
                // With no radio checked nothing is sent and the listener stays attached.
                DateTimeUtils.showToast(FacilityPaymentMethodActivity.this, "Select payment type");
            }
        }
    }
}
