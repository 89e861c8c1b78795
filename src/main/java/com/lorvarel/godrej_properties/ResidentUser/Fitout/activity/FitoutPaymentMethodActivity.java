/*
 * Final step of creating a fitout request: the category, description, start date, society ids and
 * amount arrive as intent extras, the amount is displayed, and submitting POSTs a new
 * fitout_request. onClick sets paymentMode, and onResponse reads it, so a response is only handled
 * after a submit. A reply that looks like a fitout either opens WebViewActivity with payment
 * gateway parameters when paymentMode is "pay_online", or returns RESULT_OK with "result" = "YES"
 * to the caller and finishes. subAccountId is read from FeatureFlags once, at creation.
 */
package com.lorvarel.godrej_properties.ResidentUser.Fitout.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvarel.godrej_properties.CommonFiles.CCAvenueUtility.activity.WebViewActivity;
import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.Facility.activity.CreateFacilityActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;
import com.google.gson.Gson;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.data.DataStore;
import app.ui.util.DateTimeUtils;
import app.core.FeatureFlags;
import app.core.ModuleType;
import app.model.user.UserProfile;
import fitout.FitoutRequest;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class FitoutPaymentMethodActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Used only as the Volley request tag; its text is CreateFacilityActivity's simple name.
     */
    public static final String TAG = CreateFacilityActivity.class.getSimpleName();

    public ApiClient requestManager;
    public AppPreferences sessionManager;
    public ProgressDialog progressDialog;
    public RadioButton payOnlineRadio, paySiteRadio;
    public DataStore configManager;
    public TextView submitButton, paymentLabel;
    public String fitoutCategoryId;
    public Random random;
    /**
     * Built per online response as the fitout id, "-fitout-", and a random suffix between 0 and
     * 999.
     */
    public String orderId;
    public String societyId;
    public String userSocietyId;
    public int orderSuffix = 0;
    /**
     * paymentMode holds "pay_at_site" or "pay_online"; onResponse reads it after a submit has set
     * it.
     */
    public String description, paymentMode, startDate, amount, subAccountId;
    public RadioGroup paymentOptionGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fitout_payment_method);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        TextView header = findViewById(R.id.toolbarTitleTXT);
        header.setText("Fitout Payment");

        random = new Random();
        sessionManager = new AppPreferences(this);
        configManager = DataStore.getInstance();

        paymentLabel = findViewById(R.id.txtPayment);
        submitButton = findViewById(R.id.txtSubmit);
        paymentOptionGroup = findViewById(R.id.radioGroup);
        payOnlineRadio = findViewById(R.id.radio0);
        paySiteRadio = findViewById(R.id.radio1);
        LinearLayout payOnlineLL = findViewById(R.id.pay_online_layout);
        LinearLayout paySiteLl = findViewById(R.id.pay_at_site_layout);

        payOnlineRadio.setOnCheckedChangeListener(this);
        paySiteRadio.setOnCheckedChangeListener(this);
        paymentOptionGroup.setOnCheckedChangeListener(this);

        submitButton.setOnClickListener(this);

        // Every extra is read as a String and sent back unchanged in the request; the amount is
        // shown after the rupee symbol resource, e.g. "500" becomes "<symbol> 500".
        if (getIntent().getExtras() != null) {
            fitoutCategoryId = getIntent().getExtras().getString("fitout_category_id");
            description = getIntent().getExtras().getString("description");
            startDate = getIntent().getExtras().getString("start_date");
            societyId = getIntent().getExtras().getString("society_id");
            userSocietyId = getIntent().getExtras().getString("user_society_id");
            amount = getIntent().getExtras().getString("amount");

            paymentLabel.setText(getString(R.string.rupees_symbol) +" "+ amount);
        }

        // Looks up the FITOUTS module's gateway sub-account once; it is added to the payment
        // intent only if it is non-empty.
        subAccountId = FeatureFlags.getInstance().findModule(ModuleType.FITOUTS).ccaSubAccount;
    }

    /**
     * Intentionally empty: the chosen option is read with isChecked when the submit button is
     * clicked.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }
    /**
     * When radio1 becomes checked, payOnlineRadio is unchecked so that only one payment option
     * stays selected.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        int i = view.getId();
        if (i == R.id.radio1) {
            if (checked) {
                payOnlineRadio.setChecked(false);
            }
        }
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtSubmit) {
            // A request is sent only when pay-at-site is checked; in every other case a toast asks
            // the user to pick an option.
            if (paySiteRadio.isChecked()) {
                paymentMode = "pay_at_site";
                if (NetworkUtils.isNetworkAvailable(this)) {
                    JSONObject postParams = new JSONObject();
                    JSONObject placeConstructionRequestObject = new JSONObject();
                    try {
                        postParams.put("fitout_category_id", fitoutCategoryId);
                        postParams.put("description", description);
                        postParams.put("start_date", startDate);
                        postParams.put("society_id", societyId);
                        postParams.put("user_society_id", userSocietyId);
                        postParams.put("amount", amount);

                        // Maps the internal mode to the server's pay_mode value: "pay_online"
                        // becomes "ONLINE" and "pay_at_site" becomes "PAY AT SITE", the value the
                        // detail screen compares against.
                        if (paymentMode.equals("pay_online")) {
                            postParams.put("pay_mode", "ONLINE");
                        } else if (paymentMode.equals("pay_at_site")) {
                            postParams.put("pay_mode", "PAY AT SITE");
                        }

                        // The server expects the fields nested under "fitout_request".
                        placeConstructionRequestObject.put("fitout_request", postParams);

                        String reqFitoutRequest = "" + placeConstructionRequestObject;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        final String createConstructionRequestUrl = "https://" +
                                "www.service-host.example/fitout_requests.json?token=" +sessionManager.getToken();
                        // The dialog is shown just before sending; onResponse and onErrorResponse
                        // dismiss it.
                        progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
                        requestManager = ApiClient.getInstance(this);
                        requestManager.sendRequest(TAG, Request.Method.POST, createConstructionRequestUrl, placeConstructionRequestObject, this, this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    DateTimeUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
                }
            } else {
               DateTimeUtils.showToast(this, "Please Select Payment Option");
          }
        }
    }

    @Override
    public void onResponse(Object o) {
        JSONObject object = (JSONObject) o;
        String responseText = "" + object;
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        Gson gsonParser = new Gson();

        // Only a reply carrying both "id" and "fitout_category_id" is acted on; any other reply
        // only dismisses the dialog.
        if (object.has("id") && object.has("fitout_category_id")) {
            FitoutRequest fitout = gsonParser.fromJson(object.toString(), FitoutRequest.class);
            if (paymentMode.equals("pay_online")) {
                // With fitout id 57 and suffix 342, the order id becomes "57-fitout-342".
                orderSuffix = random.nextInt(1000);
                UserProfile userProfile = configManager.profiles.get(0);
                orderId = fitout.id + "-fitout-" + orderSuffix;
                Intent redirectIntent = new Intent(FitoutPaymentMethodActivity.this, WebViewActivity.class);
                redirectIntent.putExtra("from", "FITOUT");
                redirectIntent.putExtra("id", fitout.id);
                // The gateway credentials and currency come from string resources and are trimmed
                // before being passed on.
                redirectIntent.putExtra("access_code", getResources().getString(R.string.ccavenue_access_code) != null ? getResources().getString(R.string.ccavenue_access_code).toString().trim()
                        : "");
                redirectIntent.putExtra("merchant_id", getResources().getString(R.string.ccavenue_merchant_id) != null ? getResources().getString(R.string.ccavenue_merchant_id).toString().trim()
                        : "");
                redirectIntent.putExtra("order_id", orderId != null ? orderId.toString().trim() : "");
                redirectIntent.putExtra("currency", getResources().getString(R.string.ccavenue_currency) != null ? getResources().getString(R.string.ccavenue_currency).toString().trim()
                        : "");
                // The amount charged is the server's stored amount, not the extra received by this
                // screen.
                redirectIntent.putExtra("amount", String.valueOf(fitout.amount).trim());
                redirectIntent.putExtra("redirect_url", "https://service-host.example/ccavenue_network_callback".toString().trim());
                redirectIntent.putExtra("cancel_url", "https://service-host.example/ccavenue_network_callback".toString().trim());
                redirectIntent.putExtra("rsa_key_url", "https://chat.service-host.example/ccavenue/GetRSA.php".toString().trim());


                if(subAccountId!=null && !subAccountId.equals("")) {
                    redirectIntent.putExtra("sub_account_id", subAccountId != null ? subAccountId.toString().trim() : "");
                }

                startActivity(redirectIntent);
            } else {
                // Pay at site needs no gateway step, so the caller simply receives RESULT_OK with
                // "result" = "YES".
                Intent resultIntent = new Intent();
                resultIntent.putExtra("result", "YES");
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError networkError) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        NetworkUtils.handleVolleyError(this, networkError);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The toolbar's home button gets the same back handling as the system back action.
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
