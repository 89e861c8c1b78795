package app.staff.attendance;

import android.view.View;

/**
 * Back-button handler that dismisses only when the fragment has a dialog.
 */
public class DialogDismissListener implements View.OnClickListener{
    public final StaffSearchDialogFragment fragment;

    public DialogDismissListener(StaffSearchDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getDialog() != null){
            fragment.getDialog().dismiss();
        }
    }
}
