/*
 * Sets up MemberCountListener to remove a child from the tapped row's category; it differs from
 * RemoveAdultListener only by passing false instead of true.
 */
package com.app.core.resident.facility.listeners;

import com.lorvarel.godrej_properties.ResidentUser.Facility.activity.CreateFacilityActivity;

import app.model.facility.FacilityCharge;

/**
 * Removes a child from the tapped member row's category (see MemberCountListener).
 */
public class RemoveChildListener extends MemberCountListener {

    public RemoveChildListener(CreateFacilityActivity activity, FacilityCharge charges) {
        super(activity, charges, false, -1);
    }
}
