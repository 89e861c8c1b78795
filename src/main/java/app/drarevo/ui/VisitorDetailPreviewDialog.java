/*
 * Inflates the three-field visitor form and gives each field its own key listener class, each
 * constructed with this dialog so it can reach the dialog's public fields.
 */
package app.drarevo.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.lorvarel.godrej_properties.R;

/**
 * The group visitors' form that the visitors tab opens: three entry fields in a row, where DEL
 * clears a field and moves back to the one on its left.
 */
public class VisitorDetailPreviewDialog extends DialogFragment {

    public EditText firstInput, secondInput, thirdInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_visitor_detail_preview, container, false);
        firstInput = view.findViewById(R.id.mVisitorFieldOne);
        secondInput = view.findViewById(R.id.mVisitorFieldTwo);
        thirdInput = view.findViewById(R.id.mVisitorFieldThree);
        // All three lookups come before any listener is set, so each listener gets a dialog whose
        // fields are already assigned.
        firstInput.setOnKeyListener(new ClearTextOnDelKeyListener(this));
        secondInput.setOnKeyListener(new ClearAndFocusKeyListener(this));
        thirdInput.setOnKeyListener(new ClearFieldKeyListener(this));
        return view;
    }
}
