/*
 * Drives the notice board list inside MySocietyActivity under Robolectric, against the backend
 * that BackendCase provides. setUp turns on the module flag and both notice-board permissions
 * before each test, and some tests turn one of them off again before calling show to reach the
 * error screens. tearDown closes and clears the shared database instance and resets all three
 * statics, so one test's flags can't reach the next. show builds the activity with the module-name
 * extra and takes the list fragment from the view pager. That fragment loads its pages
 * asynchronously, which is why every check first waits on the notices list.
 */
package app.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorvarel.godrej_properties.CommonFiles.LocalData.LorvarelDatabase;
import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.Notice.activity.NoticeDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import app.core.FeatureFlags;
import app.core.MenuPermissions;
import app.notice.create.NoticeFragment;
import app.prefs.AppPreferences;

import app.network.BackendCase;

@RunWith(RobolectricTestRunner.class)
public class NoticeListTest extends BackendCase {

    /**
     * Kept as a field so tests can read the intents it started and its string resources after show
     * returns.
     */
    public MySocietyActivity activity;

    @Before
    public void setUp() {
        FeatureFlags.noticeboardEnabled = true;
        MenuPermissions.noticeBoardIndex = true;
        MenuPermissions.noticeBoardShow = true;
    }

    @After
    public void tearDown() {
        // Closing and then nulling the static instance makes the next test open a fresh database,
        // so state left in the shared instance does not carry over.
        LorvarelDatabase.instance.close();
        LorvarelDatabase.instance = null;
        // These statics outlive the test, so leaving them on would make the permission and
        // configuration tests depend on the order the tests run in.
        FeatureFlags.noticeboardEnabled = false;
        MenuPermissions.noticeBoardIndex = false;
        MenuPermissions.noticeBoardShow = false;
    }

    /** Opens the Notice Board module as the home screen does; its page is the list. */
    public NoticeFragment show() {
        Intent intent = new Intent().putExtra("moduleName", "Notice Board").putExtra("crmItemPosition", 0);
        activity = Robolectric.buildActivity(MySocietyActivity.class, intent).setup().get();
        // The cast expects the fragment in the view pager container to be the notice list for this
        // module name; another module name would fail here with ClassCastException.
        return (NoticeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.viewPager);
    }

    @Test
    public void listShowsTheBackendNoticesPagesOnScrollAndRefreshes() throws InterruptedException {
        NoticeFragment fragment = show();
        // Six notices is the backend's full list at the default page size, and the wait is needed
        // because the reply arrives asynchronously.
        await(() -> fragment.notices.size() == 6);
        // pages of four: pull to refresh starts again from the first page
        fragment.perPage = 4;
        // onRefresh runs after perPage is changed so the reload asks for four per page; six
        // notices at four per page gives the maxPages of 2 asserted below.
        fragment.onRefresh();
        await(() -> fragment.notices.size() == 4);
        // Idling the main looper lets the adapter lay out its rows, so
        // findViewHolderForAdapterPosition returns a holder rather than null.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, fragment.maxPages);
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
        View first = fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Water supply shutdown", ((TextView) first.findViewById(R.id.subjectName1)).getText().toString());
        assertEquals("General", ((TextView) first.findViewById(R.id.mShareStatus)).getText().toString());
        assertEquals("31/12/2030", ((TextView) first.findViewById(R.id.mTxtExpiresOn)).getText().toString());

        // scrolled to the end, the second page adds only the notices the first didn't show
        fragment.recyclerView.scrollBy(0, 10000);
        // Waiting for more than four and then settling lets page two finish merging: it adds
        // notices 5 and 6, giving ids 1 to 6 in order with none repeated.
        await(() -> fragment.notices.size() > 4);
        settle();
        assertEquals(2, fragment.currentPage);
        assertEquals(6, fragment.notices.size());
        for (int i = 0; i < 6; i++) {
            assertEquals(i + 1, fragment.notices.get(i).noticeId);
        }

        // the last page is reached: scrolling asks for nothing more
        fragment.recyclerView.scrollBy(0, 10000);
        // currentPage now equals maxPages, so this scroll requests nothing and the size stays at
        // six.
        settle();
        assertEquals(6, fragment.notices.size());

        // pull to refresh starts again from the first page
        fragment.onRefresh();
        await(() -> fragment.notices.size() == 4);
        // Refreshing cuts the list back to the first page's four and resets currentPage to 1, and
        // the adapter shows the same four.
        assertEquals(1, fragment.currentPage);
        assertEquals(4, fragment.adapter.getItemCount());
    }

    @Test
    public void tappingANoticeOpensItsDetailByNoticeId() throws InterruptedException {
        NoticeFragment fragment = show();
        await(() -> fragment.notices.size() == 6);
        shadowOf(Looper.getMainLooper()).idle();

        // Position 1 is the second notice, whose noticeId is 2, so the started intent must carry
        // "2" as a string extra.
        fragment.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("notice_id"));
    }

    @Test
    public void withoutTheShowPermissionNothingLoadsAndTheUserIsTold() {
        // Cleared after setUp but before show, so the fragment sees it when deciding whether to
        // load; the index permission stays on, which leaves the show permission as the only thing
        // withheld.
        MenuPermissions.noticeBoardShow = false;
        NoticeFragment fragment = show();

        // No request is made, so the progress bar ends hidden and the list is hidden while the
        // permission error text shows.
        assertEquals(View.VISIBLE, fragment.errorText.getVisibility());
        assertEquals(activity.getString(R.string.no_permission_error), fragment.errorText.getText().toString());
        assertEquals(View.GONE, fragment.recyclerView.getVisibility());
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
    }

    @Test
    public void aModuleSwitchedOffShowsTheConfigurationMessage() {
        // With the module flag off, the configuration message wins even though both permissions
        // are granted.
        FeatureFlags.noticeboardEnabled = false;
        NoticeFragment fragment = show();

        assertEquals(activity.getString(R.string.config_error), fragment.errorText.getText().toString());
        assertEquals(View.GONE, fragment.recyclerView.getVisibility());
    }

    @Test
    public void aRefusedTokenEndsTheProgressAndTellsTheUser() throws InterruptedException {
        // The backend refuses this token, and the test waits for the toast because the refusal
        // arrives asynchronously.
        prefs.setToken("expired-token");
        NoticeFragment fragment = show();
        await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Invalid or expired token", ShadowToast.getTextOfLatestToast());
        // The failure must hide the progress bar and leave the notices list empty rather than keep
        // a spinner running.
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
        assertTrue(fragment.notices.isEmpty());
    }
}
