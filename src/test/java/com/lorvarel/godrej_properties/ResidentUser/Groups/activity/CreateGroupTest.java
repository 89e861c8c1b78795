/*
 * Checks group creation and editing on CreateGroupActivity under Robolectric with the BackendCase
 * fixtures. A screen counts as ready when its user societies, three in the fixture, have loaded,
 * and members are picked by ticking rows of memberListView by index. Saving goes through the
 * static saveGroup with the action mode that ticking opened, and the saved group is then read back
 * from the backend's usergroups collection. The cases are a new group, an update whose details
 * come from intent extras, and a save refused for a missing name.
 */
package com.lorvarel.godrej_properties.ResidentUser.Groups.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ActionMode;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.lorvarel.godrej_properties.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

import app.network.BackendCase;

@RunWith(RobolectricTestRunner.class)
public class CreateGroupTest extends BackendCase {

    /**
     * Builds the screen and awaits the three user societies, since the tests tick rows 0 to 2 by
     * position.
     */
    public CreateGroupActivity open(Intent intent) throws InterruptedException {
        CreateGroupActivity activity = Robolectric.buildActivity(CreateGroupActivity.class, intent).setup().get();
        await(() -> activity.userSocieties.size() == 3);
        return activity;
    }

    /** The selection bar that ticking members opened; its "select" or "update" item saves. */
    public static ActionMode selectionMode(CreateGroupActivity activity) throws Exception {
        // mChoiceActionMode is a private field of the platform list, so reflection reads it;
        // saveGroup takes it as its second argument.
        Field mode = AbsListView.class.getDeclaredField("mChoiceActionMode");
        mode.setAccessible(true);
        return (ActionMode) mode.get(activity.memberListView);
    }

    @Test
    public void newGroupIsCreatedWithTheTickedMembers() throws Exception {
        CreateGroupActivity activity = open(new Intent());
        activity.groupNameInput.setText("Garden club");
        // Ticking rows 0 and 2 selects user societies 301 and 303, so two ids are saved, one of
        // them "303".
        activity.memberListView.setItemChecked(0, true);
        activity.memberListView.setItemChecked(2, true);
        assertEquals(2, activity.selectedMemberCount);
        // The activity finishes once the save is done, so the test awaits that before reading the
        // backend.
        CreateGroupActivity.saveGroup(activity, selectionMode(activity));
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        JSONObject group = find("/usergroups.json", "usergroups", "name", "Garden club");
        assertNotNull(group);
        // 301 is the user society of the user who creates the group.
        assertEquals(301, group.getInt("user_society_id"));
        assertEquals(2, group.getJSONArray("swusersoc").length());
        assertTrue(group.getJSONArray("swusersoc").toString().contains("\"303\""));
    }

    @Test
    public void groupOpenedForUpdateIsRenamedAndGainsAMember() throws Exception {
        ArrayList<Integer> members = new ArrayList<>();
        members.add(301);
        // The extras open the screen in update mode: member 301 preselected, the current name, the
        // toolbar title, and group id "1" as a string.
        Intent intent = new Intent().putIntegerArrayListExtra("userId", members).putExtra("groupName", "Tower A residents")
                .putExtra("updateGroup", "Update Group").putExtra("groupId", "1");
        ActivityController<CreateGroupActivity> screen = Robolectric.buildActivity(CreateGroupActivity.class, intent).setup();
        CreateGroupActivity activity = screen.get();
        await(() -> activity.userSocieties.size() == 3);
        // Member 301 is row 0, so it starts ticked; its row shows the remove control and its flat
        // number.
        assertTrue(activity.memberListView.isItemChecked(0));
        assertEquals("Update Group", ((TextView) activity.findViewById(R.id.toolbarTitleTXT)).getText().toString());
        View first = activity.memberAdapter.getView(0, null, activity.memberListView);
        assertEquals(View.VISIBLE, first.findViewById(R.id.removeMember).getVisibility());
        assertEquals("A-101", ((TextView) first.findViewById(R.id.flatNoText)).getText().toString());

        activity.groupNameInput.setText("Tower A owners");
        activity.memberListView.setItemChecked(1, true);
        // left for a moment and back: the members load again and keep both ticks
        screen.pause().resume();
        // The members load again on resume, so the test awaits the three rows before saving.
        await(() -> activity.userSocieties.size() == 3);
        CreateGroupActivity.saveGroup(activity, selectionMode(activity));
        await(activity::isFinishing);

        JSONObject group = find("/usergroups.json", "usergroups", "id", "1");
        assertEquals("Tower A owners", group.getString("name"));
        // The saved members are ["302","301"]: the row ticked in this session comes before the one
        // given in the extras.
        assertEquals("[\"302\",\"301\"]", group.getJSONArray("swusersoc").toString());
    }

    @Test
    public void groupNeedsANameAndAMember() throws Exception {
        CreateGroupActivity activity = open(new Intent());
        // A member is ticked but the name is empty: the save shows a toast, clears selectedUserIds
        // and leaves the screen open.
        activity.memberListView.setItemChecked(1, true);
        CreateGroupActivity.saveGroup(activity, selectionMode(activity));
        assertEquals("Please enter the group name", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.selectedUserIds.isEmpty());
        assertFalse(activity.isFinishing());
    }
}
