/*
 * Runs the flat meter screen against the backend data BillsCase supplies, where the flat has meter
 * 42, and checks its balances, reading toggles, payment history and recharge path. A recharge goes
 * through MeterRechargeDialog, which validates the amount and then starts the payment
 * WebViewActivity. That intent carries the meter id, the amount, an order id of the form
 * meterId-flat_meter-digits and a sub-account. The page is then started on its own and answers not
 * paid, and the balance stays as loaded. The last test replaces the meter answer with a 404 body
 * before opening the screen to check the no-meter state.
 */
package com.lorvarel.godrej_properties.ResidentUser.RechargeMeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lorvarel.godrej_properties.CommonFiles.CCAvenueUtility.activity.WebViewActivity;
import com.lorvarel.godrej_properties.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.invoice.BillsCase;
import app.recharge.dialog.MeterRechargeDialog;

/**
 * The flat's meter, opened from the account screen as PersonalInfoFragment opens it: balances,
 * readings, payments and a recharge handed to the card page, which answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeMeterTest extends BillsCase {

    public RechargeMeterActivity activity;

    /**
     * The clear-task flag matches the flags the screen is normally started with.
     */
    public void open() {
        Intent intent = new Intent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity = Robolectric.buildActivity(RechargeMeterActivity.class, intent).setup().get();
    }

    /** Opens the recharge dialog, types the amount and taps recharge. */
    public MeterRechargeDialog recharge(String amount) {
        // The dialog is looked up by its "Recharge Meter" tag after idling, since showing a dialog
        // fragment is posted. It is returned so callers can check the apartment and flat labels it
        // fills.
        activity.rechargeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MeterRechargeDialog dialog = (MeterRechargeDialog) activity.getSupportFragmentManager().findFragmentByTag("Recharge Meter");
        dialog.amountInput.setText(amount);
        dialog.rechargeButton.performClick();
        return dialog;
    }

    @Test
    public void theMeterShowsItsBalancesReadingsAndPayments() throws InterruptedException {
        open();
        // meterAdapter appears only after the payment history loads. The extra idle lets pending
        // layout run so the rows exist.
        await(() -> activity.meterAdapter != null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(View.VISIBLE, activity.rechargeButton.getVisibility());
        assertEquals(42, activity.meterId);
        // Each balance is shown with two decimals after its label, for example 1200.5 stored
        // becomes "1200.50".
        assertEquals("Total Balance : 250.00", activity.currentBalance1Button.getText().toString());
        assertEquals("Current Balance : 180.00", activity.currentBalanceButton.getText().toString());
        assertEquals("Opening Balance : 1200.50", activity.openingBalanceButton.getText().toString());
        assertEquals("318.40", activity.dgClosingText.getText().toString());

        // Row 0 is a successful payment and row 1 a failed one whose recharge is still pending.
        // Only the date prefix is checked; the time that follows the comma is not pinned.
        View success = row(activity.meterRecycler, 0);
        assertEquals("Txn No : CC1001", text(success, R.id.mTXNid));
        assertEquals("₹ 500.0", text(success, R.id.mPaymentAmount));
        assertEquals("Payment : Success", text(success, R.id.mTXNStatus));
        assertEquals("Recharge : Success", text(success, R.id.mRechargeStatus));
        assertTrue(text(success, R.id.mPaymentDate).startsWith("01 Jun 2024 , "));
        View failed = row(activity.meterRecycler, 1);
        assertEquals("Payment : Failure", text(failed, R.id.mTXNStatus));
        assertEquals("Recharge : Pending", text(failed, R.id.mRechargeStatus));
    }

    @Test
    public void eachReadingButtonShowsAndHidesItsMainAndDgRows() throws InterruptedException {
        open();
        await(() -> activity.meterId == 42);
        // One click shows the opening main and DG rows together and a second click hides both. The
        // closing rows are untouched.
        activity.openingBalanceButton.performClick();
        assertEquals(View.VISIBLE, activity.openingMainReadingLyt.getVisibility());
        assertEquals(View.VISIBLE, activity.openingDGReadingLyt.getVisibility());
        assertEquals(View.GONE, activity.closingMainReadingLyt.getVisibility());
        activity.openingBalanceButton.performClick();
        assertEquals(View.GONE, activity.openingMainReadingLyt.getVisibility());
        assertEquals(View.GONE, activity.openingDGReadingLyt.getVisibility());
    }

    @Test
    public void aRechargeHandsTheMeterAndAmountToTheCardPage() throws InterruptedException {
        open();
        await(() -> activity.meterId == 42);
        MeterRechargeDialog dialog = recharge("150");
        assertEquals("Green Meadows", dialog.apartmentNameView.getText().toString());
        assertEquals("101 / A", dialog.flatNumberView.getText().toString());

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("RECHARGE", page.getStringExtra("from"));
        assertEquals(42, page.getIntExtra("id", 0));
        // The typed "150" arrives parsed and re-rendered as a double, "150.0".
        assertEquals("150.0", page.getStringExtra("amount"));
        // The order id is the meter id, the literal flat_meter, then one to three digits.
        assertTrue(page.getStringExtra("order_id").matches("42-flat_meter-\\d{1,3}"));
        assertEquals("GMMETER", page.getStringExtra("sub_account_id"));

        // the page answers unpaid and the meter's balance is unchanged
        WebViewActivity gateway = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // The status is read from the payment activity's own result. The meter screen is never
        // handed that result here, so its total balance stays at the loaded 250.00.
        assertEquals(WebViewActivity.STATUS_NOT_PAID, shadowOf(gateway).getResultIntent().getStringExtra("STATUS"));
        assertEquals("Total Balance : 250.00", activity.currentBalance1Button.getText().toString());
    }

    @Test
    public void anEmptyOrNonPositiveAmountIsRefused() throws InterruptedException {
        open();
        await(() -> activity.meterId == 42);
        // An empty amount and "0" are both refused with the same toast. The toast reset between
        // the two checks stops the second assertion from passing on the first toast.
        recharge("");
        assertEquals("Please Enter Valid Amount", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        recharge("0");
        assertEquals("Please Enter Valid Amount", ShadowToast.getTextOfLatestToast());
        // Neither refused amount starts the payment page.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFlatWithoutAMeterShowsTheBackendsMessageAndNoRecharge() throws Exception {
        // The PUT replaces the stored meter answer before the screen loads, and the screen shows
        // the body's "error" text as is. The recharge button and balance layout stay hidden.
        send("PUT", "/get_flat_meter.json", "{\"code\": 404, \"error\": \"No meter is installed for this flat\"}");

        open();
        await(() -> activity.txtError.getVisibility() == View.VISIBLE);
        assertEquals("No meter is installed for this flat", activity.txtError.getText().toString());
        assertEquals(View.GONE, activity.rechargeButton.getVisibility());
        assertEquals(View.GONE, activity.balanceLayout.getVisibility());
    }
}
