/*
 * Keeps the booking screen's person count in step with its text field, writing the parsed number
 * into the activity after every edit.
 */
package com.app.core.resident.facility.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorvarel.godrej_properties.ResidentUser.Facility.activity.CreateFacilityActivity;

/**
 * The number of people typed for a facility booked on request: the screen's person count, 0 while
 * the field is empty.
 */
public class PersonCountWatcher implements TextWatcher {

    public final CreateFacilityActivity activity;

    public PersonCountWatcher(CreateFacilityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads the whole field on each edit rather than just the change, so pasted text works as
        // well; the text must be digits that fit an int, or parseInt throws NumberFormatException.
        activity.personCount = editable.length() == 0 ? 0 : Integer.parseInt(editable.toString());
    }
}
