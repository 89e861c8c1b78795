/*
 * Fixes MemberCountListener to adult counts with a step of +1, so a tap never hits the below-zero
 * guard.
 */
package com.app.core.resident.facility.listeners;

import com.lorvarel.godrej_properties.ResidentUser.Facility.activity.CreateFacilityActivity;

import app.model.facility.FacilityCharge;

/**
 * Adds an adult to the tapped member row's category (see MemberCountListener).
 */
public class AddAdultListener extends MemberCountListener {

    public AddAdultListener(CreateFacilityActivity activity, FacilityCharge charges) {
        super(activity, charges, true, 1);
    }
}
