/*
 * Inflates a comment layout with no title and wires its send button. The text is trimmed first; an
 * empty result shows a toast and keeps the dialog open, and any other text goes to listener before
 * the dialog is dismissed. listener must be set before Send is pressed, since it is called without
 * a null check.
 */
package app.ui.util;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.lorvarel.godrej_properties.R;

import app.callback.PairCallback;

/**
 * Asks for a comment on a complaint. "Send" hands the typed comment and the url of its document
 * (none is attached here, so an empty one) to the listener, which posts them; an empty comment is
 * not sent.
 */
public class AddCommentDialog extends DialogFragment {

    public PairCallback listener;
    public EditText commentInput;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_comment);
        commentInput = dialog.findViewById(R.id.commentInput);
        dialog.findViewById(R.id.commentSend).setOnClickListener(v -> {
            // Trimming makes a comment of only spaces count as empty, so "   " becomes "" and is
            // refused.
            String comment = commentInput.getText().toString().trim();
            if (comment.isEmpty()) {
                DateTimeUtils.showToast(getActivity(), getString(R.string.helpdesk_comment_empty));
            } else {
                listener.onPairSubmitted(comment, "");
                // The dialog is dismissed only after a send, so a refused comment leaves the typed
                // text in place for editing.
                dismiss();
            }
        });
        return dialog;
    }
}
