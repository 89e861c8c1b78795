/*
 * Opens ManageUserDetailsActivity for a rejected-user row, passing the adapter's whole member list
 * in a Bundle under "ARRAYLIST" along with the row position.
 */
package app.admin.users.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorvarel.godrej_properties.Admin.ManageUser.activity.ManageUserDetailsActivity;

public class UserDetailsClickListener implements View.OnClickListener{
    public final RejectedUserFragment.RejectedUserAdapter adapter;
    public final int position;

    public UserDetailsClickListener(RejectedUserFragment.RejectedUserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ManageUserDetailsActivity.class);
        Bundle args = new Bundle();
        args.putSerializable("ARRAYLIST", adapter.users);
        intent.putExtra("BUNDLE", args);
        // The position is sent as a String, so the receiver must read it as text and not as an
        // int.
        intent.putExtra("position", "" + position);
        adapter.context.startActivity(intent);
    }
}
