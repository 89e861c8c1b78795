/*
 * Builds a multi-choice AlertDialog over the members passed in the arguments, with the checked
 * array mirroring the ticks by index. onCreateDialog fills the labels, and it fills the starting
 * ticks from each member's active flag. The item listener keeps checked in step as the user ticks,
 * and Done walks members and checked together to collect ids. Callers set the two callback fields
 * before the dialog is shown, and each callback is skipped when it is null.
 */
package app.ui.picker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.json.JSONArray;

import java.util.ArrayList;

import app.callback.Refreshable;
import app.callback.view.JsonArrayCallback;
import app.model.member.FlatMember;

/**
 * Lets the user tick society members, from the FlatMember list under "user_society" (members whose
 * active flag is set start ticked). "Done" hands the ticked members' ids to indexCallback as a
 * JSONArray of ints (empty when none is ticked); "Cancel" or the back key tells refreshCallback to
 * undo the individuals choice. The members themselves are not changed.
 */
public class IndividualPickerDialog extends DialogFragment {

    public JsonArrayCallback indexCallback;
    public Refreshable refreshCallback;
    public ArrayList<FlatMember> members;
    public boolean[] checked;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws when the dialog has no arguments at all. A bundle without the
        // key gives an empty list and an empty dialog.
        members = requireArguments().getParcelableArrayList("user_society");
        if (members == null) {
            members = new ArrayList<>();
        }
        CharSequence[] names = new CharSequence[members.size()];
        // This same array is handed to setMultiChoiceItems, so index i means members.get(i) both
        // on screen and in the Done handler.
        checked = new boolean[members.size()];
        for (int i = 0; i < members.size(); i++) {
            FlatMember member = members.get(i);
            // The flat is appended in brackets when it is known, so a member with flat "A-101" is
            // labelled as the full name followed by " (A-101)".
            names[i] = member.newFlatMemberStr != null ? member.userFullName + " (" + member.newFlatMemberStr + ")" : member.userFullName;
            checked[i] = member.active;
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle("Select Individuals")
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("Done", (dialog, which) -> {
                    // Ids are collected in member order. When nothing is ticked the array stays
                    // empty and is still passed on.
                    JSONArray ids = new JSONArray();
                    for (int i = 0; i < members.size(); i++) {
                        if (checked[i]) {
                            ids.put(members.get(i).memberId);
                        }
                    }
                    if (indexCallback != null) {
                        indexCallback.onJsonArrayReady(ids);
                    }
                })
                .setNegativeButton("Cancel", (dialog, which) -> refresh())
                .create();
    }

    /**
     * Runs for the back key or a touch outside the dialog but not for the buttons, so every path
     * calls refresh at most once.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        refresh();
    }

    public void refresh() {
        if (refreshCallback != null) {
            refreshCallback.onRefresh();
        }
    }
}
