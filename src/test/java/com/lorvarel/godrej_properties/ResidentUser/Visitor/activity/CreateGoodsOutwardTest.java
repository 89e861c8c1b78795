/*
 * Drives the goods outward creation form on the visitors screen from start to finish. openTheForm
 * builds the tab activity, opens the goods outward card from the creation dialog, and returns the
 * dialog fragment once its person spinner has an adapter. Each test fills that form, submits it,
 * and reads the stored record back through last(). The staff case then follows the new record into
 * the fourth tab's list and into the detail activity. The tests share the tabs field, so
 * openTheForm must run before anything reads it.
 */
package com.lorvarel.godrej_properties.ResidentUser.Visitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.drarevo.ui.CreateGoodsOutwardFragment;

/**
 * A goods outward pass made from the visitors screen's add button, for a staff member or for
 * someone else, then shown in the goods outward tab and opened in its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateGoodsOutwardTest extends VisitorsCase {

    /**
     * Set by openTheForm and read by the later waits on the pager, so it is only valid after that
     * call.
     */
    public VisitorsTabActivity tabs;

    /** The add button, then the creation dialog's goods outward card; waits for the staff list. */
    public CreateGoodsOutwardFragment openTheForm() throws Exception {
        tabs = Robolectric.buildActivity(VisitorsTabActivity.class).setup().get();
        // pagerAdapter stays null until the screen's loading finishes; waiting here keeps the add
        // button from being pressed on a half-built screen.
        await(() -> tabs.pagerAdapter != null);
        tabs.fab.performClick();
        tabs.visitorCreationDialog.findViewById(R.id.mCreateGoodsOutward).performClick();
        // Showing a dialog fragment is posted to the main looper; idling it commits the
        // transaction so that findFragmentByTag can return the form.
        shadowOf(Looper.getMainLooper()).idle();
        CreateGoodsOutwardFragment form = (CreateGoodsOutwardFragment) tabs.getSupportFragmentManager().findFragmentByTag("PreviewDialog");
        // The spinner's adapter arrives with the staff list, and the selections below index into
        // that list.
        await(() -> form.personSpinner.getAdapter() != null);
        return form;
    }

    /**
     * Returns the second entry of the stored outward goods list, the one a submission appends
     * after the single existing pass; optJSONObject returns null while there is none, which the
     * validation test relies on.
     */
    public JSONObject last() throws Exception {
        return read("/outward_goods.json").getJSONArray("outward_goods").optJSONObject(1);
    }

    @Test
    public void aStaffMembersPassIsSentThenListedAndOpened() throws Exception {
        CreateGoodsOutwardFragment form = openTheForm();
        assertEquals("Sunita Devi", form.personSpinner.getAdapter().getItem(1));
        // Selection is by index: position 1 is checked above, and position 2 is the entry the
        // stored record below carries with staff id 42.
        form.personSpinner.setSelection(2);
        form.giftSpinner.setSelection(2);
        form.descriptionInput.setText("Car seat covers");
        form.submitButton.performClick();
        // A successful submit switches the pager to index 3, the goods outward tab; waiting for
        // that marks the request as done before the record is read.
        await(() -> tabs.viewPager.getCurrentItem() == 3);

        JSONObject pass = last();
        assertEquals("Ramesh Kumar", pass.getString("name"));
        assertEquals(42, pass.getInt("society_staff_id"));
        assertEquals("Old newspapers", pass.getString("item_name"));
        assertEquals("Car seat covers", pass.getString("description"));

        RecyclerView goods = list(tabs, 3);
        // Two rows means the list was reloaded and now shows the new pass next to the existing
        // one.
        await(() -> goods.getAdapter().getItemCount() == 2);
        View row = row(goods, 1);
        assertEquals("Ramesh Kumar", text(row, R.id.tvName));
        row.findViewById(R.id.crdVw).performClick();
        // Robolectric records the started activity instead of launching it, so the detail is built
        // here from that recorded intent.
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        GoodsOutwardDetailActivity detail = Robolectric.buildActivity(GoodsOutwardDetailActivity.class, intent).setup().get();
        assertEquals("Ramesh Kumar", detail.tvName.getText().toString());
    }

    @Test
    public void someoneElsesPassNeedsANameAValidMobileAndAnItem() throws Exception {
        CreateGoodsOutwardFragment form = openTheForm();
        // Nothing is selected yet, and the staff check fires before any item check.
        form.submitButton.performClick();
        assertEquals("Please select staff", ShadowToast.getTextOfLatestToast());

        // Switching to the others tab swaps the staff spinner for free-text name and mobile
        // fields.
        form.othersTab.performClick();
        assertEquals(View.VISIBLE, form.nameInput.getVisibility());
        assertEquals(View.GONE, form.personSpinner.getVisibility());
        form.submitButton.performClick();
        assertEquals("Please enter name", ShadowToast.getTextOfLatestToast());
        form.nameInput.setText("Kiran Movers");
        // A five-digit number fails the phone check; the ten-digit number below passes it.
        form.mobileInput.setText("98111");
        form.submitButton.performClick();
        assertEquals("Invalid Phone number", ShadowToast.getTextOfLatestToast());
        form.mobileInput.setText("9811100077");
        form.submitButton.performClick();
        assertEquals("Please select gift", ShadowToast.getTextOfLatestToast());
        // Every rejected submit stopped in the form, so no record has been appended yet.
        assertNull(last());

        form.giftSpinner.setSelection(3);
        form.submitButton.performClick();
        await(() -> tabs.viewPager.getCurrentItem() == 3);
        JSONObject pass = last();
        assertEquals("Kiran Movers", pass.getString("name"));
        assertEquals("9811100077", pass.getString("mobile_number"));
        // With no staff member chosen, the record's staff id is sent as 0.
        assertEquals(0, pass.getInt("society_staff_id"));
        assertEquals("Furniture", pass.getString("item_name"));
    }
}
