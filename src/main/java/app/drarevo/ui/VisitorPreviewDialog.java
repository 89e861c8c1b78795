/*
 * Shows the cab preview layout as a dialog, where the close view dismisses it and nothing else is
 * wired.
 */
package app.drarevo.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.lorvarel.godrej_properties.R;

/**
 * The cab entry that the visitors tab's creation dialog opens (no arguments): its title and the
 * close cross.
 */
public class VisitorPreviewDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cab_preview, container, false);
        // Only the close view gets a listener here; the other controls in the layout stay as they
        // were inflated.
        view.findViewById(R.id.mCabClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
