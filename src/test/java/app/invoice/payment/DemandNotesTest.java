/*
 * Opens MySocietyActivity on the "Demand Notes" module and checks DemandNotesFragment, which loads
 * the resident's invoices and receipts into two lists. open builds the activity, waits for both
 * loads and idles the main looper so the rows are bound before row reads them. A note row starts
 * InvoiceDetailActivity with the invoice as a parcelable. A receipt's download first asks for
 * storage permission and queues a DownloadManager request only once the permission is held.
 */
package app.invoice.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.BillPayment.activity.InvoiceDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import app.invoice.BillsCase;
import app.invoice.model.Invoice;

/**
 * The "Demand Notes" page as MySocietyActivity hosts it for the home screen's module: the
 * resident's demand notes, each opening its detail, and the receipts with their downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class DemandNotesTest extends BillsCase {

    /**
     * Set by open, or directly in the refused-token test.
     */
    public MySocietyActivity activity;
    public DemandNotesFragment fragment;

    public void open() throws InterruptedException {
        // The module name picks which page the activity hosts.
        Intent intent = new Intent().putExtra("moduleName", "Demand Notes").putExtra("crmItemPosition", 0);
        activity = Robolectric.buildActivity(MySocietyActivity.class, intent).setup().get();
        fragment = (DemandNotesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.viewPager);
        // The two lists load separately, so the wait covers both.
        await(() -> fragment.invoices.size() == 2 && fragment.receipts.size() == 2);
        // Lets the adapters' posted updates run, so the rows can be laid out and read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDemandNoteOpensItsDetailWithTheInvoice() throws InterruptedException {
        open();
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
        assertEquals(View.GONE, fragment.errorText.getVisibility());
        View first = row(fragment.invoiceRecycler, 0);
        assertEquals("Maintenance Apr-Jun 2024", text(first, R.id.mTxtBillTitle));
        assertEquals("#GM/2024/012", text(first, R.id.mTxtInvoiceNo));
        assertEquals("₹ 7605.0", text(first, R.id.mTxtAmountDue));
        assertEquals("unpaid", text(first, R.id.mTxtStatus));

        // Clicks the second note, the one the detail below shows as paid.
        row(fragment.invoiceRecycler, 1).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(InvoiceDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("userlist", started.getStringExtra("from"));
        // The invoice travels as a Parcelable, and its id, status and charges arrive intact.
        Invoice invoice = started.getParcelableExtra("data");
        assertEquals(11, invoice.id);
        assertEquals("paid", invoice.paymentStatus);
        assertEquals(1, invoice.charges.size());
    }

    @Test
    public void receiptsShowTheirNumbersAndDownloadTheirPdfOnceStorageIsGranted() throws InterruptedException {
        open();
        assertEquals(View.VISIBLE, fragment.receiptsTitle.getVisibility());
        View first = row(fragment.receiptRecycler, 0);
        assertEquals("RC-0042", text(first, R.id.mRecieptId));
        assertEquals("GM/2024/011", text(first, R.id.mRecieptInvoiceNo));
        assertEquals("10/04/2024", text(first, R.id.mRecieptDate));
        assertEquals("₹ 7080.0/-", text(first, R.id.mtxtAmountPaid));
        // a receipt without an invoice number hides the label, one without a PDF has no button
        View second = row(fragment.receiptRecycler, 1);
        assertEquals(View.GONE, second.findViewById(R.id.minvoiceText).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.mDownloadRecipt).getVisibility());

        // The shadow counts the requests queued with the system download service.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // Without the permission the click only asks for it, and nothing is queued.
        first.findViewById(R.id.mDownloadRecipt).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, downloads.getRequestCount());

        // Granting the permission through the application shadow lets the same click go on to the
        // download.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        first.findViewById(R.id.mDownloadRecipt).performClick();
        assertEquals(1, downloads.getRequestCount());
    }

    @Test
    public void aRefusedTokenEndsTheProgressAndTellsTheUser() throws InterruptedException {
        prefs.setToken("expired-token");
        // Unlike open, no position extra is passed here.
        Intent intent = new Intent().putExtra("moduleName", "Demand Notes");
        activity = Robolectric.buildActivity(MySocietyActivity.class, intent).setup().get();
        fragment = (DemandNotesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.viewPager);
        // The load is asynchronous, so the wait holds until the refusal has shown its toast.
        await(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);

        assertEquals("Invalid or expired token", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
        // Nothing is loaded and no screen is started.
        assertFalse(fragment.invoices.size() > 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
