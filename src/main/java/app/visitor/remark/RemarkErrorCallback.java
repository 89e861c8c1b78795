package app.visitor.remark;

import d.a.b.q;
import d.a.b.u;
import d.h.a.b.e.s.f_2;

/**
 * On failure, dismisses the progress dialog and reports the error through f_2.i0. The dialog stays
 * open so the remark can be sent again.
 */
public class RemarkErrorCallback implements q.a_2 {

    public final RemarkDialogFragment dialog;

    public RemarkErrorCallback(RemarkDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void z(u error) {
        dialog.progressDialog.dismiss();
        f_2.i0(dialog.t(), error);
    }
}
