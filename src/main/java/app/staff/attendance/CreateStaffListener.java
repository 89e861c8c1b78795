/*
 * Menu listener that opens the staff-creation screen; it reaches the activity only through the
 * public activity field of the StaffActivityMenuHandler it is given, so that field must hold a
 * live activity when the tap comes.
 */
package app.staff.attendance;

import android.content.Intent;
import android.view.View;

import com.lorvarel.godrej_properties.BottomTab.Account.Staff.MyStaffActivty;
import com.lorvarel.godrej_properties.BottomTab.Account.activity.CreateStaffActivity;

/**
 * Menu click handler that starts CreateStaffActivity from the owning MyStaffActivty, then calls
 * supportInvalidateOptionsMenu() on that activity.
 */
public class CreateStaffListener implements View.OnClickListener {
    public final MyStaffActivty.StaffActivityMenuHandler owner;

    public CreateStaffListener(MyStaffActivty.StaffActivityMenuHandler owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(owner.activity, CreateStaffActivity.class);
        // setFlags replaces any flags already on the intent with FLAG_ACTIVITY_NEW_TASK alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.activity.startActivity(intent);
        // Invalidating the options menu makes the activity rebuild its menu the next time it is
        // shown.
        owner.activity.supportInvalidateOptionsMenu();
    }
}
