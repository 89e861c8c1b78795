package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart: a y axis (left or right); BarChart scales the bars from 0. */
public class YAxis extends AxisBase {
}
