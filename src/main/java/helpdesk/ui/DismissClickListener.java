package helpdesk.ui;

import android.view.View;

import c.b.k.k_2;

import com.lorvarel.godrej_properties.ResidentUser.Helpdesk.activity.HelpDeskDetailViewActivity;

/**
 * Closes the dialog. The activity argument is accepted but never stored.
 */
public class DismissClickListener implements View.OnClickListener {

    public final k_2 dialog;

    public DismissClickListener(HelpDeskDetailViewActivity activity, k_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
