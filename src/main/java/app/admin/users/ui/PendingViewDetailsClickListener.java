/*
 * Opens ManageUserDetailsActivity when a pending row is tapped. The adapter's current list goes in
 * a Bundle under ARRAYLIST. The row index fixed when the listener was built travels as text under
 * position, so index 0 is sent as "0".
 */
package app.admin.users.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorvarel.godrej_properties.Admin.ManageUser.activity.ManageUserDetailsActivity;

public class PendingViewDetailsClickListener implements View.OnClickListener {
    public final PendingUserFragment.PendingUserAdapter holder;
    public final int position;

    public PendingViewDetailsClickListener(PendingUserFragment.PendingUserAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(holder.context, ManageUserDetailsActivity.class);
        Bundle args = new Bundle();
        args.putSerializable("ARRAYLIST", holder.users);
        intent.putExtra("BUNDLE", args);
        intent.putExtra("position", position+"");
        holder.context.startActivity(intent);
    }

}
