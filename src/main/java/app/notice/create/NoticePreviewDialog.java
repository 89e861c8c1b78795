/*
 * Builds a plain, title-less Dialog from a layout and fills its three text views from required
 * arguments. In onStart it widens the window to the parent's width, and the OK view dismisses the
 * dialog.
 */
package app.notice.create;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lorvarel.godrej_properties.R;

/**
 * Shows a notice as it will read before it is posted: the "subject", the "description" and the
 * expiry date "enddate" from the arguments. "OK" closes it.
 */
public class NoticePreviewDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_notice_preview);
        // requireArguments throws IllegalStateException when the dialog was created without
        // arguments; a missing "subject" or "description" key gives null, which the TextView shows
        // as empty.
        Bundle args = requireArguments();
        ((TextView) dialog.findViewById(R.id.previewSubject)).setText(args.getString("subject"));
        ((TextView) dialog.findViewById(R.id.previewDescription)).setText(args.getString("description"));
        ((TextView) dialog.findViewById(R.id.previewEndDate)).setText("Expires on " + args.getString("enddate"));
        dialog.findViewById(R.id.previewOk).setOnClickListener(v -> dismiss());
        return dialog;
    }

    @Override
    public void onStart() {
        // onStart runs every time the dialog starts, so the full width and content height are
        // applied again whenever it is shown.
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
