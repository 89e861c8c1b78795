/*
 * Builds an alert dialog from the Facility stored under the "data" argument. The message has one
 * line per guest category the facility allows, and an OK button calls onRefresh on the listener if
 * one was set. The arguments must hold that Parcelable before the dialog is created.
 */
package com.app.core.resident.facility.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.callback.Refreshable;
import app.model.facility.Facility;
import app.model.facility.FacilityCharge;

/**
 * Shows who may be booked for the facility under "data" (member, non-member, guest and tenant,
 * adult and child, with the charge of each) above the member rows where the counts are set; OK
 * closes it and refreshes the listener.
 */
public class AddMemberDialogFragment extends DialogFragment {

    public Refreshable listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Facility facility = getArguments().getParcelable("data");
        FacilityCharge c = facility.facilityCharge;
        StringBuilder text = new StringBuilder();
        // Without a charge record the message is empty, but the dialog still opens.
        if (c != null) {
            line(text, "Member", c.member, c.adultMember, c.adultMemberCharge, c.childMember, c.childMemberCharge);
            line(text, "Non-Member", c.nonMember, c.adultNonMember, c.adultNonMemberCharge, c.childNonMember, c.childNonMemberCharge);
            line(text, "Guest", c.guest, c.adultGuest, c.adultGuestCharge, c.childGuest, c.childGuestCharge);
            line(text, "Tenant", c.tenant, c.adultTenant, c.adultTenantCharge, c.childTenant, c.childTenantCharge);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(facility.facilityName)
                .setMessage(text)
                .setPositiveButton("OK", (dialog, which) -> {
                    // The listener is a plain field set by whoever shows the dialog, so it may be
                    // null here.
                    if (listener != null) {
                        listener.onRefresh();
                    }
                })
                .create();
    }

    public static void line(StringBuilder text, String title, boolean allowed, boolean adult, float adultCharge,
                            boolean child, float childCharge) {
        // A category that the facility does not allow adds no line. For example, members allowed
        // with an adult charge of 100 and no children gives "Member: adult 100.0, child -".
        if (allowed) {
            text.append(title).append(": adult ").append(adult ? String.valueOf(adultCharge) : "-")
                    .append(", child ").append(child ? String.valueOf(childCharge) : "-").append('\n');
        }
    }
}
