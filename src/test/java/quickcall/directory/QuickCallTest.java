/*
 * Runs the Quick Call page inside a Robolectric-built MySocietyActivity against the backend that
 * BackendCase serves, and checks both the screen and the records stored there. open() waits until
 * the two stored entries are loaded. cell() lays out the grid so its cells exist, and dialog()
 * opens the add or edit dialog and waits for its icons. Each test ends by reading the stored
 * record through entry(), so that what was saved is checked as well as what is shown.
 */
package quickcall.directory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.network.BackendCase;

/**
 * The society's Quick Call page, hosted as SocietyPagerAdapter gives it to MySocietyActivity,
 * against the backend stand-in: call an entry, add and edit one with its icon, the messages for
 * what is missing, and edit mode.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickCallTest extends BackendCase {

    public MySocietyActivity activity;
    public QuickCallDirectoryFragment page;

    @Before
    public void open() throws InterruptedException {
        // The two extras choose the Quick Call module and the first pager position.
        Intent intent = new Intent().putExtra("moduleName", "Quick Call").putExtra("crmItemPosition", 0);
        activity = Robolectric.buildActivity(MySocietyActivity.class, intent).setup().get();
        // The page is looked up by the pager's id, so setup() must already have attached it.
        page = (QuickCallDirectoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.viewPager);
        // Every test starts from two loaded entries: Plumber at position 0 and Security desk at
        // position 1.
        await(() -> page.contacts.size() == 2);
    }

    public View cell(int position) {
        GridView grid = page.contactsView;
        // Until it is measured and laid out, the grid has no child views and getChildAt returns
        // null. The 1000 by 2000 box must be large enough to hold every cell a test asks for.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        return grid.getChildAt(position);
    }

    /** Opens the add/edit dialog as a tap (or "Add" when position is -1) does, its icons loaded. */
    public AddQuickCallFragment dialog(int position) throws InterruptedException {
        // A position of -1 stands for the Add button. Any other value taps that cell, passing the
        // position as the id too.
        if (position < 0) {
            page.addButton.performClick();
        } else {
            page.contactsView.performItemClick(cell(position), position, position);
        }
        // Idling the main looper commits the dialog's transaction, so findFragmentByTag can see
        // the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AddQuickCallFragment dialog = (AddQuickCallFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(position < 0 ? "AddDialog" : "PreviewDialog");
        // Three loaded icons show that the icon list has arrived, so a test can select an icon or
        // read which one is selected.
        await(() -> dialog.icons.size() == 3);
        return dialog;
    }

    public JSONObject entry(String nature) throws Exception {
        // Gives null when no record has that nature, which the missing-input test relies on.
        return find("/public_directories.json", "public_directories", "nature", nature);
    }

    @Test
    public void anEntryIsCalledOnceCallingIsAllowed() {
        // Without CALL_PHONE, the first tap only requests the permission and starts no call.
        cell(0).findViewById(R.id.mQuickCallButton).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        cell(1).findViewById(R.id.mQuickCallButton).performClick();
        Intent call = null;
        // All started activities are drained, and the last ACTION_CALL among them is kept, so that
        // any other activity started along the way is ignored.
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            call = Intent.ACTION_CALL.equals(next.getAction()) ? next : call;
        }
        assertEquals("tel:02226005555", call.getDataString());
    }

    @Test
    public void anEntryIsAddedWithItsIcon() throws Exception {
        AddQuickCallFragment dialog = dialog(-1);
        assertEquals(View.GONE, dialog.updateButton.getVisibility());
        dialog.typeOfServiceInput.setText("Electrician");
        dialog.phoneInput.setText("9820033333");
        // Selecting icon position 2 is stored as icon id "3" below.
        dialog.iconGrid.performItemClick(null, 2, 2);
        assertTrue(dialog.icons.get(2).selected);

        dialog.submitButton.performClick();
        // closed before the reply lands
        dialog.getDialog().cancel();
        await(() -> page.contacts.size() == 3);
        JSONObject added = entry("Electrician");
        assertEquals("9820033333", added.getString("mobile"));
        assertEquals("3", added.getString("quick_call_icon_id"));
        // The society id is not typed in the dialog; 301 is what ends up stored with the entry.
        assertEquals("301", added.getString("user_society_id"));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void anEntryIsEditedFromItsTap() throws Exception {
        AddQuickCallFragment dialog = dialog(0);
        // the saved icon starts marked, and the update button stands for submit
        assertEquals("Plumber", dialog.typeOfServiceInput.getText().toString());
        // Plumber's saved icon is at position 1.
        assertTrue(dialog.icons.get(1).selected);
        assertEquals(View.GONE, dialog.submitButton.getVisibility());

        dialog.phoneInput.setText("9820044444");
        dialog.updateButton.performClick();
        await(() -> "9820044444".equals(page.contacts.get(0).mobile));
        assertEquals("9820044444", entry("Plumber").getString("mobile"));
        assertEquals(View.GONE, dialog.progressBar.getVisibility());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aMissingServiceNumberOrIconIsNamedAndNothingIsSent() throws Exception {
        AddQuickCallFragment dialog = dialog(-1);
        dialog.submitButton.performClick();
        assertEquals("Please Enter Type Of Service", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.typeOfServiceInput.hasFocus());

        dialog.typeOfServiceInput.setText("Carpenter");
        dialog.submitButton.performClick();
        assertEquals("Please Enter Contact Number", ShadowToast.getTextOfLatestToast());

        dialog.phoneInput.setText("9820055555");
        dialog.submitButton.performClick();
        assertEquals("Please Select icon", ShadowToast.getTextOfLatestToast());
        // Pending work is allowed to finish, so that assertNull proves nothing was stored rather
        // than that nothing had arrived yet.
        settle();
        assertNull(entry("Carpenter"));
    }

    @Test
    public void aLongPressTogglesEditModeWhereTapsOpenNothingAndAnEntryIsRemoved() throws Exception {
        // The long-click listener is called directly with cell 1, and this turns edit mode on.
        page.contactsView.getOnItemLongClickListener().onItemLongClick(page.contactsView, cell(1), 1, 1);
        assertTrue(page.editMode);
        assertEquals(View.GONE, cell(0).findViewById(R.id.mQuickCallButton).getVisibility());

        // In edit mode a tap opens no PreviewDialog.
        page.contactsView.performItemClick(cell(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PreviewDialog"));

        // Tapping the remove control of cell 1 deletes Security desk, which leaves one entry.
        cell(1).findViewById(R.id.mQuickRemove).performClick();
        await(() -> page.contacts.size() == 1);
        assertNull(entry("Security desk"));
    }
}
