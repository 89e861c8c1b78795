/*
 * Covers the goods outward list row and its detail activity without the tab screen. bind creates
 * and binds a single view holder directly on the adapter. openFromTheList feeds the adapter one
 * pass parsed with Gson from stored record 61, checks the row, taps it, and builds the detail from
 * the intent the tap recorded. The tests then mark the pass out through the confirmation dialog
 * and check what was stored, or bind a pass whose out time is set under a fixed time zone.
 * prefs.setUserId must run before openFromTheList, because marking out sends that id.
 */
package com.lorvarel.godrej_properties.ResidentUser.Visitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.lorvarel.godrej_properties.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.TimeZone;

import app.network.BackendCase;
import app.resident.visitor.list.GoodsOutwardAdapter;
import app.staff.GatePass;

/**
 * A goods outward pass from the visitors tab's list to its detail, and marking it out against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsOutwardDetailTest extends BackendCase {

    /**
     * Calls the adapter's create and bind methods directly, with a bare FrameLayout as the parent
     * and view type 0, so a row can be checked without a RecyclerView or a layout pass.
     */
    public GoodsOutwardAdapter.GoodsOutwardViewHolder bind(GoodsOutwardAdapter adapter, int position) {
        GoodsOutwardAdapter.GoodsOutwardViewHolder holder =
                (GoodsOutwardAdapter.GoodsOutwardViewHolder) adapter.onCreateViewHolder(new FrameLayout(adapter.context), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /** The pass as the list shows it, then its detail as the row's tap opens it. */
    public GoodsOutwardDetailActivity openFromTheList() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        ArrayList<GatePass> passes = new ArrayList<>();
        // Gson maps the stored record onto GatePass, the model the adapter binds.
        passes.add(new Gson().fromJson(read("/outward_goods/61.json").toString(), GatePass.class));
        GoodsOutwardAdapter adapter = new GoodsOutwardAdapter(host, passes);
        GoodsOutwardAdapter.GoodsOutwardViewHolder row = bind(adapter, 0);
        assertEquals("Sunita Devi", row.nameText.getText().toString());
        assertEquals("Staff", row.staffOrOtherText.getText().toString());
        assertEquals("Old newspapers", row.goodText.getText().toString());
        // A pass with no out time reads In and keeps its out-time view invisible rather than gone,
        // so the view still takes its space in the row.
        assertEquals("In", row.inOutText.getText().toString());
        assertEquals(View.INVISIBLE, row.outTimeText.getVisibility());
        row.cardView.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(GoodsOutwardDetailActivity.class, detail).setup().get();
    }

    @Test
    public void aPassOpensFromTheListAndMarkOutSendsTheOutTime() throws Exception {
        // The signed-in user id is what marking out sends as out_by_id, checked below as 101.
        prefs.setUserId("101");
        GoodsOutwardDetailActivity activity = openFromTheList();
        assertEquals("Sunita Devi", activity.tvName.getText().toString());
        assertEquals("Maid", activity.tvCategory.getText().toString());
        // The creation time is shown as day/month/year with a 12-hour clock and an AM or PM
        // marker.
        assertEquals("10/01/2024 10:00 AM", activity.tvTime.getText().toString());
        // Each item of the pass is inflated into llItemContainer; the first child carries the
        // flat, the item and the description.
        View item = activity.llItemContainer.getChildAt(0);
        assertEquals("A-101", ((TextView) item.findViewById(R.id.tvFlat)).getText().toString());
        assertEquals("Old newspapers", ((TextView) item.findViewById(R.id.tvItem)).getText().toString());
        assertEquals("Two bundles", ((TextView) item.findViewById(R.id.tvDescription)).getText().toString());

        activity.tvMarkOut.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A successful request finishes the activity; waiting on isFinishing covers the
        // asynchronous call.
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        JSONObject pass = read("/outward_goods/61.json");
        assertEquals(101, pass.getInt("out_by_id"));
        // out_at is stored to the minute as year-month-day, a T, then hour:minute, with no seconds
        // and no zone.
        assertTrue(pass.getString("out_at").matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d"));
    }

    @Test
    public void answeringNoSendsNothingAndTheCrossCloses() throws Exception {
        prefs.setUserId("101");
        GoodsOutwardDetailActivity activity = openFromTheList();
        activity.tvMarkOut.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs anything the dismissal posted, so a queued finish or request would show up
        // before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertTrue(read("/outward_goods/61.json").isNull("out_at"));
        activity.bckbtn.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPassThatIsOutShowsOutWithItsTime() throws Exception {
        GatePass pass = new Gson().fromJson(read("/outward_goods/61.json").toString(), GatePass.class);
        // The +0530 offset matches the Asia/Kolkata zone set below, so 18:15 stays 18:15 and shows
        // as 06:15 PM; under any other default zone the shown hour would move.
        pass.outAt = "2024-01-10T18:15:00.000+0530";
        ArrayList<GatePass> passes = new ArrayList<>();
        passes.add(pass);
        TimeZone zone = TimeZone.getDefault();
        // The shown time follows the JVM's default zone, so the test pins the zone and restores
        // the previous one in finally to keep other tests unaffected.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            GoodsOutwardAdapter.GoodsOutwardViewHolder row = bind(new GoodsOutwardAdapter(Robolectric.setupActivity(Activity.class), passes), 0);
            assertEquals("Out", row.inOutText.getText().toString());
            assertEquals(View.VISIBLE, row.outTimeText.getVisibility());
            assertEquals("10/01/2024 06:15 PM", row.outTimeText.getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
