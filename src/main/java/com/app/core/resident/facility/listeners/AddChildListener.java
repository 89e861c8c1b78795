/*
 * Fixes MemberCountListener to child counts (adult false) with a step of +1, so a tap never hits
 * the below-zero guard.
 */
package com.app.core.resident.facility.listeners;

import com.lorvarel.godrej_properties.ResidentUser.Facility.activity.CreateFacilityActivity;

import app.model.facility.FacilityCharge;

/**
 * Adds a child to the tapped member row's category (see MemberCountListener).
 */
public class AddChildListener extends MemberCountListener {

    public AddChildListener(CreateFacilityActivity activity, FacilityCharge charges) {
        super(activity, charges, false, 1);
    }
}
