/*
 * Adds nothing to LinearLayoutManager; scrolling, layout and the reverse flag all behave as in the
 * base class.
 */
package com.lorvarel.godrej_properties.Custom;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The layout manager of the resident helpdesk list: a LinearLayoutManager built with its
 * orientation and reverse flag, as HelpDeskFragment builds it.
 */
public class SpeedyLinearLayoutManager extends LinearLayoutManager {

    public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
