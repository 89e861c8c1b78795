/*
 * Drives the create-notice screen under Robolectric against the backend that BackendCase gives,
 * and checks what each audience choice posts. open() starts the activity, waits for the fragment
 * to load three society members and fills the title, description and expiry. Tests then pick an
 * audience and call proceed(), which clicks Proceed, waits for the admin notice board to start and
 * looks up the posted notice by its heading. Other tests cover the checks that stop a post and a
 * refused token, and the last one builds NoticeUploadRequest directly to read its parameters for
 * each audience.
 */
package app.notice.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.Admin.AdminActivity;
import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.Notice.activity.CreateNoticeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import app.network.ApiClient;
import app.network.BackendCase;
import app.picker.model.PickedFileResult;
import app.ui.picker.IndividualPickerDialog;

@RunWith(RobolectricTestRunner.class)
public class CreateNoticeTest extends BackendCase {

    /**
     * Shared by open(), proceed() and the tests, so open() must run before either of the others is
     * used.
     */
    public CreateNoticeActivity activity;
    public CreateNoticeFragment fragment;

    /** Opens the screen as the notice list's "add" button does, and waits for the members. */
    public void open() throws InterruptedException {
        activity = Robolectric.buildActivity(CreateNoticeActivity.class, new Intent()).setup().get();
        fragment = (CreateNoticeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.ContainerList);
        // Members arrive from the backend asynchronously, and the individual picker lists them, so
        // every test waits for all three first.
        await(() -> fragment.societyUsers.size() == 3);
        fragment.titleEdit.setText("Gym closed");
        fragment.descriptionEdit.setText("The gym is closed for repairs.");
        // The expiry is read from the view's text. The placeholder "Expiry Date" counts as no
        // date, as the validation test shows.
        fragment.endDateView.setText("31/12/2030");
    }

    /** Proceeds, waits for the admin notice board to open, and returns the posted notice. */
    public JSONObject proceed() throws Exception {
        fragment.proceedButton.performClick();
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // below still receives it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdminActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Notice Board", next.getStringExtra("moduleName"));
        // After a successful post the screen finishes itself, so the form is gone.
        assertTrue(activity.isFinishing());
        // Returns null when no notice has the heading. The validation test relies on that.
        return find("/noticeboards.json", "noticeboards", "notice_heading", "Gym closed");
    }

    @Test
    public void noticeToAllWithAnAttachmentIsPostedAsMultipart() throws Exception {
        open();
        File pdf = new File(activity.getCacheDir(), "gym-repairs.pdf");
        // Six bytes, which is why the attachment's size is asserted as 6.
        Files.write(pdf.toPath(), new byte[]{'%', 'P', 'D', 'F', '-', '1'});
        ArrayList<PickedFileResult> picked = new ArrayList<>();
        picked.add(new PickedFileResult(pdf.getPath()));
        // Request code 1024 and the "ResultPickFILE" list are how the picked file reaches the
        // fragment, which then sends it as the notice's attachment.
        fragment.onActivityResult(1024, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ResultPickFILE", picked));
        fragment.allMembersView.performClick();

        JSONObject notice = proceed();
        assertNotNull(notice);
        assertEquals("The gym is closed for repairs.", notice.getString("notice_text"));
        assertEquals("31/12/2030", notice.getString("expire_time"));
        // shared "0" with group_id "0" is the all-members case, matching the direct parameter test
        // at the end.
        assertEquals("0", notice.getString("shared"));
        assertEquals("0", notice.getString("group_id"));
        assertEquals("7", notice.getString("id_society"));
        JSONObject file = notice.getJSONArray("attachments").getJSONObject(0);
        assertEquals("gym-repairs.pdf", file.getString("file_name"));
        assertEquals(6, file.getInt("size"));
    }

    @Test
    public void aRefusedNoticeIsToldAndTheFormStays() throws Exception {
        open();
        fragment.allMembersView.performClick();
        // The token is swapped only after open(), so the member list still loads and only the post
        // itself is refused.
        prefs.setToken("expired-token");
        fragment.proceedButton.performClick();
        await(() -> "Invalid or expired token".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Invalid or expired token", ShadowToast.getTextOfLatestToast());
        // A refused post leaves the activity running, so what was typed is kept.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noticeToAGroupCarriesTheChosenGroup() throws Exception {
        open();
        fragment.groupMembersView.performClick();
        await(() -> fragment.groupDialog != null && fragment.groupDialog.isShowing());
        RecyclerView groups = fragment.groupDialog.findViewById(R.id.mRecyclerView);
        // The dialog's list fills asynchronously, and the second row (index 1) is the group with
        // id 2.
        await(() -> groups.getChildCount() == 2);
        groups.getChildAt(1).performClick();
        assertEquals(2, fragment.selectedGroupId);
        assertEquals("Selected Group : Managing committee", fragment.selectedIndividualText.getText().toString());

        JSONObject notice = proceed();
        assertEquals("1", notice.getString("shared"));
        assertEquals("2", notice.getString("group_id"));
    }

    @Test
    public void noticeToChosenIndividualsListsTheirIds() throws Exception {
        open();
        fragment.individualMemberView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        IndividualPickerDialog picker = (IndividualPickerDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        // Positions 0 and 2 pick the first and third members, ids 301 and 303. They are sent as
        // entries 0 and 1 of swusersoc_android.
        dialog.getListView().performItemClick(null, 0, 0);
        dialog.getListView().performItemClick(null, 2, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 1 marks sharing with chosen individuals. The upload request takes it as its individuals
        // argument.
        assertEquals(1, fragment.shareWithIndividuals);

        JSONObject notice = proceed();
        assertEquals("1", notice.getString("shared"));
        assertEquals("301", notice.getString("swusersoc_android[][0]"));
        assertEquals("303", notice.getString("swusersoc_android[][1]"));
        // Unlike the all-members case, sending to individuals adds no group_id.
        assertFalse(notice.has("group_id"));
    }

    @Test
    public void proceedNeedsATitleAnAudienceAndAFutureExpiry() throws Exception {
        open();
        fragment.titleEdit.setText("");
        // Each click stops at the first missing field and toasts about it, in this order: title,
        // then audience, then expiry.
        fragment.proceedButton.performClick();
        assertEquals("Please enter title", ShadowToast.getTextOfLatestToast());
        fragment.titleEdit.setText("Gym closed");
        fragment.proceedButton.performClick();
        assertEquals("Please select share with", ShadowToast.getTextOfLatestToast());
        fragment.allMembersView.performClick();
        fragment.endDateView.setText("Expiry Date");
        fragment.proceedButton.performClick();
        assertEquals("Please select expiry date", ShadowToast.getTextOfLatestToast());
        assertEquals("CreateTag", ApiClient.getInstance(activity).request.getTag());
        // None of the three refused clicks posted a notice.
        assertNull(find("/noticeboards.json", "noticeboards", "notice_heading", "Gym closed"));
    }

    @Test
    public void uploadParametersFollowTheAudience() {
        // The fragment is never attached. The request reads only the fields set here.
        CreateNoticeFragment host = new CreateNoticeFragment();
        host.session = prefs;
        host.userToken = "7";
        host.title = "Title";
        host.description = "Text";
        host.endDate = "31/12/2030";
        host.selectedUserIds = new JSONArray().put(302).put(303);

        // The arguments before "now" are the group id and the individuals flag. (0, 0) means all
        // members and gives shared "0" and group_id "0"; created_at is taken from the last
        // argument.
        Map<String, String> all = new NoticeUploadRequest(host, 1, "https://www.service.example/noticeboards.json", null, null, "t", 0, 0, "now").getParams();
        assertEquals("0", all.get("shared"));
        assertEquals("0", all.get("group_id"));
        // user_society_id comes out as 301 although userToken is 7.
        assertEquals("301", all.get("user_society_id"));

        // A group id of 4 with flag 0 gives shared "1" and group_id "4".
        Map<String, String> group = new NoticeUploadRequest(host, 1, "https://www.service.example/noticeboards.json", null, null, "t", 4, 0, "now").getParams();
        assertEquals("1", group.get("shared"));
        assertEquals("4", group.get("group_id"));

        // Flag 1 gives shared "1" and no group_id, and it sends selectedUserIds 302 and 303 as
        // swusersoc_android[][0] and [1].
        Map<String, String> people = new NoticeUploadRequest(host, 1, "https://www.service.example/noticeboards.json", null, null, "t", 0, 1, "now").getParams();
        assertEquals("1", people.get("shared"));
        assertNull(people.get("group_id"));
        assertEquals("302", people.get("swusersoc_android[][0]"));
        assertEquals("303", people.get("swusersoc_android[][1]"));
        assertEquals("now", people.get("created_at"));
    }
}
