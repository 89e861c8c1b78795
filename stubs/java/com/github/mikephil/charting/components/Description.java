package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart: the chart's description text (none is drawn). */
public class Description extends ComponentBase {
}
