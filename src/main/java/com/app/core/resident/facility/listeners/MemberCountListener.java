/*
 * Handles the plus and minus buttons of member rows by editing count fields held on
 * CreateFacilityActivity. onClick reads the category from the tapped view's tag, gets the new
 * count through count, and rejects a negative result. It then stores the count through set and
 * refreshes the row's text, the activity's adult or child total and the payment summary, in that
 * order.
 */
package com.app.core.resident.facility.listeners;

import android.view.View;
import android.widget.TextView;

import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.Facility.activity.CreateFacilityActivity;

import app.model.facility.FacilityCharge;

/**
 * The plus and minus of a member row of the booking screen. The tapped view's tag is the row's
 * category (1 member, 2 non-member, 3 guest, 4 tenant); the step (+1 or -1) changes that
 * category's adult or child count, never below 0, and the member total. The row's count, the
 * adult or child total and the payment summary follow.
 */
public class MemberCountListener implements View.OnClickListener {

    public final CreateFacilityActivity activity;
    public final FacilityCharge charges;
    public final boolean adult;
    public final int step;

    public MemberCountListener(CreateFacilityActivity activity, FacilityCharge charges, boolean adult, int step) {
        this.activity = activity;
        this.charges = charges;
        this.adult = adult;
        this.step = step;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer; a view without one fails here, before any state changes.
        int type = (Integer) view.getTag();
        int count = count(type) + step;
        // The check comes before anything is written, so the totals stay in step. For example, a
        // child guest count of 0 with step -1 gives -1, so the tap is ignored and totalMemberCount
        // is left as it was.
        if (count < 0) {
            return;
        }
        set(type, count);
        activity.totalMemberCount += step;
        // The count text is a sibling of the tapped button, found through their shared parent by
        // the adult or child id.
        TextView countText = ((View) view.getParent()).findViewById(adult ? R.id.adultCount : R.id.childCount);
        countText.setText(String.valueOf(count));
        if (adult) {
            activity.updateAdultTotal(charges);
        } else {
            activity.updateChildTotal(charges);
        }
        CreateFacilityActivity.updatePaymentSummary(activity);
    }

    public int count(int type) {
        CreateFacilityActivity a = activity;
        switch (type) {
            case 1: return adult ? a.adultMemberCount : a.childMemberCount;
            case 2: return adult ? a.adultNonMemberCount : a.childNonMemberCount;
            case 3: return adult ? a.adultGuestCount : a.childGuestCount;
            // Any tag other than 1, 2 or 3 falls to the tenant counts, and set does the same.
            default: return adult ? a.adultTenantCount : a.childTenantCount;
        }
    }

    public void set(int type, int count) {
        CreateFacilityActivity a = activity;
        switch (type) {
            case 1: if (adult) a.adultMemberCount = count; else a.childMemberCount = count; break;
            case 2: if (adult) a.adultNonMemberCount = count; else a.childNonMemberCount = count; break;
            case 3: if (adult) a.adultGuestCount = count; else a.childGuestCount = count; break;
            default: if (adult) a.adultTenantCount = count; else a.childTenantCount = count; break;
        }
    }
}
