/*
 * Drives CreateStaffActivity through a full staff entry. Staff types load first, and picking one
 * loads its work types. The form fields, working times, weekdays, profile photo and attachment are
 * then filled before submit posts the entry. open() sets the shared activity field, which png()
 * and pickTime() use, so it must run first in each test. Images are delivered by calling
 * onActivityResult directly with the request codes and extras the activity reads, backed by small
 * real PNG files in the cache directory. The outcome is checked in the backend's society_staffs
 * record, whose operational_days value is itself a JSON string.
 */
package com.lorvarel.godrej_properties.BottomTab.Account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.network.BackendCase;
import app.picker.model.PickedImageResult;

/**
 * A new staff entry in CreateStaffActivity against the backend stand-in: the staff and work types
 * loaded, the checks before sending, and the multipart post with schedule, photo and attachment.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateStaffTest extends BackendCase {

    /**
     * Null until open() runs. The helpers below rely on it being set.
     */
    public CreateStaffActivity activity;

    public void open() throws InterruptedException {
        activity = Robolectric.buildActivity(CreateStaffActivity.class, new Intent()).setup().get();
        // The staff-type adapter is attached once the types arrive. Also waiting for the progress
        // dialog to close keeps the first pick from landing while the load is still in progress.
        await(() -> activity.staffTypeSpinner.getAdapter() != null && !activity.progressDialog.isShowing());
    }

    public File png(String name) throws Exception {
        // Writes an 8×8 ARGB bitmap as a PNG, so the activity receives a real decodable image. The
        // file name becomes the attachment's posted file_name.
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The time field's picker, set and confirmed as on a device. */
    public void pickTime(TextView field, int hour, int minute) {
        field.performClick();
        // The click only posts the dialog, so the looper is idled before the latest dialog is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        // updateTime alone only moves the picker's wheels. The positive button is what hands the
        // time to the activity's time-set listener.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aStaffEntryIsPostedWithItsWorkTypeValidityWeekdaysPhotoAndAttachment() throws Exception {
        // The flat id is copied into every operational day as flat_id.
        prefs.setFlatId("12");
        open();
        // Three entries: the placeholder at position 0, which the last test re-selects, plus two
        // staff types.
        assertEquals(3, activity.staffTypeSpinner.getAdapter().getCount());
        // Staff type 1 is posted as staff_type "Personal". Its work types load asynchronously, and
        // "Cook" at position 2 is posted as type_id "6".
        pick(activity.staffTypeSpinner, 1);
        await(() -> activity.workTypeSpinner.getAdapter().getCount() == 3);
        assertEquals("Cook", activity.workTypeSpinner.getAdapter().getItem(2));
        pick(activity.workTypeSpinner, 2);

        activity.firstNameField.setText("Meena");
        activity.lastNameField.setText("Pillai");
        activity.mobileNumberField.setText("9800000050");
        activity.validFromView.setText("2026-09-01");
        activity.validTillView.setText("2026-09-01");
        // With valid from and valid till on the same day, an end of 10:00 before a start of 18:30
        // is refused: a toast is shown and the end field is cleared. The pair is then picked again
        // in a valid order.
        pickTime(activity.startTimeView, 18, 30);
        pickTime(activity.endTimeView, 10, 0);
        assertEquals("End time can not be prior to start time", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.endTimeView.getText().toString());
        activity.validTillView.setText("2026-12-31");
        pickTime(activity.startTimeView, 7, 15);
        pickTime(activity.endTimeView, 18, 30);
        // Only checked days become entries, Monday then Friday. Each holds the picked times as
        // two-digit strings, e.g. 7:15 gives "07" and "15".
        activity.mondayCheckBox.setChecked(true);
        activity.fridayCheckBox.setChecked(true);

        activity.profileImageView.performClick();
        ArrayList<PickedImageResult> photo = new ArrayList<>();
        photo.add(new PickedImageResult(png("meena.png").getPath()));
        // Request code 256 carries the profile photo as a PickedImageResult list under
        // "ResultPickImage". Request code 191 carries attachment paths as strings under "result".
        activity.onActivityResult(256, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ResultPickImage", photo));
        assertTrue(activity.hasProfileImage);
        activity.attachImageView.performClick();
        ArrayList<String> gallery = new ArrayList<>();
        gallery.add(png("aadhaar.png").getPath());
        activity.onActivityResult(191, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", gallery));
        assertEquals(1, activity.attachmentAdapter.getItemCount());

        activity.submitView.performClick();
        // The activity finishes only after the post succeeds, so finishing marks completion.
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        JSONObject staff = find("/society_staffs.json", "society_staffs", "first_name", "Meena");
        assertEquals("Pillai", staff.getString("last_name"));
        assertEquals("9800000050", staff.getString("mobile"));
        assertEquals("Personal", staff.getString("staff_type"));
        assertEquals("6", staff.getString("type_id"));
        assertEquals("2026-09-01", staff.getString("valid_from"));
        assertEquals("2026-12-31", staff.getString("valid_till"));
        assertEquals("7", staff.getString("society_id"));
        assertFalse(staff.getString("image").isEmpty());
        JSONArray days = new JSONArray(staff.getString("operational_days"));
        assertEquals(2, days.length());
        assertEquals("monday", days.getJSONObject(0).getString("dayofweek"));
        assertEquals("12", days.getJSONObject(0).getString("flat_id"));
        assertEquals("07", days.getJSONObject(0).getString("start_hour"));
        assertEquals("15", days.getJSONObject(0).getString("start_min"));
        assertEquals("18", days.getJSONObject(0).getString("end_hour"));
        assertEquals("30", days.getJSONObject(0).getString("end_min"));
        assertEquals("friday", days.getJSONObject(1).getString("dayofweek"));
        assertEquals("aadhaar.png", staff.getJSONArray("attachments").getJSONObject(0).getString("file_name"));
    }

    @Test
    public void eachMissingFieldIsNamedInTurnAndNothingIsSent() throws Exception {
        open();
        // The messages follow the order in which the activity checks its fields. Each round
        // submits, expects message i, then fills field i so the next submit reaches the next
        // check. The last fill is empty, so the final submit still fails and nothing is posted.
        String[] messages = {"Please enter first name", "Please enter last name", "Please enter mobile number",
                "Please select staff type", "Please select work type", "Please select valid from date", "Please select valid till date"};
        Runnable[] fills = {
                () -> activity.firstNameField.setText("Meena"),
                () -> activity.lastNameField.setText("Pillai"),
                () -> activity.mobileNumberField.setText("9800000050"),
                () -> pick(activity.staffTypeSpinner, 2),
                () -> pick(activity.workTypeSpinner, 1),
                () -> activity.validFromView.setText("2026-09-01"),
                () -> { }};
        for (int i = 0; i < messages.length; i++) {
            activity.submitView.performClick();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            fills[i].run();
            // Picking the staff type at round 3 reloads the work types. The wait lets round 4's
            // pick find "Driver" at position 1 for staff type 2.
            if (i == 3) {
                await(() -> activity.workTypeSpinner.getAdapter().getCount() == 3);
                assertEquals("Driver", activity.workTypeSpinner.getAdapter().getItem(1));
            }
        }
        assertFalse(activity.isFinishing());
        // The record still holds only its three existing staff, so no post was made.
        assertEquals(3, read("/society_staffs.json").getJSONArray("society_staffs").length());
    }

    @Test
    public void choosingTheStaffTypePlaceholderAgainEmptiesTheWorkTypes() throws Exception {
        open();
        pick(activity.staffTypeSpinner, 1);
        await(() -> activity.workTypeSpinner.getAdapter().getCount() == 3);
        pick(activity.staffTypeSpinner, 0);
        // Re-selecting the placeholder empties the work types at once, leaving only their
        // placeholder, with no load to wait for.
        assertEquals(1, activity.workTypeSpinner.getAdapter().getCount());
    }
}
