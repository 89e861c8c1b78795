/*
 * Builds a plain AlertDialog list from the members passed in the arguments, with each row labelled
 * the same way as in the picker: the full name, then the flat in brackets when it is known. The
 * dialog only displays the labels; nothing is returned to the caller.
 */
package app.ui.picker;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import app.callback.view.EmptyMarker;
import app.model.member.FlatMember;

/**
 * Lists the members chosen so far (the FlatMember list under "IndividualList"), name and flat, with
 * an "OK" button that closes it.
 */
public class SelectedIndividualsDialog extends DialogFragment {

    /**
     * The screen that opened the list.
     */
    public EmptyMarker listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A missing key gives an empty list, so the dialog opens with only its title and the OK
        // button.
        ArrayList<FlatMember> members = requireArguments().getParcelableArrayList("IndividualList");
        if (members == null) {
            members = new ArrayList<>();
        }
        CharSequence[] names = new CharSequence[members.size()];
        for (int i = 0; i < members.size(); i++) {
            FlatMember member = members.get(i);
            names[i] = member.newFlatMemberStr != null ? member.userFullName + " (" + member.newFlatMemberStr + ")" : member.userFullName;
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle("Selected Individuals")
                .setItems(names, null)
                .setPositiveButton("OK", null)
                .create();
    }
}
