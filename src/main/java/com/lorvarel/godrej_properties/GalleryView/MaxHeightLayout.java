/*
 * A FrameLayout that caps its own height at a value fixed once in the constructor: the smaller of
 * the maxHeight attribute and maxHeightRatio times the display height, or the ratio alone when
 * maxHeight is not set. onMeasure lowers the height size in the spec to that cap and keeps the
 * mode.
 */
package com.lorvarel.godrej_properties.GalleryView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lorvarel.godrej_properties.R;

public class MaxHeightLayout extends FrameLayout {

    public float maxHeightRatio = 0.6f;
    public float maxHeight = 0;

    public MaxHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Load attribute values
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightLayout);
        // Only attributes set in XML are visited, so unset ones keep the field defaults.
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.MaxHeightLayout_maxHeightRatio)
                maxHeightRatio = a.getFloat(attr, 0.6f);
            else if (attr == R.styleable.MaxHeightLayout_maxHeight)
                maxHeight = a.getDimension(attr, 0);
        }
        a.recycle();
        // With a 2000 px display and ratio 0.6: no maxHeight gives 1200, a maxHeight of 1500 gives
        // 1200, and 800 stays 800.
        if (maxHeight <= 0)
            maxHeight = maxHeightRatio * ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        else
            maxHeight = Math.min(maxHeight, (maxHeightRatio * ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight()));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Obtain view constraints
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Clamp the height to the maximum
        if (heightMode == MeasureSpec.EXACTLY && !(heightSize <= maxHeight))
            heightSize = (int) maxHeight;
        if (heightMode == MeasureSpec.UNSPECIFIED && !(heightSize <= maxHeight))
            heightSize = (int) maxHeight;
        if (heightMode == MeasureSpec.AT_MOST && !(heightSize <= maxHeight))
            heightSize = (int) maxHeight;

        // Measure view
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize, heightMode));
    }
}
