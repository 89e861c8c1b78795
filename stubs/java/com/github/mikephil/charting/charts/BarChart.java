package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for MPAndroidChart's BarChart (the library is not served by any registry), with only
 * the members that the covid aging chart calls. It holds the data, axes and settings it is given
 * and draws plainly: one bar per entry of each data set, side by side from 0 up to the highest
 * value, at most the visible range's count across the width, the value over each bar and the x
 * axis's label under it. The bars grow in while animateY runs. No touch, zoom or scroll.
 */
public class BarChart extends View {

    protected BarData mData;
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected float mVisibleXRangeMaximum = Float.MAX_VALUE;
    protected int mMaxVisibleCount = 100;
    /**
     * Pinch, scale, touch, double-tap and bar-shadow settings are only stored and never read here,
     * unlike the library, which zooms and pans by touch and can draw shadows behind bars.
     */
    protected boolean mPinchZoomEnabled, mScaleXEnabled = true, mScaleYEnabled = true;
    protected boolean mDrawBarShadow, mDrawGridBackground = true, mTouchEnabled = true, mDoubleTapToZoomEnabled = true;
    protected float mPhaseY = 1f;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
    }

    /** Values are written over the bars only while at most this many bars show. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    /** Grows the bars from the baseline over the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            mPhaseY = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * Draws no axis lines, grid lines, legend or description, all of which the library draws.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDrawGridBackground) {
            canvas.drawColor(Color.rgb(240, 240, 240));
        }
        if (mData == null || mData.getYMax() <= 0f) {
            return;
        }
        int bars = 0;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            bars += mData.getDataSetByIndex(i).getEntryCount();
        }
        // Bars past the visible range just fall beyond the width, with no scrolling to reach them
        // as in the library.
        float slot = getWidth() / Math.max(1f, Math.min(bars, mVisibleXRangeMaximum));
        float labelSpace = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? 40f : 0f;
        float chartHeight = getHeight() - labelSpace - 40f;
        int slotIndex = 0;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            BarDataSet set = mData.getDataSetByIndex(i);
            mPaint.setTextSize(set.getValueTextSize());
            for (int j = 0; j < set.getEntryCount(); j++, slotIndex++) {
                BarEntry entry = set.getEntryForIndex(j);
                float left = slotIndex * slot + slot * 0.15f;
                float right = left + slot * 0.7f;
                // Heights are scaled from 0 to the data's highest value, ignoring axis minimum,
                // label count and granularity, which the library lays its axes out by.
                float top = 40f + chartHeight * (1f - mPhaseY * entry.getY() / mData.getYMax());
                mPaint.setColor(set.getColor());
                canvas.drawRect(left, top, right, 40f + chartHeight, mPaint);
                mPaint.setColor(Color.DKGRAY);
                if (set.isDrawValuesEnabled() && bars <= mMaxVisibleCount) {
                    canvas.drawText(String.valueOf(entry.getY()), left, top - 6f, mPaint);
                }
                if (labelSpace > 0f && mXAxis.getValueFormatter() != null) {
                    canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(entry.getX()), left, getHeight() - 8f, mPaint);
                }
            }
        }
    }
}
