package com.github.mikephil.charting.data;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for MPAndroidChart: a labelled list of bars with their colour and value text. */
public class BarDataSet {

    protected List<BarEntry> mValues;
    protected String mLabel;
    protected List<Integer> mColors = new ArrayList<>();
    protected boolean mDrawValues = true;
    protected float mValueTextSize;
    protected float mYMax;

    public BarDataSet(List<BarEntry> yVals, String label) {
        mValues = yVals == null ? new ArrayList<>() : yVals;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
        setValueTextSize(17f);
        notifyDataSetChanged();
    }

    public void setValues(List<BarEntry> values) {
        mValues = values;
        notifyDataSetChanged();
    }

    /** Works out the highest bar again after the entries changed. */
    public void notifyDataSetChanged() {
        // Starting at 0, a set of only negative values reports 0, whereas the library's data set
        // reports its largest value.
        mYMax = 0f;
        for (BarEntry entry : mValues) {
            mYMax = Math.max(mYMax, entry.getY());
        }
    }

    public int getEntryCount() {
        return mValues.size();
    }

    public BarEntry getEntryForIndex(int index) {
        return mValues.get(index);
    }

    public float getYMax() {
        return mYMax;
    }

    /** One colour for every bar. */
    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public int getColor() {
        return mColors.get(0);
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    /** In dp, kept as pixels. */
    public void setValueTextSize(float size) {
        mValueTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, Resources.getSystem().getDisplayMetrics());
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }
}
