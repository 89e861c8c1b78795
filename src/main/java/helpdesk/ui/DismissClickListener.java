/*
 * Click listener that closes the alert dialog given at construction and does nothing else.
 */
package helpdesk.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lorvarel.godrej_properties.ResidentUser.Helpdesk.activity.HelpDeskDetailViewActivity;

public class DismissClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public DismissClickListener(HelpDeskDetailViewActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
