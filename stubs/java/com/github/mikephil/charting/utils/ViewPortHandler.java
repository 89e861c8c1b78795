package com.github.mikephil.charting.utils;

/** Stand-in for MPAndroidChart: the chart's zoom limits (the stand-in does not zoom). */
public class ViewPortHandler {

    protected float mMinScaleX = 1f;
    protected float mMinScaleY = 1f;

    public void setMinimumScaleX(float xScale) {
        // Only stored, unlike the library, which also applies the limit to the current zoom.
        mMinScaleX = Math.max(1f, xScale);
    }

    public void setMinimumScaleY(float yScale) {
        mMinScaleY = Math.max(1f, yScale);
    }
}
