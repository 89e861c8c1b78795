/*
 * Shows the prepaid meter balances and payment history of the user's flat and opens a recharge
 * dialog. onCreate sends one GET for the flat meter using the session token and associated flat
 * id. onResponse either fills the balance views from a FlatMeter parsed by Gson or, on code 404,
 * hides the content and shows the server's error text. The meterId saved from that response is
 * what the recharge button passes to MeterRechargeDialog, so a tap before the answer arrives sends
 * 0. Each of the three balance buttons toggles its own pair of main and DG detail rows.
 */
package com.lorvarel.godrej_properties.ResidentUser.RechargeMeter;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import com.app.core.model.meter.FlatMeter;
import app.payment.Payment;
import app.meter.payment.MeterPaymentAdapter;
import app.recharge.dialog.MeterRechargeDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.network.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RechargeMeterActivity extends AppCompatActivity implements View.OnClickListener, Response.Listener, Response.ErrorListener {

    public AppPreferences session;
    public ApiClient requestManager;
    /**
     * The balance buttons act as headers that show a value and expand their detail rows when
     * tapped.
     */
    public Button rechargeButton, currentBalanceButton, currentBalance1Button, openingBalanceButton, closingBalanceButton;
    public ProgressBar progressBar;
    /**
     * Each balance has a main row and a DG row that are always shown or hidden together.
     */
    public LinearLayout balanceLayout, currentDGReadingLyt, currentMainReadingLyt, openingMainReadingLyt, openingDGReadingLyt, closingMainReadingLyt, closingDGReadingLyt;
    public TextView dgCurrentText, mainCurrentText, dgOpeningText, mainOpeningText, dgClosingText, mainClosingText;
    public NestedScrollView rechargeMeterScroll;
    public RecyclerView meterRecycler;
    /**
     * Stays 0 until a successful meter response arrives.
     */
    public int meterId;
    /**
     * Replaced wholesale by the list parsed from the response.
     */
    public List<Payment> payments;
    public MeterPaymentAdapter meterAdapter;
    public TextView txtError;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_recharge_meter);

        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowTitleEnabled(false);
            this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
            // The action bar's own title display is turned off above, so the TextView below is
            // what the user sees.
            this.getSupportActionBar().setTitle("Recharge Meter");
        }
        TextView titleTxt = this.findViewById(R.id.toolbarTitleTXT);
        titleTxt.setText("Recharge Meter");

        session = new AppPreferences(this);
        payments = new ArrayList<>();
        // The same ApiClient instance serves the whole request made in this screen.
        requestManager = ApiClient.getInstance(this);
        rechargeButton = findViewById(R.id.mRechargeMeter);
        rechargeButton.setOnClickListener(this);
        balanceLayout = findViewById(R.id.balanceLayout);
        currentBalanceButton = findViewById(R.id.mCurrentBalance);
        currentBalanceButton.setOnClickListener(this);
        mainCurrentText = findViewById(R.id.mMainCurrentBalance);
        dgCurrentText = findViewById(R.id.mDGCurrentBalance);
        progressBar = findViewById(R.id.mProgressBarView);
        currentBalance1Button = findViewById(R.id.mCurrentBalance1);
        meterRecycler = findViewById(R.id.mRecyclerMeter);
        rechargeMeterScroll = findViewById(R.id.mRechargeMeterScroll);
        txtError = findViewById(R.id.mTxtError);

        currentDGReadingLyt = findViewById(R.id.mCurrentDGReadingLYT);
        currentMainReadingLyt = findViewById(R.id.mCurrentMainReadingLYT);
        openingBalanceButton = findViewById(R.id.mOpeningBalance);
        openingBalanceButton.setOnClickListener(this);
        openingMainReadingLyt = findViewById(R.id.mOpeningMainReadingLYT);
        openingDGReadingLyt = findViewById(R.id.mOpeningReadingDGLYT);
        dgOpeningText = findViewById(R.id.mDGOpeningBalance);
        mainOpeningText = findViewById(R.id.mMainOpeningBalance);

        closingBalanceButton = findViewById(R.id.mClosingBalance);
        closingBalanceButton.setOnClickListener(this);
        closingMainReadingLyt = findViewById(R.id.mClosingMainReadingLYT);
        closingDGReadingLyt = findViewById(R.id.mClosingDGReadingLYT);
        dgClosingText = findViewById(R.id.mDGClosingBalance);
        mainClosingText = findViewById(R.id.mMainClosingBalance);

        // Orientation is vertical both in the constructor and on the next line, so the payment
        // list scrolls down.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        meterRecycler.setLayoutManager(layoutManager);

        // The meter is requested only here, when the screen is created; without network just a
        // toast appears and the content stays in its layout default.
        if (NetworkUtils.isNetworkAvailable(this)) {
            progressBar.setVisibility(View.VISIBLE);
            // Final URL form: ...get_flat_meter.json?token=<token>&society_flat_id=<flat id>.
            StringBuilder builder = new StringBuilder("https://www.homeportal.example/get_flat_meter.json?token=");
            builder.append(session.getToken());
            builder.append("&society_flat_id=");
            builder.append(session.getAssociateFlatId());
            // The "GET_METER" tag is not checked in onResponse because this is the only request
            // the screen makes.
            requestManager.request("GET_METER", Request.Method.GET, builder.toString(), null, this, this);
        } else {
            DateTimeUtils.showToast(this, this.getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Calls the superclass handling directly, so the extra finish in this class's
            // onBackPressed is not run from the toolbar path.
            super.onBackPressed();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onResponse(Object object) {
        JSONObject response = (JSONObject) object;
        // The spinner is hidden for every response, whatever its code.
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        try {
            // Success is judged by the "code" field in the JSON body; any code other than 200 or
            // 404 leaves the views untouched.
            if (response.has("code") && response.getInt("code") == 200) {
                balanceLayout.setVisibility(View.VISIBLE);
                rechargeMeterScroll.setVisibility(View.VISIBLE);
                rechargeButton.setVisibility(View.VISIBLE);
                txtError.setVisibility(View.GONE);

                JSONObject meterResponse = response.getJSONObject("flat_meter");
                Gson jsonParser = new Gson();
                FlatMeter flatMeterData = jsonParser.fromJson(meterResponse.toString(), FlatMeter.class);
                meterId = flatMeterData.meterId;
                // The lower button shows the total balance, while the upper current-balance button
                // shows only the main balance, for example "<current_balance1 text> : 250".
                String currentBalance = getResources().getString(R.string.current_balance) + " : " + flatMeterData.totalBalance;
                currentBalanceButton.setText(getResources().getString(R.string.current_balance1) + " : " + flatMeterData.mainBalance);
                mainCurrentText.setText(flatMeterData.mainBalance);
                dgCurrentText.setText(flatMeterData.dgBalance);

                openingBalanceButton.setText(getResources().getString(R.string.opening_balance) + " : " + flatMeterData.mainOpening);
                mainOpeningText.setText(flatMeterData.mainOpening);
                dgOpeningText.setText(flatMeterData.dgOpening);

                closingBalanceButton.setText(getResources().getString(R.string.closing_balance) + " : " + flatMeterData.mainClosing);
                mainClosingText.setText(flatMeterData.mainClosing);
                dgClosingText.setText(flatMeterData.dgClosing);
                currentBalance1Button.setText(currentBalance);

                // The list must be present in the response; a null list makes isEmpty throw, which
                // the catch below swallows after the balances are already shown.
                payments = flatMeterData.payments;
                String meterUnit = flatMeterData.meterUnit;

                // With no payments the recycler keeps no adapter and stays empty.
                if (!payments.isEmpty()) {
                    // The meter unit is passed so the adapter can show it beside each payment.
                    meterAdapter = new MeterPaymentAdapter(payments, this, null, meterUnit);
                    meterRecycler.setAdapter(meterAdapter);
                }
            } else if (response.has("code") && response.getInt("code") == 404) {
                balanceLayout.setVisibility(View.GONE);
                rechargeMeterScroll.setVisibility(View.GONE);
                rechargeButton.setVisibility(View.GONE);
                txtError.setVisibility(View.VISIBLE);
                txtError.setText(response.getString("error"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // Wrapped so that a failure inside the shared error handler does not end the activity.
            NetworkUtils.handleVolleyError(this, error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; only the four registered buttons reach this
        // switch.
        switch (v.getId()) {
            case R.id.mRechargeMeter:

                Bundle bundle = new Bundle();
                // The dialog reads the meter id from its arguments; before a successful load this
                // is 0.
                bundle.putInt("meterId", meterId);

                MeterRechargeDialog rechargeFragment = new MeterRechargeDialog();
                rechargeFragment.setArguments(bundle);
                // The fragment is shown under the tag "Recharge Meter" in this activity's fragment
                // manager.
                rechargeFragment.show(this.getSupportFragmentManager(), "Recharge Meter");
                break;

            case R.id.mCurrentBalance:
                // Only when both rows are visible do they collapse; if either is hidden both are
                // shown, so a mixed state resolves to expanded.
                if (currentDGReadingLyt.getVisibility() == View.VISIBLE && currentMainReadingLyt.getVisibility() == View.VISIBLE) {
                    DateTimeUtils.playBlinkAlert(RechargeMeterActivity.this, currentBalanceButton);
                    currentMainReadingLyt.setVisibility(View.GONE);
                    currentDGReadingLyt.setVisibility(View.GONE);
                } else {
                    DateTimeUtils.playBlinkAlert(RechargeMeterActivity.this, currentBalanceButton);
                    currentMainReadingLyt.setVisibility(View.VISIBLE);
                    currentDGReadingLyt.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.mOpeningBalance:
                // Same toggle rule as the current balance, applied to the opening readings.
                if (openingMainReadingLyt.getVisibility() == View.VISIBLE && openingDGReadingLyt.getVisibility() == View.VISIBLE) {
                    DateTimeUtils.playBlinkAlert(RechargeMeterActivity.this, openingBalanceButton);
                    openingMainReadingLyt.setVisibility(View.GONE);
                    openingDGReadingLyt.setVisibility(View.GONE);
                } else {
                    DateTimeUtils.playBlinkAlert(RechargeMeterActivity.this, openingBalanceButton);
                    openingMainReadingLyt.setVisibility(View.VISIBLE);
                    openingDGReadingLyt.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.mClosingBalance:
                // Same toggle rule again, applied to the closing readings.
                if (closingMainReadingLyt.getVisibility() == View.VISIBLE && closingDGReadingLyt.getVisibility() == View.VISIBLE) {
                    DateTimeUtils.playBlinkAlert(RechargeMeterActivity.this, closingBalanceButton);
                    closingMainReadingLyt.setVisibility(View.GONE);
                    closingDGReadingLyt.setVisibility(View.GONE);
                } else {
                    DateTimeUtils.playBlinkAlert(RechargeMeterActivity.this, closingBalanceButton);
                    closingMainReadingLyt.setVisibility(View.VISIBLE);
                    closingDGReadingLyt.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a screen-view event every time the screen comes to the front.
        DateTimeUtils.trackUserEvent(this, this.getString(R.string.recharge_meter));
    }
}
