/*
 * Opens ManageUserDetailsActivity when an approved row is tapped. The adapter's current list,
 * filtered or full, goes in a Bundle under ARRAYLIST. The row index bound at bind time travels as
 * text under position, so index 3 is sent as "3".
 */
package app.admin.users.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorvarel.godrej_properties.Admin.ManageUser.activity.ManageUserDetailsActivity;

public class ApprovedViewDetailsClickListener implements View.OnClickListener {

    public final ApprovedUserAdapter adapter;
    public final int position;

    public ApprovedViewDetailsClickListener(ApprovedUserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override

    public void onClick(View v) {

            Intent intent = new Intent(adapter.context, ManageUserDetailsActivity.class);
            Bundle args = new Bundle();
            args.putSerializable("ARRAYLIST", adapter.users);
            intent.putExtra("BUNDLE", args);
            intent.putExtra("position", position+"");
            adapter.context.startActivity(intent);

       }
}
