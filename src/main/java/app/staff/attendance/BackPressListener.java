/*
 * Click handler that sends every tap on its view to the held MyStaffActivty's onBackPressed(), so
 * the view acts like the system back key.
 */
package app.staff.attendance;

import android.view.View;

import com.lorvarel.godrej_properties.BottomTab.Account.Staff.MyStaffActivty;

public class BackPressListener implements View.OnClickListener{
    public final MyStaffActivty activity;

    public BackPressListener(MyStaffActivty activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
