/*
 * Hosts the quarantined-units fragment in an activity's crmContainer and checks the counts, the
 * list rows and the aging chart its button swaps in. It also covers the empty, refused and offline
 * cases. host() adds the fragment and idles the main looper so the transaction commits. open()
 * also waits for the progress bar to hide, which marks the end of the request. Replies, the token
 * and the network are changed before host() runs, since the request goes out when the fragment is
 * created.
 */
package app.covid.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.data.BarDataSet;
import com.lorvarel.godrej_properties.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import app.network.BackendCase;

/**
 * The covid tracker's quarantined units (QuarantinedUnitsFragment in crmContainer, as
 * CovidTrackerActivity opens it) against the backend stand-in, and the aging chart that its
 * button opens.
 */
@RunWith(RobolectricTestRunner.class)
public class QuarantinedUnitsTest extends BackendCase {

    public AppCompatActivity activity;
    public QuarantinedUnitsFragment fragment;

    /** Opens the units list in crmContainer as CovidTrackerActivity does. */
    public void host() {
        // A bare AppCompatActivity with a FrameLayout whose id is crmContainer gives the fragment,
        // and the aging screen after it, the container they are placed in.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.crmContainer);
        activity.setContentView(container);
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.crmContainer, new QuarantinedUnitsFragment())
                .commit();
        // commit() is asynchronous, so the looper is idled before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (QuarantinedUnitsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.crmContainer);
    }

    /** Opens the units list and waits for the answer. */
    public void open() throws InterruptedException {
        host();
        await(() -> fragment.progressBar.getVisibility() == View.GONE);
    }

    @Test
    public void theCountsAndEachQuarantinedFlatAreShown() throws Exception {
        open();
        assertEquals("7", fragment.totalQuarantinedText.getText().toString());
        assertEquals("3", fragment.quarantinedFlatsText.getText().toString());
        assertEquals("4", fragment.releasedUnitsText.getText().toString());
        assertEquals("2", fragment.positiveCasesText.getText().toString());
        assertEquals(View.GONE, fragment.errorText.getVisibility());

        assertEquals(3, fragment.recyclerView.getAdapter().getItemCount());
        View row = fragment.recyclerView.getLayoutManager().findViewByPosition(1);
        // The tower is shown with a trailing separator so it reads as a prefix to the flat number.
        assertEquals("B - ", text(row, R.id.tvTower));
        assertEquals("204", text(row, R.id.tvFlat));
        assertEquals("19/06/2024", text(row, R.id.tvEndDate));
        assertEquals("7", text(row, R.id.tvDaysLeftCount));
    }

    @Test
    public void theAgingChartHasOneBarPerFlatWithItsDays() throws Exception {
        open();
        fragment.fab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The button replaces the list in the same container with the aging fragment.
        QuarantinedAgingFragment aging = (QuarantinedAgingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.crmContainer);

        BarDataSet bars = aging.barChart.getData().getDataSetByIndex(0);
        assertEquals(3, bars.getEntryCount());
        String[] labels = {"A-101", "B-204", "C-302"};
        String[] starts = {"2024-06-01", "2024-06-05", "2024-06-10"};
        for (int i = 0; i < 3; i++) {
            // Each bar's height is the number of days from the flat's start to today, modulo 365,
            // so the expected value is computed at run time; a start 400 days ago gives a bar of
            // 35.
            long days = ChronoUnit.DAYS.between(LocalDate.parse(starts[i]), LocalDate.now()) % 365;
            // Bars sit at x 0, 1 and 2, and the axis formatter maps each x to its tower-flat
            // label.
            assertEquals(i, bars.getEntryForIndex(i).getX(), 0f);
            assertEquals(days, bars.getEntryForIndex(i).getY(), 0f);
            assertEquals(labels[i], aging.barChart.getXAxis().getValueFormatter().getFormattedValue(i));
        }
        assertEquals(activity.getResources().getColor(R.color.quarantine_flat_aging_bar_chart_bar_color), bars.getColor());
    }

    @Test
    public void withNoQuarantinedFlatsTheEmptyMessageShows() throws Exception {
        // A zero total with an empty unit list shows the counts as 0 and the empty message.
        send("PUT", "/crm/admin/quarantined_units.json", "{\"total_quarantined\": 0, \"quarantined_units\": []}");
        open();
        assertEquals("0", fragment.totalQuarantinedText.getText().toString());
        assertEquals(0, fragment.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, fragment.errorText.getVisibility());
    }

    @Test
    public void aRefusedRequestHidesTheProgressAndSaysWhy() throws Exception {
        prefs.setToken("expired-token");
        open();
        assertEquals("Invalid or expired token", ShadowToast.getTextOfLatestToast());
        // The refused reply fills nothing, so the count stays empty text.
        assertEquals("", fragment.totalQuarantinedText.getText().toString());
    }

    @Test
    public void withoutANetworkNothingIsAskedAndTheToastSaysSo() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the fragment skip the request and toast the connection
        // error.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        host();
        assertEquals(activity.getString(R.string.internet_connection_error), ShadowToast.getTextOfLatestToast());
        settle();
        // With no request made, nothing hides the progress bar, so it is still visible after
        // settle().
        assertEquals(View.VISIBLE, fragment.progressBar.getVisibility());
        assertEquals(0, fragment.recyclerView.getAdapter().getItemCount());
    }
}
