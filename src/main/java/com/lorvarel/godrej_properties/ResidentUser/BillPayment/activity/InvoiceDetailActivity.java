/*
 * Shows one resident invoice and lets the user download its PDF or pay it. onCreate either takes a
 * parcelled Invoice from the intent or fetches one by id, and in both cases populateInvoice fills
 * the header, the amounts and one row per charge. Paying goes through onStringPairReceived, which
 * builds an order id and then either opens WebViewActivity with gateway extras or asks the backend
 * for a checksum; the checksum reply, arriving in onResponse, starts the Paytm SDK flow in
 * startPaytmPayment. A successful transaction is posted back, and its reply repopulates the
 * screen. All network replies share onResponse and onErrorResponse, which tell requests apart by
 * the keys in the returned JSON, and they share invoiceData, progressDialog and the order fields.
 */
package com.lorvarel.godrej_properties.ResidentUser.BillPayment.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvarel.godrej_properties.CommonFiles.CCAvenueUtility.activity.WebViewActivity;
import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;

import app.callback.view.StringPairCallback;
import app.data.DataStore;
import app.network.ApiClient;
import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;
import app.ui.util.PermissionHelper;
import app.core.FeatureFlags;
import app.core.MenuPermissions;
import app.core.ModuleType;
import app.core.PaymentGateway;
import app.invoice.model.Invoice;
import app.model.user.UserProfile;
import app.main.core.ui.invoice.payment.InvoiceBreakupDialog;
import app.invoice.payment.PartPaymentDialog;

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

/**
 * The activity is its own click listener, its own payment-amount callback (StringPairCallback) and
 * its own Volley listener. Replies from the detail fetch, the checksum request and the payment
 * post therefore all land in the same onResponse method.
 */
public class InvoiceDetailActivity extends AppCompatActivity
        implements View.OnClickListener,
        StringPairCallback,
        Response.ErrorListener,
        Response.Listener {
    public Gson gson;

    /**
     * Holds the last ApiClient obtained through getInstance. It is reassigned before every request
     * rather than kept from onCreate, because onCreate only sets it on the fetch-by-id path.
     */
    public ApiClient requestClient;

    public String invoiceId;
    /**
     * The invoice currently on screen. It stays null while an invoice opened by id is still
     * loading, and every later network reply that parses an Invoice replaces it.
     */
    public Invoice invoiceData;
    /**
     * The one shared progress dialog. Each request that shows it relies on onResponse,
     * onErrorResponse or the pdf listener to dismiss it.
     */
    public ProgressDialog progressDialog;

    public Random random;
    /**
     * orderSuffix, orderId and txnAmount are set together in onStringPairReceived. checksumHash is
     * set only when the checksum reply arrives. startPaytmPayment reads all four, so it must run
     * after both of those steps.
     */
    public int orderSuffix = 0;
    public String orderId, txnAmount, checksumHash, checksumRequestUrl;
    /**
     * The options menu kept from onCreateOptionsMenu, so that onResponse can later toggle the
     * breakup item.
     */
    public Menu menu;
    /**
     * Set only when the invoice arrives as a parcel. Only the value "userlist" stops onBackPressed
     * from opening MySocietyActivity.
     */
    public String fromScreen = null;

    public PaytmPGService paymentService = null;

    public DataStore configManager;
    public UserProfile residentUser;
    /**
     * The sub-account configured on the invoice module. It is passed through, trimmed, to
     * WebViewActivity in the non-Paytm payment branch.
     */
    public String subAccountId;
    public AppPreferences sessionManager;
    /**
     * Checked before either download path. Without the permission, the tap only triggers a
     * request, and the user has to tap again afterwards.
     */
    public PermissionHelper permissions;

    //Views
    public TextView buildingNameTxt,
            buildingAddressTxt,
            flatNoTxt,
            flatNamesTxt,
            flatAddressTxt,
            paymentStatusTxt,
            invoiceIdTxt,
            dueDateTxt,
            totalDueTxt,
            totalAmountDueTxt,
            totalInvoiceAmtTxt,
            previousAmountDueTxt,
            interestOnPreviousDueTxt,
            netPayableAmountTxt,
            totalAmountPaidTxt,
            billPeriodTxt;

    public LinearLayout makePaymentLayout, downloadInvoiceLayout, particularsContainer;

    //Helper Views
    public ViewGroup serviceRowView;
    /**
     * These row views are reassigned for every charge inflated in populateInvoice, so after the
     * loop they refer to the last row only.
     */
    public LinearLayout serviceRowLayout;
    public TextView serialNoTxt,
            particularServiceTxt,
            taxableValueTxt,
            cgstTxt,
            sgstTxt,
            igstTxt;

    /**
     * Sets up the toolbar, binds the views and registers click handlers before any data arrives.
     * It then takes one of two entry modes depending on the intent extras. With no extras at all,
     * nothing is loaded and the screen stays empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);
        TextView toolbarTitleTXT = findViewById(R.id.toolbarTitleTXT);
        toolbarTitleTXT.setText(R.string.bill_payment);

        permissions = new PermissionHelper(this);

        //initialize session manager object
        sessionManager = new AppPreferences(this);

        // Shared singleton store. onStringPairReceived reads the first entry of its profiles list
        // as the paying resident.
        configManager = DataStore.getInstance();
        buildingNameTxt = findViewById(R.id.txtBuildingName);
        buildingAddressTxt = findViewById(R.id.txtBuildingAddress);
        flatNoTxt = findViewById(R.id.txtFlatNo);
        flatNamesTxt = findViewById(R.id.txtFlatNames);
        flatAddressTxt = findViewById(R.id.txtFlatAddress);
        paymentStatusTxt = findViewById(R.id.txtPaymentStatus);
        invoiceIdTxt = findViewById(R.id.mtxtInvoiceId);
        dueDateTxt = findViewById(R.id.mtxtDueDate);
        totalDueTxt = findViewById(R.id.mtxtTotalDue);
        particularsContainer = findViewById(R.id.mParticularsContainer);
        totalAmountDueTxt = findViewById(R.id.mtxtTotalAmountDue);
        totalAmountPaidTxt = findViewById(R.id.mtxtTotalAmountPaid);
        totalInvoiceAmtTxt = findViewById(R.id.mtxtTotalInvoiceAmt);
        previousAmountDueTxt = findViewById(R.id.mtxtPreviousAmountDue);
        interestOnPreviousDueTxt = findViewById(R.id.mtxtInterestOnPreviousAmountDue);
        netPayableAmountTxt = findViewById(R.id.mtxtNetPayableAmountDue);
        TextView makePaymentTxt = findViewById(R.id.mtxtMakePayment);
        TextView downloadRecieptTxt = findViewById(R.id.mtxtDownloadReceipt);
        TextView downloadInvoiceTxt = findViewById(R.id.mtxtDownloadInvoice);
        billPeriodTxt = findViewById(R.id.mBillPeriod);
        makePaymentLayout = findViewById(R.id.linearMakePayment);
        downloadInvoiceLayout = findViewById(R.id.linearDownloadInvoice);
        particularsContainer = findViewById(R.id.mParticularsContainer);

        random = new Random();

        gson = new Gson();

        makePaymentLayout.setOnClickListener(this);
        downloadInvoiceLayout.setOnClickListener(this);

        // Read at creation time from the INVOICE module, so it must be configured before this
        // screen opens.
        subAccountId = FeatureFlags.getInstance().findModule(ModuleType.INVOICE).ccaSubAccount;

        // An "invoice_id" extra means the invoice must be fetched. Any other extras are expected
        // to carry the full Invoice under "data" and the caller tag under "from".
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("invoice_id")) {
                invoiceId = getIntent().getExtras().getString("invoice_id");

                if (progressDialog != null) progressDialog.dismiss();

                if (app.network.NetworkUtils.isNetworkAvailable(InvoiceDetailActivity.this)) {
                    // The session token is appended as a query parameter. Every backend URL in
                    // this class follows the same pattern.
                    String getInvoiceUrl = "https://www.app-backend.example/api/user_invoices/" +
                            invoiceId +
                            ".json" +
                            "?token=";

                    getInvoiceUrl = getInvoiceUrl + sessionManager.getToken();
                    requestClient = ApiClient.getInstance(InvoiceDetailActivity.this);
                    // The reply is routed by its JSON keys in onResponse. A reply holding
                    // "admin_invoices" is parsed and shown there.
                    requestClient.sendRequest("GET_DETAIL", Request.Method.GET, getInvoiceUrl, null, this, this);
                } else {
                    // When offline, only a toast appears. invoiceData then stays null, so the
                    // click handlers and the download menu item do nothing.
                    DateTimeUtils.showToast(InvoiceDetailActivity.this, getResources().getString(R.string.internet_connection_error));
                }
            } else {
                fromScreen = getIntent().getExtras().getString("from");

                // The parcelled invoice is shown at once, with no network call. fromScreen
                // controls the back navigation later.
                invoiceData = getIntent().getExtras().getParcelable("data");
                populateInvoice(invoiceData);
            }
        }

    }

    /**
     * Fills every view from the given invoice and rebuilds the charge rows. It can be called again
     * for a newer copy of the same invoice, because old rows are removed first. It also resets the
     * invoiceId field from the invoice's own id.
     */
    public final void populateInvoice(Invoice invoiceData) {
        invoiceId = String.valueOf(invoiceData.id);
        buildingNameTxt.setText("" + invoiceData.adminInvoiceAddress.buildingName);
        buildingAddressTxt.setText("" + invoiceData.adminInvoiceAddress.address);
        flatNoTxt.setText(invoiceData.userFlatNumber);
        flatNamesTxt.setText(invoiceData.userName);
        flatAddressTxt.setText(invoiceData.userAddress);

        // Only "paid" and "unpaid" are matched. Any other non-null status is shown as "Part
        // Payment". In both unpaid cases, the pay button appears only on the latest invoice, so
        // older invoices cannot be paid from here.
        String status = invoiceData.paymentStatus;
        if (status != null) {
            switch (status) {
                case "paid":
                    paymentStatusTxt.setBackground(getResources().getDrawable(R.drawable.full_rounded_green));
                    paymentStatusTxt.setText("Paid");
                    makePaymentLayout.setVisibility(View.GONE);
                    break;
                case "unpaid":
                    paymentStatusTxt.setBackground(getResources().getDrawable(R.drawable.full_rounded_uplod_button));
                    paymentStatusTxt.setText("Unpaid");
                    if (invoiceData.isLatest)
                        makePaymentLayout.setVisibility(View.VISIBLE);
                    else
                        makePaymentLayout.setVisibility(View.GONE);
                    break;
                default:
                    paymentStatusTxt.setBackground(getResources().getDrawable(R.drawable.full_rounded_orange));
                    paymentStatusTxt.setText("Part Payment");
                    if (invoiceData.isLatest)
                        makePaymentLayout.setVisibility(View.VISIBLE);
                    else
                        makePaymentLayout.setVisibility(View.GONE);
                    break;
            }
        } else {
            // With no status, the badge is hidden. The pay button keeps whatever visibility it had
            // before.
            paymentStatusTxt.setVisibility(View.GONE);
        }

        billPeriodTxt.setText(invoiceData.billingPeriod);
        invoiceIdTxt.setText("#" + invoiceData.invoiceNumber);
        dueDateTxt.setText(DateTimeUtils.formatDateSafe(invoiceData.dueDate));
        // The empty-string prefix turns each amount field into text. The "Total due" and "Net
        // payable" views both show amountDue.
        totalDueTxt.setText("" + invoiceData.amountDue);
        totalInvoiceAmtTxt.setText("" + invoiceData.invoiceTotal);
        previousAmountDueTxt.setText("" + invoiceData.previousDueAmount);
        interestOnPreviousDueTxt.setText("" + invoiceData.previousDueInterest);
        totalAmountDueTxt.setText("" + invoiceData.netInvoiceAmount);
        totalAmountPaidTxt.setText("" + invoiceData.amountPaid);
        interestOnPreviousDueTxt.setText("" + invoiceData.previousDueInterest);
        netPayableAmountTxt.setText("" + invoiceData.amountDue);

        // Removes the charge rows from a previous call. The loop runs backwards so that removing a
        // child does not shift the indices still to visit. Only children containing
        // mLinearLayoutIndividual are removed, so the container's static children stay. For
        // example, with rows at 0–2 and a static child at 3, j goes 3, 2, 1, 0 and removes 2, 1
        // and 0.
        for (int j = particularsContainer.getChildCount() - 1; j >= 0; j--) {
            if (particularsContainer.getChildAt(j).findViewById(R.id.mLinearLayoutIndividual) != null)
                particularsContainer.removeViewAt(j);
        }

        if (invoiceData.charges.size() > 0) {
            for (int i = 0; i < invoiceData.charges.size(); i++) {
                // Each row is inflated with attachToRoot false, so its layout params come from the
                // container. It is added explicitly below.
                serviceRowView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_individual_service, particularsContainer, false);
                serviceRowLayout = serviceRowView.findViewById(R.id.mLinearLayoutIndividual);
                serialNoTxt = serviceRowView.findViewById(R.id.mtxtSerialNo);
                particularServiceTxt = serviceRowView.findViewById(R.id.mtxtParticularService);
                taxableValueTxt = serviceRowView.findViewById(R.id.mtxtTaxableValue);
                cgstTxt = serviceRowView.findViewById(R.id.mtxtCGST);
                sgstTxt = serviceRowView.findViewById(R.id.mtxtSGST);
                igstTxt = serviceRowView.findViewById(R.id.mtxtIGST);
                // The tag records the row's position in charges.
                serviceRowLayout.setTag(i);
                // Serial numbers are 1-based, so charges.get(0) is shown as 1.
                serialNoTxt.setText("" + (i + 1));
                particularServiceTxt.setText(invoiceData.charges.get(i).name);
                taxableValueTxt.setText("" + invoiceData.charges.get(i).value);
                cgstTxt.setText("" + invoiceData.charges.get(i).cgstAmount);
                sgstTxt.setText("" + invoiceData.charges.get(i).sgstAmount);
                igstTxt.setText("" + invoiceData.charges.get(i).igstAmount);
                // Each row is inserted at index i, so the rows come before the container's static
                // children in charge order. For example, three charges occupy indices 0, 1 and 2,
                // and the static children move down to 3 and beyond.
                particularsContainer.addView(serviceRowView, i);

            }
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onClick(View view) {
        // Nothing to download or pay while an invoice opened by id is still loading.
        if (invoiceData == null) return;
        // Both buttons are handled here. The download button reads the PDF path, and the pay
        // button reads partPayment and amountDue.
        switch (view.getId()) {
            case R.id.linearDownloadInvoice:
                // Without storage permission, the tap only requests it. The download starts on a
                // later tap after the permission is granted.
                if (!permissions.hasPermission())
                    permissions.requestPermission();
                else {
                    // If the invoice already has a PDF path, the download starts at once.
                    // Otherwise the backend is asked to generate one, and fetchInvoicePdf starts
                    // the download when the reply arrives.
                    if (invoiceData.invoicePdf != null) {
                        downloadInvoice(0);
                    } else {
                        fetchInvoicePdf();
                    }
                }
                break;
            case R.id.linearMakePayment:
                // Part-payable invoices let the user choose an amount in PartPaymentDialog. The
                // dialog reports back through onStringPairReceived, because this activity is set
                // as its paymentCallback. Other invoices call the same method directly with the
                // full amountDue, so both paths reach the same payment flow.
                if (invoiceData.partPayment) {
                    try {
                        Bundle args = new Bundle();
                        args.putParcelable("data", invoiceData);

                        PartPaymentDialog partPaymentDialog = new PartPaymentDialog();
                        partPaymentDialog.setArguments(args);
                        partPaymentDialog.paymentCallback = InvoiceDetailActivity.this;
                        partPaymentDialog.show(getSupportFragmentManager(), "Show");
                    } catch (Exception e) {
                        // Any failure while building or showing the dialog is only printed, and
                        // the tap then has no visible effect.
                        e.printStackTrace();
                    }
                } else {
                    onStringPairReceived(null, "" + invoiceData.amountDue);
                }
                break;
        }
    }

    /**
     * Keeps the menu for later. The breakup item is shown only when a loaded invoice carries
     * breakupDocuments, so for an invoice fetched by id it starts hidden and onResponse may reveal
     * it after a payment reply.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.invoice_menu, menu);
        this.menu.findItem(R.id.invoice_breakup).setVisible(false);

        MenuItem menuItem = this.menu.findItem(R.id.invoice_breakup);
        // the invoice is still loading when opened by id
        if (invoiceData != null && invoiceData.breakupDocuments != null) {
            menuItem.setVisible(true);
        } else {
            menuItem.setVisible(false);
        }

        return true;
    }

    /**
     * The default back behaviour runs first. Then, unless the screen was opened from "userlist",
     * MySocietyActivity is started with CLEAR_TOP and extras that select its first CRM item and
     * the "Demand Notes" module. A screen opened by invoice id has fromScreen null, so it always
     * takes this path.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (fromScreen == null || !fromScreen.equals("userlist")) {
            Intent configs = new Intent(InvoiceDetailActivity.this, MySocietyActivity.class);
            configs.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            configs.putExtra("crmItemPosition", 0);
            configs.putExtra("moduleName", "Demand Notes");
            startActivity(configs);
        }
    }

    /**
     * Home behaves like back. The invoice_detail item repeats the download logic of the download
     * button, including the permission request and the generate-on-demand step.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        switch (menuId) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.invoice_detail:
                //Invoice Detail
                if (invoiceData == null) {
                    // The invoice is still loading, so the item is consumed without any action.
                    return true;
                } else if (!permissions.hasPermission()) {
                    permissions.requestPermission();
                    return true;
                } else {
                    if (invoiceData.invoicePdf != null) {
                        downloadInvoice(0);
                        return true;
                    } else {
                        fetchInvoicePdf();
                        return true;
                    }
                }
            // Opens InvoiceBreakupDialog with the invoice's breakup documents passed as a
            // parcelable list under "data".
            case R.id.invoice_breakup:
                if (invoiceData.breakupDocuments != null &&
                        invoiceData.breakupDocuments.size() >= 0) {
                    Bundle args = new Bundle();
                    args.putParcelableArrayList("data", invoiceData.breakupDocuments);

                    InvoiceBreakupDialog invoiceBreakupDialog = new InvoiceBreakupDialog();
                    invoiceBreakupDialog.setArguments(args);
                    invoiceBreakupDialog.show(getSupportFragmentManager(), "Show");
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public final void downloadInvoice(int type) {
        DateTimeUtils.showToast(InvoiceDetailActivity.this, "Downloading File ...");

        String url = "";

        //create download directory if it doesn't exist
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        // The Downloads directory is created if needed before a destination inside it is set,
        // because the request writes to that public folder.
        if (type == 0) {
            //download invoice
            url = "https://" + invoiceData.invoicePdf;
        } else {
            //download receipt
            url = "https://" + invoiceData.receiptPdf;
        }

        // guess the file name from the url
        String fileName = URLUtil.guessFileName(url, null, null);

        //create download directory if it doesn't exist
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();

        // The file name is guessed from the URL, so the saved file and the notification title
        // match the last path segment.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(fileName)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // enqueue hands the transfer to the system download service and returns at once. Progress
        // and the completion notification are handled there, not by this activity.
        downloadManager.enqueue(request);
    }

    /**
     * Asks the backend to generate the invoice PDF, then downloads it. The progress dialog is
     * shown before the network check, so both the offline branch and the reply branch must dismiss
     * it.
     */
    public void fetchInvoicePdf() {
        progressDialog = ProgressDialog.show(InvoiceDetailActivity.this, "", "Please Wait...", false);

        if (app.network.NetworkUtils.isNetworkAvailable(InvoiceDetailActivity.this)) {
            String url = "https://www.app-backend.example/api/admin_invoices/" +
                    invoiceData.id +
                    "/generate_invoice_pdf" +
                    "?token=";
            url = url + sessionManager.getToken();
            requestClient = ApiClient.getInstance(InvoiceDetailActivity.this);
            // A dedicated listener handles the success reply instead of the shared onResponse.
            // Errors still go to this activity's onErrorResponse, which dismisses the dialog.
            requestClient.sendRequest("POST_TAG", Request.Method.GET, url, null, new Response.Listener() {
                @Override
                public void onResponse(Object result) {
                    JSONObject jsonObject = (JSONObject) result;
                    progressDialog.dismiss();

                    // Only a reply carrying "invoice_number" is treated as an invoice. The server
                    // copy, which now has invoicePdf, replaces invoiceData before downloadInvoice
                    // reads it. Any other reply just closes the dialog.
                    if (jsonObject.has("invoice_number")) {
                        invoiceData = gson.fromJson(jsonObject.toString(), Invoice.class);
                        downloadInvoice(0);
                    }
                }
            }, InvoiceDetailActivity.this);
        } else {
            progressDialog.dismiss();
            DateTimeUtils.showToast(InvoiceDetailActivity.this, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Starts a payment for amountValue. The first argument is not read. The order id joins the
     * invoice id, a fixed tag and a random suffix from 0 to 999. For example, invoice 42 with
     * suffix 7 gives "42-invoice_id-7". The first stored profile is used as the customer.
     */
    @Override
    public void onStringPairReceived(String string, String amountValue) {
        this.txnAmount = amountValue;
        orderSuffix = random.nextInt(1000);
        residentUser = configManager.profiles.get(0);

        orderId = invoiceData.id + "-" + "invoice_id" + "-" + orderSuffix;
        // The user-type setting from MenuPermissions picks the gateway. A match opens
        // WebViewActivity with all parameters as intent extras. Otherwise the Paytm checksum flow
        // below runs.
        if (MenuPermissions.userType.equals(PaymentGateway.ccavenue)) {
            Intent intent = new Intent(InvoiceDetailActivity.this, WebViewActivity.class);
            intent.putExtra("from", "INVOICE");
            intent.putExtra("id", invoiceData.id);

            // Each extra falls back to an empty string and is trimmed, so WebViewActivity always
            // receives non-null strings.
            String access_code = getResources().getString(R.string.ccavenue_access_code);
            if (access_code == null) {
                access_code = "";
            }
            intent.putExtra("access_code", access_code.toString().trim());

            String merchant_id = getResources().getString(R.string.ccavenue_merchant_id);
            if (merchant_id == null) {
                merchant_id = "";
            }
            intent.putExtra("merchant_id", merchant_id.toString().trim());

            String order_id = orderId;
            if (order_id == null) {
                order_id = "";
            }
            intent.putExtra("order_id", order_id.toString().trim());

            String currency = getResources().getString(R.string.ccavenue_currency);
            if (currency == null) {
                currency = "";
            }
            intent.putExtra("currency", currency.toString().trim());

            String amount = txnAmount;
            if (amount == null) {
                amount = "";
            }
            intent.putExtra("amount", amount.toString().trim());

            // The redirect and cancel URLs point to the same backend callback, so the backend
            // handles both outcomes.
            intent.putExtra("redirect_url", "https://app-backend.example/ccavenue_network_callback".toString().trim());
            intent.putExtra("cancel_url", "https://app-backend.example/ccavenue_network_callback".toString().trim());
            intent.putExtra("rsa_key_url", "https://chat.app-backend.example/ccavenue/GetRSA.php".toString().trim());

            String sub_account_id = subAccountId;
            if (sub_account_id == null) {
                sub_account_id = "";
            }
            intent.putExtra("sub_account_id", sub_account_id.toString().trim());

            startActivity(intent);
        } else {
            // Asks the backend for a checksum over the order parameters. The reply that carries
            // "CHECKSUMHASH" is caught in onResponse, which stores the hash and calls
            // startPaytmPayment. That method sends the same parameter values again, so any change
            // here must be made there as well.
            checksumRequestUrl = "https://www.app-backend.example/api/admin_invoices/" + invoiceData.id + "/generate_checksum" +
                    "?ORDER_ID=" + orderId +
                    "&MID=" + "YOUR_PAYTM_MID" +
                    "&CUST_ID=" + residentUser.id +
                    "&CHANNEL_ID=" + "WAP" +
                    "&INDUSTRY_TYPE_ID=" + "Retail108" +
                    "&WEBSITE=" + "YOUR_PAYTM_WEBSITE" +
                    "&TXN_AMOUNT=" + txnAmount +
                    "&REQUEST_TYPE=" + "DEFAULT" +
                    "&THEME=" + "merchant" +
                    "&MOBILE_NO=" + residentUser.mobile +
                    "&EMAIL=" + residentUser.email +
                    "&CALLBACK_URL=https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId +
                    "&token=";
            checksumRequestUrl = checksumRequestUrl + sessionManager.getToken();

            // The dialog stays up until onResponse or onErrorResponse handles the checksum reply,
            // and the offline branch dismisses it directly.
            progressDialog = ProgressDialog.show(InvoiceDetailActivity.this, "", "Please Wait...", false);

            if (app.network.NetworkUtils.isNetworkAvailable(InvoiceDetailActivity.this)) {
                String finalChecksumRequestUrl = checksumRequestUrl;
                requestClient = ApiClient.getInstance(InvoiceDetailActivity.this);
                requestClient.sendRequest("POST_TAG", Request.Method.POST, finalChecksumRequestUrl, null, this, this);
            } else {
                progressDialog.dismiss();
                DateTimeUtils.showToast(InvoiceDetailActivity.this, getResources().getString(R.string.internet_connection_error));
            }
        }
    }

    /**
     * Starts the Paytm SDK transaction. It depends on orderId, txnAmount and residentUser from
     * onStringPairReceived, and on checksumHash from the checksum reply, so it is only called from
     * onResponse after both are set.
     */
    public void startPaytmPayment() {
        // Uses the SDK's production service, so transactions started here are real payments.
        paymentService = PaytmPGService.getProductionService();
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("ORDER_ID", "" + orderId);
        paramMap.put("MID", "YOUR_PAYTM_MID");
        paramMap.put("CUST_ID", residentUser.id + "");
        paramMap.put("CHANNEL_ID", "WAP");
        paramMap.put("INDUSTRY_TYPE_ID", "Retail108");
        paramMap.put("WEBSITE", "YOUR_PAYTM_WEBSITE");
        paramMap.put("TXN_AMOUNT", txnAmount + "");
        paramMap.put("REQUEST_TYPE", "DEFAULT");
        paramMap.put("THEME", "merchant");
        paramMap.put("MOBILE_NO", residentUser.mobile);
        paramMap.put("EMAIL", residentUser.email);
        paramMap.put("CHECKSUMHASH", checksumHash);
        paramMap.put("CALLBACK_URL", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId);

        String s = paramMap + "";

        PaytmOrder order = new PaytmOrder(paramMap);

        // The order is initialised with a null certificate. The SDK then opens its own payment UI
        // and reports the result through the callback.
        paymentService.initialize(order, null);
        paymentService.startPaymentTransaction(InvoiceDetailActivity.this, true, true, new PaytmPaymentTransactionCallback() {
            @Override
            @SuppressLint("LongLogTag")
            public void clientAuthenticationFailed(String s) {
                DateTimeUtils.showToast(InvoiceDetailActivity.this, s);
            }

            // If the user backs out of the payment UI, nothing is done: no toast and no backend
            // call.
            @Override
            public void onBackPressedCancelTransaction() {
            }

            @Override
            public void networkNotAvailable() {
                DateTimeUtils.showToast(InvoiceDetailActivity.this, getResources().getString(R.string.connection_error));
            }

            @Override
            public void onErrorLoadingWebPage(int code, String s, String s1) {
                DateTimeUtils.showToast(InvoiceDetailActivity.this, s);
            }

            @Override
            public void onTransactionResponse(Bundle bundle) {
                String resp = bundle.getString("STATUS");

                if (resp.equals("TXN_SUCCESS")) {
                    String s = bundle + "";
                    JSONObject jsonObject = new JSONObject();

                    try {
                        jsonObject.put("status", bundle.getString("STATUS"));
                        jsonObject.put("bankname", bundle.getString("BANKNAME"));
                        jsonObject.put("orderid", bundle.getString("ORDERID"));
                        jsonObject.put("txnamount", bundle.getString("TXNAMOUNT"));
                        jsonObject.put("txndate", bundle.getString("TXNDATE"));
                        jsonObject.put("mid", bundle.getString("MID"));
                        jsonObject.put("txnid", bundle.getString("TXNID"));
                        jsonObject.put("respcode", bundle.getString("RESPCODE"));
                        jsonObject.put("paymentmode", bundle.getString("PAYMENTMODE"));
                        jsonObject.put("banktxnid", bundle.getString("BANKTXNID"));
                        jsonObject.put("currency", bundle.getString("CURRENCY"));
                        jsonObject.put("gatewayname", bundle.getString("GATEWAYNAME"));
                        jsonObject.put("is_checksum_valid", bundle.getString("IS_CHECKSUM_VALID"));
                        jsonObject.put("respmsg", bundle.getString("RESPMSG"));
                        jsonObject.put("amount", bundle.getString("TXNAMOUNT"));
                        jsonObject.put("transaction_number", bundle.getString("TXNID"));
                        jsonObject.put("mode", "paytm");

                        String response = jsonObject + "";

                    } catch (JSONException e) {
                        e.printStackTrace();
                        e.getMessage();
                    }

                    // Dismissed when onResponse or onErrorResponse receives the payment post's
                    // reply.
                    progressDialog = ProgressDialog.show(InvoiceDetailActivity.this, "", "Please Wait...", false);
                    String paymentUrl = "https://www.app-backend.example/api/admin_invoices/" +
                            invoiceData.id +
                            "/recieve_payment?token=" +
                            sessionManager.getToken();

                    ApiClient.getInstance(InvoiceDetailActivity.this).
                            sendRequest("PAYMENT_SUCCESS", Request.Method.POST, paymentUrl, jsonObject, InvoiceDetailActivity.this, InvoiceDetailActivity.this);

                } else {
                    DateTimeUtils.showToast(InvoiceDetailActivity.this, bundle.getString("RESPCODE") + ", Transaction Failed");
                }
            }

            @Override
            public void someUIErrorOccurred(String s) {
                DateTimeUtils.showToast(InvoiceDetailActivity.this, s);
            }
        });
    }

    /**
     * One handler for every shared request. It picks a branch by the first matching key, in this
     * order: "admin_invoices" (detail fetch), "CHECKSUMHASH" (checksum), "message" (payment post
     * reply), "error". A reply matching none of these only dismisses the dialog.
     */
    @Override
    public void onResponse(Object result) {
        JSONObject jsonObject = (JSONObject) result;

        try {
            String response = jsonObject + "";

            // Dismissed before any branch runs, so the dialog closes even if parsing later throws.
            if (progressDialog != null) progressDialog.dismiss();

            if (jsonObject.has("admin_invoices")) {
                if (jsonObject.getJSONArray("admin_invoices").length() > 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("admin_invoices");
                    Gson jsonParser = new Gson();

                    // Each element replaces invoiceData and redraws the screen. With two elements,
                    // the second one is what remains shown and paid against.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        invoiceData = jsonParser.fromJson(jsonArray.getJSONObject(i).toString(), Invoice.class);
                        populateInvoice(invoiceData);
                    }
                }
            } else if (jsonObject.has("CHECKSUMHASH")) {
                checksumHash = jsonObject.getString("CHECKSUMHASH");
                startPaytmPayment();
            } else if (jsonObject.has("message")) {
                DateTimeUtils.showToast(InvoiceDetailActivity.this, jsonObject.getString("message"));

                // The payment reply is itself parsed as an Invoice, so the screen shows the
                // updated status and amounts. menu must already exist from onCreateOptionsMenu,
                // and the breakup item is shown only when the list is non-empty.
                invoiceData = gson.fromJson(jsonObject.toString(), Invoice.class);
                populateInvoice(invoiceData);

                MenuItem menuItem = menu.findItem(R.id.invoice_breakup);
                if (invoiceData.breakupDocuments != null &&
                        invoiceData.breakupDocuments.size() > 0) {
                    menuItem.setVisible(true);
                } else {
                    menuItem.setVisible(false);
                }
            } else if (jsonObject.has("error")) {
                DateTimeUtils.showToast(InvoiceDetailActivity.this, jsonObject.getString("error"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by every request in this class, including the PDF fetch. It closes any dialog and
     * shows one generic connection error, whatever the cause.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        error.getMessage();
        if (progressDialog != null) progressDialog.dismiss();
        DateTimeUtils.showToast(InvoiceDetailActivity.this, getResources().getString(R.string.connection_error));
    }

    @Override
    public void onResume() {
        super.onResume();

        DateTimeUtils.trackUserEvent(this, getString(R.string.invoice_details));

    }
}
