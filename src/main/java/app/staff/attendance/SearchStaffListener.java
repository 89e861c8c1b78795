/*
 * Menu listener that shows the staff search as a dialog fragment under the tag "SEARCH" and then
 * invalidates the activity's options menu.
 */
package app.staff.attendance;

import android.view.View;

import com.lorvarel.godrej_properties.BottomTab.Account.Staff.MyStaffActivty;

public class SearchStaffListener implements View.OnClickListener {
    public final MyStaffActivty.StaffActivityMenuHandler owner;

    public SearchStaffListener(MyStaffActivty.StaffActivityMenuHandler owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // No arguments are set, so openedFromActivity stays false and a pick starts a new
        // StaffDetailActivity.
        StaffSearchDialogFragment dialogFragment = new StaffSearchDialogFragment();
        dialogFragment.show(owner.activity.getSupportFragmentManager(), "SEARCH");
        owner.activity.supportInvalidateOptionsMenu();
    }
}
