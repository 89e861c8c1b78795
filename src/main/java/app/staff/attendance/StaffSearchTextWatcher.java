/*
 * Filters the search dialog's staff list as the user types. After each change it keeps every staff
 * whose first or last name contains the lowercased text, shows the empty message when nothing
 * matches, and hands the adapter a copy of the result. It also leaves the lowercased text in
 * searchText, which onViewIndexSelected uses to choose between the filtered list and the full
 * list.
 */
package app.staff.attendance;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.staff.StaffProfile;

import java.util.ArrayList;

public class StaffSearchTextWatcher implements TextWatcher{
    public final StaffSearchDialogFragment fragment;

    public StaffSearchTextWatcher(StaffSearchDialogFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        fragment.filteredStaff = new ArrayList<>();
        fragment.searchText = editable.toString().toLowerCase();
        for (final StaffProfile staff: fragment.staffList) {
            // Matching is a case-insensitive substring test, so "an" matches a first name starting
            // "An" and a last name ending "an", and an empty query keeps everyone; firstName and
            // lastName must be non-null.
            if (staff.firstName.toLowerCase().contains(fragment.searchText) || staff.lastName.toLowerCase().contains(fragment.searchText)) {
                fragment.filteredStaff.add(staff);
            }
        }
        if(fragment.filteredStaff.isEmpty()){
            fragment.emptyText.setVisibility(View.VISIBLE);
        }else {
            fragment.emptyText.setVisibility(View.GONE);
        }

        // The adapter gets its own new list, so later changes to filteredStaff don't reach it.
        // notifyDataSetChanged() runs after the list is filled.
        ArrayList<StaffProfile> list = new ArrayList<>();
        fragment.staffAdapter.staffList = list;
        list.addAll(fragment.filteredStaff);
        fragment.staffAdapter.notifyDataSetChanged();
    }
}
