package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart: the x axis, whose labels BarChart draws under the bars. */
public class XAxis extends AxisBase {

    /**
     * Only BOTTOM exists here; the library also offers TOP and other positions.
     */
    public enum XAxisPosition {
        BOTTOM
    }

    protected XAxisPosition mPosition = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }
}
