package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for MPAndroidChart: the data sets a bar chart shows. */
public class BarData {

    protected List<BarDataSet> mDataSets;
    protected float mYMax;

    public BarData(List<BarDataSet> dataSets) {
        mDataSets = dataSets == null ? new ArrayList<>() : dataSets;
        notifyDataChanged();
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public BarDataSet getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    /** Works out the highest bar of all sets again. */
    public void notifyDataChanged() {
        // Starting at 0, data that is all negative gives 0, whereas the library reports the true
        // highest value.
        mYMax = 0f;
        for (BarDataSet set : mDataSets) {
            set.notifyDataSetChanged();
            mYMax = Math.max(mYMax, set.getYMax());
        }
    }

    public float getYMax() {
        return mYMax;
    }
}
