package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart: the chart's legend (none is drawn). */
public class Legend extends ComponentBase {
}
