/*
 * Sets up MemberCountListener to remove an adult from the tapped row's category; it differs from
 * RemoveChildListener only by passing true instead of false.
 */
package com.app.core.resident.facility.listeners;

import com.lorvarel.godrej_properties.ResidentUser.Facility.activity.CreateFacilityActivity;

import app.model.facility.FacilityCharge;

/**
 * Removes an adult from the tapped member row's category (see MemberCountListener).
 */
public class RemoveAdultListener extends MemberCountListener {

    public RemoveAdultListener(CreateFacilityActivity activity, FacilityCharge charges) {
        super(activity, charges, true, -1);
    }
}
