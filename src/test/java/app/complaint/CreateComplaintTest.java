/*
 * Drives CreateComplaintFragment inside HelpDeskActivity under Robolectric against the backend
 * that BackendCase serves. open() builds the activity and waits for the two related-to choices to
 * load. Each test then fills the form: radio buttons are checked by id, the category is chosen
 * with pick(), and attachments are fed in by calling onActivityResult directly. submit() taps
 * submit, waits for MySocietyActivity to start on the Helpdesk module with the helpdesk finishing,
 * and returns the posted complaint looked up by its heading. prefs' display view switches between
 * the plain form and the CRM form, in which a related-to choice filters the categories.
 */
package app.complaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RadioButton;

import com.lorvarel.godrej_properties.GalleryView.FilePickerActivity;
import com.lorvarel.godrej_properties.GalleryView.GalleryViewActivity;
import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.Helpdesk.activity.HelpDeskActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import app.filepicker.FileItem;
import app.network.BackendCase;

/**
 * Filing a complaint in HelpDeskActivity's CreateComplaintFragment against the backend stand-in:
 * the choices loaded, the checks before sending, the multipart post and the attachment sources.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateComplaintTest extends BackendCase {

    public HelpDeskActivity activity;
    public CreateComplaintFragment fragment;

    /** Opens the helpdesk as the resident's module does and waits for the related-to types. */
    public void open() throws InterruptedException {
        // An empty intent carries no extras, as when the resident's module opens the helpdesk.
        activity = Robolectric.buildActivity(HelpDeskActivity.class, new Intent()).setup().get();
        fragment = (CreateComplaintFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mHelpDeskContainer);
        // The related-to choices arrive from the backend as radio buttons; two of them means the
        // load has finished.
        await(() -> fragment.relatedToRadioGroup.getChildCount() == 2);
    }

    /** Submits, waits for the helpdesk list to open, and returns the complaint as posted. */
    public JSONObject submit(String heading) throws Exception {
        // A successful post opens the helpdesk list and finishes this activity, so the started
        // intent confirms that the post succeeded.
        fragment.submitText.performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MySocietyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Helpdesk", next.getStringExtra("moduleName"));
        assertTrue(activity.isFinishing());
        return find("/complaints.json", "complaints", "heading", heading);
    }

    @Test
    public void aComplaintWithADocumentIsPostedAsMultipart() throws Exception {
        open();
        // Outside the CRM view the related-to section is hidden, and the category list loads three
        // items with Plumbing at index 1.
        await(() -> fragment.categoryAdapter.getCount() == 3);
        assertEquals(View.GONE, fragment.relatedLayout.getVisibility());
        assertEquals("Plumbing", fragment.categoryAdapter.getItem(1));

        ((RadioButton) activity.findViewById(R.id.mComplaintType)).setChecked(true);
        pick(fragment.categorySpinner, 1);
        fragment.titleEditText.setText("Bathroom tap broken");
        // The urgent box with the high-urgency button gives is_urgent "1" and urgency "1"; the CRM
        // test, which chooses no urgency, sends urgency "3".
        fragment.urgentCheckBox.setChecked(true);
        ((RadioButton) activity.findViewById(R.id.mHighUrgent)).setChecked(true);
        File pdf = new File(activity.getCacheDir(), "tap.pdf");
        // A few bytes are enough to make the file exist; its name is what comes back as the
        // attachment's file_name.
        Files.write(pdf.toPath(), new byte[]{'%', 'P', 'D', 'F'});
        ArrayList<FileItem> picked = new ArrayList<>();
        picked.add(new FileItem(pdf.getPath()));
        // Request code 1024 with the ResultPickFILE list is handled as picked files, so one
        // attachment row appears.
        fragment.onActivityResult(1024, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ResultPickFILE", picked));
        assertEquals(1, fragment.attachmentAdapter.getItemCount());

        JSONObject complaint = submit("Bathroom tap broken");
        // Plumbing maps to category 7; outside the CRM view the complaint carries of_phase
        // "post_sale" and no issue_type_id, and the society 7 and user society 301 come from
        // prefs.
        assertEquals("7", complaint.getString("category_type_id"));
        assertEquals("Complaint", complaint.getString("complaint_type"));
        assertEquals("1", complaint.getString("is_urgent"));
        assertEquals("1", complaint.getString("urgency"));
        assertEquals("post_sale", complaint.getString("of_phase"));
        assertFalse(complaint.has("issue_type_id"));
        assertEquals("7", complaint.getString("id_society"));
        assertEquals("301", complaint.getString("user_society_id"));
        assertEquals("tap.pdf", complaint.getJSONArray("attachments").getJSONObject(0).getString("file_name"));
    }

    @Test
    public void aRefusedComplaintIsToldAndItsProgressCloses() throws Exception {
        open();
        await(() -> fragment.categoryAdapter.getCount() == 3);
        ((RadioButton) activity.findViewById(R.id.mComplaintType)).setChecked(true);
        pick(fragment.categorySpinner, 1);
        fragment.titleEditText.setText("Bathroom tap broken");
        // The token expires only after the form is complete, so the checks pass and only the post
        // itself is refused.
        prefs.setToken("expired-token");
        fragment.submitText.performClick();
        await(() -> !fragment.progressDialog.isShowing());
        assertFalse(fragment.progressDialog.isShowing());
        assertEquals("Invalid or expired token", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachMissingChoiceIsNamedAndNothingIsSent() throws Exception {
        open();
        await(() -> fragment.categoryAdapter.getCount() == 3);
        // The checks run in order (issue type, then category, then description) and each click
        // stops at the first one missing.
        fragment.submitText.performClick();
        assertEquals("Please select issue type", ShadowToast.getTextOfLatestToast());
        ((RadioButton) activity.findViewById(R.id.mSuggestionType)).setChecked(true);
        fragment.submitText.performClick();
        assertEquals("Please select the category", ShadowToast.getTextOfLatestToast());
        pick(fragment.categorySpinner, 2);
        fragment.submitText.performClick();
        assertEquals("Please enter description", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivity());
        // No activity started and the backend still holds only its 3 complaints, so nothing was
        // posted.
        assertEquals(3, read("/complaints.json").getJSONArray("complaints").length());
    }

    @Test
    public void inTheCrmViewTheRelatedToChoiceFiltersTheCategoriesAndIsSent() throws Exception {
        // Display view 1 shows the related-to section and a single category item until a
        // related-to choice is made.
        prefs.setDisplayView(1);
        open();
        assertEquals(View.VISIBLE, fragment.relatedLayout.getVisibility());
        assertEquals(1, fragment.categoryAdapter.getCount());
        ((RadioButton) activity.findViewById(R.id.mComplaintType)).setChecked(true);
        fragment.submitText.performClick();
        assertEquals("Please select related to", ShadowToast.getTextOfLatestToast());

        ((RadioButton) fragment.relatedToRadioGroup.findViewById(12)).setChecked(true);
        await(() -> fragment.categoryAdapter.getCount() == 3);
        assertEquals("Lift", fragment.categoryAdapter.getItem(1));
        pick(fragment.categorySpinner, 1);
        fragment.titleEditText.setText("Lift stuck at floor 3");

        JSONObject complaint = submit("Lift stuck at floor 3");
        assertEquals("12", complaint.getString("issue_type_id"));
        assertEquals("21", complaint.getString("category_type_id"));
        // With no urgency chosen, urgency is "3", and the CRM form sends no of_phase.
        assertEquals("3", complaint.getString("urgency"));
        assertFalse(complaint.has("of_phase"));
    }

    @Test
    public void theAttachmentChooserOpensTheCameraTheGalleryAndTheFilePicker() throws Exception {
        // With these permissions already granted, each source starts its intent directly instead
        // of asking first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        open();
        int[] sources = {R.id.openCamera, R.id.openGallery, R.id.openFileExplorer};
        String[] opened = new String[3];
        for (int i = 0; i < 3; i++) {
            fragment.attachmentImage.performClick();
            // Each source closes the chooser dialog before it starts its intent.
            fragment.attachDialog.findViewById(sources[i]).performClick();
            assertFalse(fragment.attachDialog.isShowing());
            Intent started = shadowOf(activity).getNextStartedActivity();
            // The camera is started by action with no component, so the action is compared instead
            // of a class name.
            opened[i] = started.getComponent() != null ? started.getComponent().getClassName() : started.getAction();
            if (i == 1) {
                // The gallery is asked for at most 5 picks.
                assertEquals(5, started.getIntExtra("select_count", 0));
            }
        }
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, opened[0]);
        assertEquals(GalleryViewActivity.class.getName(), opened[1]);
        assertEquals(FilePickerActivity.class.getName(), opened[2]);

        // the gallery's picks come back as images, in the order picked
        File photo = new File(activity.getCacheDir(), "leak.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> result = new ArrayList<>();
        result.add(photo.getPath());
        // Request code 191 with a "result" list is handled as gallery picks, each stored with
        // docType "image" and its path.
        fragment.onActivityResult(191, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", result));
        assertEquals("image", fragment.attachmentDetails.get(0).get("docType"));
        assertEquals(photo.getPath(), fragment.attachmentDetails.get(0).get("filePath"));
    }
}
