/*
 * Tests the resident's notice detail screen entered three ways: by notice id from a notification,
 * with a whole Notice passed in the intent, and with an id the backend does not know. The real
 * local database is opened in setUp and closed in tearDown, so tests can seed cached notifications
 * and read back which notices were marked read. Fetches go to the backend and are awaited either
 * on noticeData or on the request's delivery; a notice passed whole needs no request.
 */
package app.notice;

import app.network.BackendCase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.db.NoticeBoardRead;
import app.db.NoticeBoardReadDaoImpl;
import app.main.core.common.document.PreviewDocumentDialog;
import app.model.resident.Notice;
import app.notification.dao.CachedComplaint;
import app.notification.dao.NotificationDaoImpl;

@RunWith(RobolectricTestRunner.class)
public class NoticeDetailTest extends BackendCase {

    public Application app;
    /**
     * Opened before any activity, so the screen and the test share the same static instance.
     */
    public LorvarelDatabase database;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // storage granted, so the screen asks for nothing on opening
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        database = LorvarelDatabase.getInstance(app);
    }

    @After
    public void tearDown() {
        database.close();
        // Nulling the instance here means BackendCase finds it null and skips a second close.
        LorvarelDatabase.instance = null;
    }

    /**
     * Builds a cached row shaped like the push for a new notice; the two rows inserted below
     * differ only in noticeId.
     */
    public static CachedComplaint notification(String noticeId) {
        CachedComplaint cached = new CachedComplaint();
        cached.title = "New notice";
        cached.ntype = "allnotices";
        cached.noticeId = noticeId;
        return cached;
    }

    @Test
    public void fromANotificationTheNoticeIsFetchedByIdItsNotificationDroppedAndBackGoesToTheBoard() throws InterruptedException {
        NotificationDaoImpl notifications = (NotificationDaoImpl) database.notificationDao();
        // Two cached notifications, for notices 1 and 2, exist before the screen opens.
        notifications.insertionAdapter.insert(notification("1"));
        notifications.insertionAdapter.insert(notification("2"));
        // as PushNotificationGcmReceiver opens it
        Intent intent = new Intent(app, NoticeDetailActivity.class).putExtra("notice_id", "1").putExtra("notification", "true");
        NoticeDetailActivity activity = Robolectric.buildActivity(NoticeDetailActivity.class, intent).setup().get();
        // Waits for the fetched notice; one more idle then lets the screen bind it and close the
        // progress dialog.
        await(() -> activity.noticeData != null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Water supply shutdown", activity.subjectTXT.getText().toString());
        assertEquals("General", activity.mShareStatusTXT.getText().toString());
        assertEquals("02 May, 2024", activity.createdDateTXT.getText().toString());
        assertEquals("31/12/2030", activity.mEndDateTimeTXT.getText().toString());
        assertFalse(activity.progressDialog.isShowing());
        assertEquals(2, activity.attachmentList.getAdapter().getItemCount());
        // Only the notification for notice 1, the one opened, is removed; the one for notice 2
        // remains.
        List<CachedComplaint> left = notifications.getAll();
        assertEquals(1, left.size());
        assertEquals("2", left.get(0).noticeId);

        // the view button of the second attachment opens the preview on it
        activity.attachmentList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.showDetailsView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The preview is a dialog fragment, found by its tag.
        PreviewDocumentDialog preview = (PreviewDocumentDialog) activity.getSupportFragmentManager().findFragmentByTag("PreviewDialog");
        assertEquals(1, preview.viewPager.getCurrentItem());
        assertEquals("tank.png", preview.documents.get(1).name);

        activity.onBackPressed();
        Intent board = shadowOf(activity).getNextStartedActivity();
        assertEquals(MySocietyActivity.class.getName(), board.getComponent().getClassName());
        assertEquals("Notice Board", board.getStringExtra("moduleName"));
        // Back from a notification opens the resident board at item position 0 instead of only
        // closing.
        assertEquals(0, board.getIntExtra("crmItemPosition", -1));
    }

    @Test
    public void aNoticePassedWholeIsShownWithoutARequestAndRecordedAsRead() {
        // A null expire_time, shared set to 1 and an empty documents array produce the no-date
        // text, the shared label and the hidden attachment list checked below.
        Notice notice = new Gson().fromJson("{\"id\": 2, \"notice_heading\": \"Annual general meeting\","
                + " \"notice_text\": \"The AGM is held in the clubhouse.\", \"expire_time\": null,"
                + " \"created_at\": \"2024-05-20T09:00:00.000+05:30\", \"shared\": 1, \"documents\": []}", Notice.class);
        Intent intent = new Intent(app, NoticeDetailActivity.class).putExtra("data", notice);
        NoticeDetailActivity activity = Robolectric.buildActivity(NoticeDetailActivity.class, intent).setup().get();

        assertEquals("Annual general meeting", activity.subjectTXT.getText().toString());
        assertEquals("Shared", activity.mShareStatusTXT.getText().toString());
        // The leading space is part of the text the screen sets.
        assertEquals(" No Date", activity.mEndDateTimeTXT.getText().toString());
        assertEquals(View.GONE, activity.attachmentLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.mTextAttachment.getVisibility());
        // Passing the whole notice creates no request manager at all.
        assertNull(activity.requestManager);
        // Read with no wait, so the read record is already stored by the time setup returns.
        List<NoticeBoardRead> read = ((NoticeBoardReadDaoImpl) database.noticeBoardReadDao()).getAll();
        assertEquals(1, read.size());
        assertEquals(2, read.get(0).noticeBoardId);
        assertTrue(read.get(0).isRead);

        // not from a notification: back just closes the screen
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anUnknownNoticeEndsTheProgressAndBindsNothing() throws InterruptedException {
        Intent intent = new Intent(app, NoticeDetailActivity.class).putExtra("notice_id", "999");
        NoticeDetailActivity activity = Robolectric.buildActivity(NoticeDetailActivity.class, intent).setup().get();
        // Waits for the reply to be delivered, since noticeData stays null for an unknown id.
        await(() -> activity.requestManager.request.hasHadResponseDelivered());
        shadowOf(Looper.getMainLooper()).idle();

        // The progress dialog was shown and then dismissed even though nothing was bound.
        assertTrue(ShadowDialog.getShownDialogs().contains(activity.progressDialog));
        assertFalse(activity.progressDialog.isShowing());
        assertNull(activity.noticeData);
        assertEquals("", activity.subjectTXT.getText().toString());
        // No read record is written for a notice that never loaded.
        assertTrue(((NoticeBoardReadDaoImpl) database.noticeBoardReadDao()).getAll().isEmpty());
    }
}
