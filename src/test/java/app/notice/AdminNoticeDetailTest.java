/*
 * Tests the admin notice detail screen when opened from a row of the admin notice board, by notice
 * id, and from a notification. open builds the activity and waits for its fetch to fill notice.
 * stored reads the notice back from the backend, so a test can see whether the deny answer changed
 * it. The tag of the last request on requestManager shows which call the screen made last.
 */
package app.notice;

import app.network.BackendCase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.lorvarel.godrej_properties.Admin.AdminActivity;
import com.lorvarel.godrej_properties.Admin.Notice.activity.AdminNoticeDetailActivity;
import com.lorvarel.godrej_properties.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.core.FeatureFlags;
import app.core.MenuPermissions;
import app.notice.create.NoticeFragment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;


@RunWith(RobolectricTestRunner.class)
public class AdminNoticeDetailTest extends BackendCase {

    public Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** The notice as the backend keeps it now. */
    public JSONObject stored(int id) throws Exception {
        // Uses the same query-token form as read; an unknown notice makes openStream throw.
        try (InputStream in = new URL(backend.url() + "/noticeboards/" + id + ".json?token=resident-token-1").openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    public AdminNoticeDetailActivity open(Intent intent) throws InterruptedException {
        AdminNoticeDetailActivity activity = Robolectric.buildActivity(AdminNoticeDetailActivity.class, intent).setup().get();
        // The notice arrives asynchronously, so the screen's fields are filled only after this
        // wait.
        await(() -> activity.notice != null);
        return activity;
    }

    @Test
    public void disablingSendsTheWriteTheBackendKeepsItAndTheScreenCloses() throws Exception {
        // the admin home's notice board: a row opens the admin's detail by its notice id
        FeatureFlags.noticeboardEnabled = true;
        MenuPermissions.noticeBoardIndex = true;
        MenuPermissions.noticeBoardShow = true;
        AdminActivity board = Robolectric.buildActivity(AdminActivity.class, new Intent().putExtra("moduleName", "Notice Board")).setup().get();
        NoticeFragment notices = (NoticeFragment) board.getSupportFragmentManager().findFragmentById(R.id.adminContainer);
        // Waits for all six notices. Row 4 is the fifth, and the test later reads it back from the
        // backend as notice 5.
        await(() -> notices.notices.size() == 6);
        row(notices.recyclerView, 4).performClick();
        // The row click only records an intent, so the detail activity is built here from that
        // intent.
        Intent detail = shadowOf(board).getNextStartedActivity();
        assertEquals(AdminNoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        AdminNoticeDetailActivity activity = open(detail);
        assertEquals("Parking stickers", activity.subjectText.getText().toString());
        assertEquals("Society Office", activity.postedByText.getText().toString());

        // Deny first asks for confirmation; the write is sent only after the positive button.
        activity.denyButton.performClick();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        // The last request is the disable write, and the backend now keeps the notice inactive.
        assertEquals("NOTICE_DISABLE", activity.requestManager.request.getTag());
        assertFalse(stored(5).getBoolean("active"));
    }

    @Test
    public void answeringNoKeepsTheNoticeActiveAndTheScreenOpen() throws Exception {
        AdminNoticeDetailActivity activity = open(new Intent(app, AdminNoticeDetailActivity.class).putExtra("notice_id", "6"));

        activity.denyButton.performClick();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        // After the negative answer, settle gives any request time to land. The tag staying on the
        // pending-notice fetch shows that no disable was sent.
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();

        assertFalse(question.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals("GET_PENDING_NOTICE", activity.requestManager.request.getTag());
        assertTrue(stored(6).getBoolean("active"));
    }

    @Test
    public void fromANotificationBackOpensTheAdminNoticeBoard() throws Exception {
        AdminNoticeDetailActivity activity = open(new Intent(app, AdminNoticeDetailActivity.class)
                .putExtra("notice_id", "1").putExtra("notification", "true"));

        // Because the notification extra is "true", back opens the admin board instead of only
        // closing.
        activity.onBackPressed();

        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdminActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Notice Board", home.getStringExtra("moduleName"));
        assertEquals(0, home.getIntExtra("AdminActivityPosition", -1));
        // The mask isolates the clear-top bit, since other flags may also be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
