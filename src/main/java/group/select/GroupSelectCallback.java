/*
 * Drives the multi-select action mode of the member list on the group creation screen. Creating
 * the mode shows either the update action or the select action, depending on whether the screen's
 * title equals the update-group string; both actions save the group. Each check change refreshes
 * the selected count in the mode title and toggles that position in the member adapter's checked
 * map. Ending the mode clears the map and redraws the list.
 */
package group.select;

import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.Groups.activity.CreateGroupActivity;

public class GroupSelectCallback implements AbsListView.MultiChoiceModeListener {
    public final CreateGroupActivity activity;

    public GroupSelectCallback(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.select:
                CreateGroupActivity.saveGroup(activity, mode);
                return true;
            case R.id.update:
                CreateGroupActivity.saveGroup(activity, mode);
                return true;
        }
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.group_select_member, menu);
        MenuItem select = menu.findItem(R.id.select);
        MenuItem update = menu.findItem(R.id.update);
        // A null title falls through to the select action; only an exact match with the update
        // string shows the update action.
        if ((activity.updateGroupTitle != null) && (activity.updateGroupTitle
                .equals(activity.getString(R.string.update_group)))) {
            update.setVisible(true);
        } else {
            select.setVisible(true);
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        CreateGroupActivity.MemberAdapter memberAdapter = activity.memberAdapter;
        if (memberAdapter != null) {
            memberAdapter.checkedItems = new SparseBooleanArray();
            memberAdapter.notifyDataSetChanged();
        } else {
            throw null;
        }
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        // The count comes from the list view, not from the adapter map; for example, three checked
        // rows give the title "3 Selected".
        activity.selectedMemberCount = activity.memberListView.getCheckedItemCount();
        mode.setTitle(activity.selectedMemberCount + " Selected");
        CreateGroupActivity.MemberAdapter memberAdapter = activity.memberAdapter;
        // The map entry is flipped from its stored value rather than taken from the checked
        // argument. Unchecked positions are deleted, so the map holds only true entries.
        boolean nowChecked = !memberAdapter.checkedItems.get(position);
        if (nowChecked) {
            memberAdapter.checkedItems.put(position, nowChecked);
        } else {
            memberAdapter.checkedItems.delete(position);
        }
        memberAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }
}
