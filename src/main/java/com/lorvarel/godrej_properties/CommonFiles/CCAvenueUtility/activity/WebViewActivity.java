/*
 * Shows a cancelled-payment page and reports the payment as not completed, without asking any
 * gateway to take a payment. onCreate reads the order and merchant extras, loads the cancel URL
 * when one is given, and sets the failure result at once, so the caller gets it however the screen
 * closes.
 */
package com.lorvarel.godrej_properties.CommonFiles.CCAvenueUtility.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvarel.godrej_properties.R;

/**
 * The CCAvenue payment page. Callers start it with the order ("from": FACILITY, OSR, FOODORDER,
 * INVOICE, RECHARGE or FITOUT; "id"; "order_id"; "amount"; "currency"), the merchant's keys
 * ("access_code", "merchant_id", "sub_account_id" when set) and the gateway's addresses
 * ("redirect_url", "cancel_url", "rsa_key_url").
 *
 * The gateway is a billing service that this build does not reach: no payment is ever completed
 * here. The page loads the cancel URL, where the gateway sends a payment that was not completed,
 * shows that the payment was not completed and answers RESULT_CANCELED with STATUS TXN_FAILURE and
 * the ORDERID, the keys that the callers read from a gateway's answer.
 */
public class WebViewActivity extends AppCompatActivity {

    /**
     * The value callers read from "STATUS" to recognise an unpaid order.
     */
    public static final String STATUS_NOT_PAID = "TXN_FAILURE";

    public String from;
    /**
     * 0 when the extra is missing, which is getInt's default.
     */
    public int id;
    public String accessCode, merchantId, orderId, currency, amount;
    public String redirectUrl, cancelUrl, rsaKeyUrl, subAccountId;

    public WebView webView;
    public TextView paymentStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = findViewById(R.id.webView);
        paymentStatus = findViewById(R.id.paymentStatus);

        Bundle extras = getIntent().getExtras();
        // With no extras every string stays null and id stays 0, so the result's ORDERID is null.
        if (extras != null) {
            from = extras.getString("from");
            id = extras.getInt("id", 0);
            accessCode = extras.getString("access_code");
            merchantId = extras.getString("merchant_id");
            orderId = extras.getString("order_id");
            currency = extras.getString("currency");
            amount = extras.getString("amount");
            redirectUrl = extras.getString("redirect_url");
            cancelUrl = extras.getString("cancel_url");
            rsaKeyUrl = extras.getString("rsa_key_url");
            subAccountId = extras.getString("sub_account_id");
        }

        // Pages open inside this WebView, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        // A null or empty cancel URL leaves the WebView blank; the status text and the result are
        // set either way.
        if (cancelUrl != null && !cancelUrl.isEmpty()) {
            webView.loadUrl(cancelUrl);
        }

        paymentStatus.setText(R.string.payment_not_completed);
        Intent result = new Intent();
        result.putExtra("STATUS", STATUS_NOT_PAID);
        result.putExtra("ORDERID", orderId);
        // Because the result is set here, back or any other finish returns RESULT_CANCELED with
        // these extras; nothing in this activity changes it later.
        setResult(RESULT_CANCELED, result);
    }
}
