package com.github.mikephil.charting.formatter;

import java.util.ArrayList;
import java.util.Collection;

/** Stand-in for MPAndroidChart: the label at index x names the value x; other values get "". */
public class IndexAxisValueFormatter extends ValueFormatter {

    private final ArrayList<String> mValues;

    public IndexAxisValueFormatter(Collection<String> values) {
        mValues = new ArrayList<>(values);
    }

    @Override
    public String getFormattedValue(float value) {
        // Here 1.6 takes label 2; the library gives "" for values that are not whole.
        int index = Math.round(value);
        return index >= 0 && index < mValues.size() ? mValues.get(index) : "";
    }
}
