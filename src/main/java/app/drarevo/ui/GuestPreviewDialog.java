/*
 * Inflates the guest form and wires its fields to listener classes that take this dialog, which
 * lets them reach its public fields. primaryField and firstField are the same EditText, so that
 * one field gets both the key listener and the forward-focus watcher. secondField gets its own
 * watcher, and the switch and the close view get theirs.
 */
package app.drarevo.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.lorvarel.godrej_properties.R;

/**
 * The guest's pass form that the visitors tab opens ("visitor_type" argument): its entry fields,
 * with focus moving on as a field is filled and DEL clearing the first one, a switch that shows or
 * hides the further details, and the close cross.
 */
public class GuestPreviewDialog extends DialogFragment {

    public EditText primaryField, firstField, secondField;
    public CompoundButton visibilityToggle;
    public View contentView, anchorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_guest_preview, container, false);
        primaryField = view.findViewById(R.id.mGuestFieldOne);
        // An alias, not a second view: changes made through either name touch the same field.
        firstField = primaryField;
        secondField = view.findViewById(R.id.mGuestFieldTwo);
        visibilityToggle = view.findViewById(R.id.mGuestMoreSwitch);
        contentView = view.findViewById(R.id.mGuestMoreLayout);
        anchorView = view.findViewById(R.id.mGuestScroll);
        // Listeners are attached only after every field is found, because each one gets this
        // dialog and may read any of its fields.
        primaryField.setOnKeyListener(new ClearOnDeleteKeyListener(this));
        firstField.addTextChangedListener(new ForwardFocusWatcher(this));
        secondField.addTextChangedListener(new FocusSearchWatcher(this));
        visibilityToggle.setOnCheckedChangeListener(new ToggleVisibilityListener(this));
        // The close view is looked up only to set its listener and is not kept.
        view.findViewById(R.id.mClose).setOnClickListener(new DismissDialogClickListener(this));
        return view;
    }
}
