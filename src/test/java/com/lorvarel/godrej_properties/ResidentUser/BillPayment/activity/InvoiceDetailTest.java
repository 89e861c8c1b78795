/*
 * Robolectric tests drive InvoiceDetailActivity through the screens a resident uses, and open must
 * be the first call of every test. It takes one invoice record from the JSON at
 * /api/user_invoices.json, passes it in the intent, builds the activity and drains the main
 * looper. pay and choose then work the part payment dialog. Each test checks the shown views, the
 * next started activity, the latest toast, or the invoice record read back through find, read and
 * send, which come from BillsCase.
 */
package com.lorvarel.godrej_properties.ResidentUser.BillPayment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvarel.godrej_properties.CommonFiles.CCAvenueUtility.activity.WebViewActivity;
import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.FileNotFoundException;

import app.core.MenuPermissions;
import app.core.PaymentGateway;
import app.invoice.BillsCase;
import app.invoice.model.Invoice;
import app.invoice.payment.PartPaymentDialog;
import app.main.core.ui.invoice.payment.InvoiceBreakupDialog;

/**
 * An invoice opened from the demand notes list ("from": "userlist", the invoice as "data"): its
 * charges, the breakup documents, and paying all or part of it through the gateways, which answer
 * unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceDetailTest extends BillsCase {

    /**
     * Every call to open sets this field and replaces the previous activity, so after the test
     * reopens invoice 12 (following the PUT in the full payment test) all later reads go to the
     * new screen.
     */
    public InvoiceDetailActivity activity;

    /** The invoice with that id, as the demand notes list hands it on. */
    public void open(int id) throws Exception {
        // The id goes to find as text, so 12 becomes "12", together with the admin_invoices array
        // name and the id key; the JSONObject it returns is turned back into an Invoice through
        // Gson.
        Invoice invoice = new Gson().fromJson(find("/api/user_invoices.json", "admin_invoices", "id", "" + id).toString(), Invoice.class);
        // The back test depends on this extra. With "from" set to "userlist", back starts nothing;
        // without it, back opens MySocietyActivity on Demand Notes.
        Intent intent = new Intent().putExtra("from", "userlist").putExtra("data", invoice);
        // setup takes the activity from create through resume and makes it visible, so its views
        // and menu exist before the looper is drained.
        activity = Robolectric.buildActivity(InvoiceDetailActivity.class, intent).setup().get();
        // Idling runs whatever the activity posted during setup, so the assertions read filled-in
        // views rather than the layout's defaults.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Casts the view to TextView, so an id that belongs to a view of another type throws
     * ClassCastException.
     */
    public String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps make payment and returns the part payment dialog it opens. */
    public PartPaymentDialog pay() {
        activity.findViewById(R.id.linearMakePayment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found by the tag "Show". When the invoice allows no part payment, the tap
        // shows no dialog and this returns null, while the same tap starts the payment page
        // directly.
        return (PartPaymentDialog) activity.getSupportFragmentManager().findFragmentByTag("Show");
    }

    public void choose(PartPaymentDialog dialog, int option, String amount) {
        dialog.mRadioGrpPaymentMode.check(option);
        // A null amount leaves the field untouched, which is how the empty-amount case is
        // produced.
        if (amount != null) dialog.mEdtAmountPaid.setText(amount);
        // Toasts are reset first, so getTextOfLatestToast reports only what this tap raised and
        // not a message from an earlier choose in the same test.
        ShadowToast.reset();
        dialog.mTxtPayButton.performClick();
    }

    @Test
    public void theInvoiceShowsItsAddressAmountsAndOneRowACharge() throws Exception {
        open(12);
        assertEquals("Bill Payment", text(R.id.toolbarTitleTXT));
        assertEquals("Green Meadows Co-operative Housing Society", text(R.id.txtBuildingName));
        assertEquals("Link Road, Andheri West, Mumbai", text(R.id.txtBuildingAddress));
        assertEquals("A-101", text(R.id.txtFlatNo));
        assertEquals("Unpaid", text(R.id.txtPaymentStatus));
        assertEquals("#GM/2024/012", text(R.id.mtxtInvoiceId));
        assertEquals("15/07/2024", text(R.id.mtxtDueDate));
        assertEquals("500.0", text(R.id.mtxtPreviousAmountDue));
        // The net payable of 7605.0 is the figure the pay tests expect in the dialog and on the
        // payment page.
        assertEquals("7605.0", text(R.id.mtxtNetPayableAmountDue));
        assertEquals(View.VISIBLE, activity.makePaymentLayout.getVisibility());

        ViewGroup charges = activity.particularsContainer;
        // There is one row per charge, and the second row, at index 1, shows serial number 2.
        assertEquals(2, charges.getChildCount());
        View second = charges.getChildAt(1);
        assertEquals("2", ((TextView) second.findViewById(R.id.mtxtSerialNo)).getText().toString());
        assertEquals("Sinking fund", ((TextView) second.findViewById(R.id.mtxtParticularService)).getText().toString());
        assertEquals("1000.0", ((TextView) second.findViewById(R.id.mtxtTaxableValue)).getText().toString());
        assertEquals("90.0", ((TextView) second.findViewById(R.id.mtxtCGST)).getText().toString());
        assertEquals("0.0", ((TextView) second.findViewById(R.id.mtxtIGST)).getText().toString());
    }

    @Test
    public void aPaidInvoiceOffersNoPaymentAndItsMenuNoBreakup() throws Exception {
        // Invoice 11 is the paid one. Being paid, it hides the payment layout and the breakup menu
        // item.
        open(11);
        assertEquals("Paid", text(R.id.txtPaymentStatus));
        assertEquals(View.GONE, activity.makePaymentLayout.getVisibility());
        assertFalse(activity.menu.findItem(R.id.invoice_breakup).isVisible());
    }

    @Test
    public void theBreakupListsTheDocumentsAndATapDownloadsOne() throws Exception {
        open(12);
        assertTrue(activity.menu.findItem(R.id.invoice_breakup).isVisible());
        shadowOf(activity).clickMenuItem(R.id.invoice_breakup);
        shadowOf(Looper.getMainLooper()).idle();
        // The breakup dialog uses the same tag "Show" as the part payment dialog; this test never
        // opens both, so the lookup finds only the breakup.
        InvoiceBreakupDialog breakup = (InvoiceBreakupDialog) activity.getSupportFragmentManager().findFragmentByTag("Show");
        TextView row = (TextView) breakup.container.getChildAt(1);
        assertEquals("Water charges", row.getText().toString());

        row.performClick();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The shadow DownloadManager counts enqueued requests, so one tap on the row shows up as
        // exactly one request.
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void payingInFullOpensTheCardPageWithTheDueAmountAndTheInvoiceStaysUnpaid() throws Exception {
        open(12);
        PartPaymentDialog dialog = pay();
        assertEquals("₹ 7605.0", dialog.mTxtNetPayable.getText().toString());
        choose(dialog, R.id.mOutStandingRadioButton, null);

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("INVOICE", page.getStringExtra("from"));
        assertEquals(12, page.getIntExtra("id", 0));
        assertEquals("7605.0", page.getStringExtra("amount"));
        assertEquals("INR", page.getStringExtra("currency"));
        // The order id is the invoice id, then the literal invoice_id, then one to three digits,
        // for example 12-invoice_id-7; the pattern accepts any such suffix.
        assertTrue(page.getStringExtra("order_id").matches("12-invoice_id-\\d{1,3}"));
        assertEquals("GMINV", page.getStringExtra("sub_account_id"));
        assertEquals("https://app-backend.example/ccavenue_network_callback", page.getStringExtra("cancel_url"));

        // the page answers unpaid; the detail, not waiting for an answer, still shows the bill unpaid
        WebViewActivity gateway = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // The result is read straight from the gateway's shadow and is never handed to the detail
        // screen, so the next two checks show that both the screen and the stored invoice are
        // unchanged.
        assertEquals(WebViewActivity.STATUS_NOT_PAID, shadowOf(gateway).getResultIntent().getStringExtra("STATUS"));
        assertEquals("Unpaid", text(R.id.txtPaymentStatus));
        assertEquals("unpaid", find("/api/user_invoices.json", "admin_invoices", "id", "12").getString("payment_status"));

        // an invoice that allows no part payment goes to the card page with its due amount at the tap
        send("PUT", "/api/user_invoices/12.json", "{\"part_payment\": false}");
        // Reopening replaces activity, so the next getNextStartedActivity reads from the new
        // screen and not from the one already drained above.
        open(12);
        // With part payment off, pay finds no dialog and returns null.
        assertNull(pay());
        page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("7605.0", page.getStringExtra("amount"));
    }

    @Test
    public void aPartPaymentGoesWithItsAmountAndItsChargesFollowTheTypedAmount() throws Exception {
        open(12);
        PartPaymentDialog dialog = pay();
        dialog.mRadioGrpPaymentMode.check(R.id.mPartPaymentRadioButton);
        dialog.mEdtAmountPaid.setText("1000");
        // the society's 2 percent gateway fee
        assertEquals("₹ 20.0/-", dialog.mTxtConvenienceCharge.getText().toString());
        // The total is 1000 plus the 20.0 fee, which gives 1020.0. Setting the text alone
        // recalculates both figures, with no tap needed.
        assertEquals("₹ 1020.0/-", dialog.mTxtTotalAmount.getText().toString());

        dialog.mTxtPayButton.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page receives the typed text "1000" exactly as entered, without the fee and without
        // the .0 that the full payment amount carries.
        assertEquals("1000", page.getStringExtra("amount"));
    }

    @Test
    public void aPartAmountEmptyOrNotBelowTheDueIsRefusedAndNoPageOpens() throws Exception {
        open(12);
        PartPaymentDialog dialog = pay();
        choose(dialog, R.id.mPartPaymentRadioButton, null);
        assertEquals("Please Enter Amount", ShadowToast.getTextOfLatestToast());
        choose(dialog, R.id.mPartPaymentRadioButton, "8000");
        assertEquals("Payment Exceeds Due Amount", ShadowToast.getTextOfLatestToast());
        // An amount of 7605, equal to the due, is refused just like 8000, so a part payment must
        // be strictly below 7605.0.
        choose(dialog, R.id.mPartPaymentRadioButton, "7605");
        assertEquals("Payment Exceeds Due Amount", ShadowToast.getTextOfLatestToast());
        // Every attempt was refused, so no activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withNoModeChosenThePayButtonAsksForOne() throws Exception {
        open(12);
        PartPaymentDialog dialog = pay();
        ShadowToast.reset();
        // No check call has been made, so the radio group has no selection.
        dialog.mTxtPayButton.performClick();
        assertEquals("Please Select Payment Mode", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void throughPaytmTheChecksumIsFetchedAndTheUnpaidAnswerIsReportedAndNotPosted() throws Exception {
        // The gateway type is set before open, so the activity built there already sees
        // PaymentGateway.paytm.
        MenuPermissions.userType = PaymentGateway.paytm;
        open(12);
        choose(pay(), R.id.mOutStandingRadioButton, null);
        // The test waits for the toast that carries the gateway's code and message.
        await(() -> "141, Transaction Failed".equals(ShadowToast.getTextOfLatestToast()));

        // checksumHash holds the value fetched for invoice 12.
        assertEquals("stand-in-checksum-12", activity.checksumHash);
        assertNull(shadowOf(activity).getNextStartedActivity());
        try {
            // read throws FileNotFoundException when nothing exists at the path, so reaching the
            // next line means a payment record was written.
            read("/api/admin_invoices/12/recieve_payment");
            throw new AssertionError("a payment was posted");
        } catch (FileNotFoundException expected) {
            // no payment record
        }
    }

    @Test
    public void backFromTheListReturnsToItAndFromElsewhereOpensTheDemandNotes() throws Exception {
        open(12);
        // When the screen was opened from the user list, back starts no activity.
        activity.onBackPressed();
        assertNull(shadowOf(activity).getNextStartedActivity());

        Invoice invoice = activity.invoiceData;
        // The same invoice, taken from the first screen's invoiceData, is reopened without "from";
        // that makes back start MySocietyActivity on the Demand Notes module.
        activity = Robolectric.buildActivity(InvoiceDetailActivity.class, new Intent().putExtra("data", invoice)).setup().get();
        activity.onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(MySocietyActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("Demand Notes", back.getStringExtra("moduleName"));
    }
}
