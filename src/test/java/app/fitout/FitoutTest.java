/*
 * Covers fit-out requests: the list fragment in crmContainer, the detail activity with its payment
 * and comments, and placing a new request to pay at site. fitouts() waits for both the requests
 * and the categories, and detail() for both the number and the convenience fee, since each comes
 * from its own request. A new request goes from the fragment's form to
 * FitoutPaymentMethodActivity. That screen places it and finishes with a result, which the
 * fragment's onActivityResult turns into a reload.
 */
package app.fitout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.Fitout.activity.FitoutDetailActivity;
import com.lorvarel.godrej_properties.ResidentUser.Fitout.activity.FitoutPaymentMethodActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.core.FeatureFlags;
import app.network.BackendCase;
import app.quaderix.QuadeRixGroup;
import app.osr.ui.OsrBookingTest;

/**
 * Fit-outs against the backend stand-in: the resident's requests, a request's detail with its
 * payment and comments, and a new request placed to pay at site.
 */
@RunWith(RobolectricTestRunner.class)
public class FitoutTest extends BackendCase {

    public FitoutFragment fitouts() throws InterruptedException {
        // in the home screen's crmContainer, as the account page opens it
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        container.setId(R.id.crmContainer);
        host.setContentView(container);
        FitoutFragment fragment = new FitoutFragment();
        // commitNow adds the fragment at once, so its requests are under way before the wait
        // below.
        host.getSupportFragmentManager().beginTransaction().add(R.id.crmContainer, fragment).commitNow();
        // The form can only be filled once the category spinner has its entries, so the wait
        // covers both lists.
        await(() -> fragment.requests.size() == 2 && fragment.categoryAdapter.getCount() == 3);
        return fragment;
    }

    public FitoutDetailActivity detail(Intent intent) throws InterruptedException {
        FitoutDetailActivity activity = Robolectric.buildActivity(FitoutDetailActivity.class, intent).setup().get();
        // The fee comes from a separate request, so the wait covers both the detail and the fee.
        await(() -> activity.fitoutNumber.getText().length() > 0 && activity.convenienceFee.getText().length() > 0);
        return activity;
    }

    @Test
    public void theRequestsOpenADetailWithItsPaymentAndTakeAComment() throws Exception {
        FitoutFragment fragment = fitouts();
        // Each list entry reads "#id title - status".
        assertEquals("#41 Interior work - Approved", fragment.requestAdapter.getItem(0));
        assertEquals("#42 Electrical rewiring - Pending", fragment.requestAdapter.getItem(1));
        // Clicking position 0 opens the first request, whose id travels as a string extra.
        fragment.requestList.performItemClick(null, 0, 0);
        Intent opened = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals("41", opened.getStringExtra("id"));

        FitoutDetailActivity activity = detail(opened);
        assertEquals("Interior work", activity.fitoutTitle.getText().toString());
        assertEquals("Approved", activity.fitoutStatus.getText().toString());
        assertEquals("2026-09-10", activity.startDate.getText().toString());
        // Amounts are shown as doubles, so 5000 reads "5000.0".
        assertEquals("5000.0", activity.totalAmount.getText().toString());
        assertEquals("5100.0", activity.amountPaid.getText().toString());
        assertEquals("Card", activity.paymentMode.getText().toString());
        assertEquals("CCAvenue", activity.paymentMethod.getText().toString());
        assertEquals("Success", activity.paymentStatus.getText().toString());
        assertEquals("#CC41", activity.transactionId.getText().toString());
        // the society's fee for fit-outs, read from the server when the home screen kept none
        assertEquals("2.5%", activity.convenienceFee.getText().toString());
        assertEquals(1, activity.commentListContainer.getChildCount());

        // A comment of only spaces is refused with a toast and not sent, which is why the first
        // logged comment is the later one.
        activity.commentInput.setText("   ");
        activity.commentButton.performClick();
        assertEquals("Please give appropriate comment", ShadowToast.getTextOfLatestToast());
        activity.commentInput.setText("Work on Sunday too?");
        activity.commentButton.performClick();
        await(() -> "Comment updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The comment is posted as a log entry about FitoutRequest with the request's id, and the
        // input is cleared afterwards.
        JSONObject log = read("/crm/create_osr_log.json").getJSONArray("create_osr_log").getJSONObject(0);
        assertEquals("FitoutRequest", log.getString("about"));
        assertEquals("41", log.getString("about_id"));
        assertEquals("Work on Sunday too?", log.getString("comment"));
        assertEquals("", activity.commentInput.getText().toString());
        // the detail reloads with the new comment, before the stand-in stops
        await(() -> activity.commentListContainer.getChildCount() > 0);
    }

    @Test
    public void aRequestToPayAtSiteShowsItsPaymentPending() throws Exception {
        // Opened straight from an intent with id 42, this request pays at site.
        FitoutDetailActivity activity = detail(new Intent(RuntimeEnvironment.getApplication(), FitoutDetailActivity.class).putExtra("id", "42"));
        assertEquals("PAY AT SITE", activity.paymentMethod.getText().toString());
        assertEquals("Pending", activity.paymentStatus.getText().toString());
        // An unpaid request shows 0 paid and NA for the missing end date, and its error message is
        // visible.
        assertEquals("0", activity.amountPaid.getText().toString());
        assertEquals("NA", activity.endDate.getText().toString());
        assertEquals(android.view.View.VISIBLE, activity.errorMessage.getVisibility());
    }

    @Test
    public void aNewRequestIsPlacedToPayAtSiteAndTheListReloads() throws Exception {
        // the society's modules as the home screen keeps them
        FeatureFlags.getInstance().init(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"code\":200,\"lock_fees\":[{\"module\":\"FITOUTS\",\"active\":true,\"visible\":true,\"cca_sub_account\":\"\"}]}", QuadeRixGroup.class));
        FitoutFragment fragment = fitouts();
        // The form is checked field by field, category first and then start date, and each missing
        // field stops with its own toast.
        fragment.submitText.performClick();
        assertEquals("Please Select Category", ShadowToast.getTextOfLatestToast());
        pick(fragment.categorySpinner, 1);
        fragment.descriptionEdit.setText("Wardrobes in two bedrooms");
        fragment.submitText.performClick();
        assertEquals("Please Select Start Date", ShadowToast.getTextOfLatestToast());
        fragment.startDateText.setText("2026-10-01");
        fragment.submitText.performClick();
        // A complete form starts the payment-method screen with the category id, the category's
        // amount and the society and user-society ids as string extras.
        Intent place = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(FitoutPaymentMethodActivity.class.getName(), place.getComponent().getClassName());
        assertEquals("1", place.getStringExtra("fitout_category_id"));
        assertEquals("5000", place.getStringExtra("amount"));
        assertEquals("7", place.getStringExtra("society_id"));
        assertEquals("301", place.getStringExtra("user_society_id"));

        FitoutPaymentMethodActivity payment = Robolectric.buildActivity(FitoutPaymentMethodActivity.class, place).setup().get();
        // The amount is labelled with the rupee sign.
        assertEquals("₹ 5000", payment.paymentLabel.getText().toString());
        payment.submitButton.performClick();
        assertEquals("Please Select Payment Option", ShadowToast.getTextOfLatestToast());
        // only paying at site goes on
        payment.payOnlineRadio.setChecked(true);
        payment.submitButton.performClick();
        assertEquals("Please Select Payment Option", ShadowToast.getTextOfLatestToast());
        payment.paySiteRadio.performClick();
        payment.submitButton.performClick();
        // Paying at site places the request and finishes with RESULT_OK and "YES" under "result".
        await(payment::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());
        assertEquals("YES", shadowOf(payment).getResultIntent().getStringExtra("result"));

        // The placed request is found in the fit-out request list by its description.
        JSONObject placed = find("/fitout_requests.json", "fitout_requests", "description", "Wardrobes in two bedrooms");
        assertEquals("PAY AT SITE", placed.getString("pay_mode"));
        assertEquals("2026-10-01", placed.getString("start_date"));
        assertEquals("1", placed.getString("fitout_category_id"));

        // The test hands the result to the fragment itself, since the two screens were built
        // separately. On RESULT_OK the fragment toasts and reloads, so the list grows to three.
        fragment.onActivityResult(FitoutFragment.PLACE_REQUEST, Activity.RESULT_OK, shadowOf(payment).getResultIntent());
        await(() -> fragment.requests.size() == 3);
        assertEquals("Fitout request placed", ShadowToast.getTextOfLatestToast());
    }
}
