/*
 * Gives the booking screen's member rows the swipe and drag behaviour of MemberSwipeCallback,
 * passing the given directions through unchanged.
 */
package com.app.core.resident.facility.listeners;

import com.app.core.resident.facility.adapter.MemberSwipeCallback;
import com.lorvarel.godrej_properties.ResidentUser.Facility.activity.CreateFacilityActivity;

/**
 * The booking screen's own swipe on its member rows, with the given drag and swipe directions.
 */
public class MemberItemTouchCallback extends MemberSwipeCallback {

    public MemberItemTouchCallback(CreateFacilityActivity activity, int dragDirs, int swipeDirs) {
        // The parent takes the directions first and the activity last.
        super(dragDirs, swipeDirs, activity);
    }
}
