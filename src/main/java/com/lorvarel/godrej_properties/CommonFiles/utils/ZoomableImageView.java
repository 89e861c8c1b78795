/*
 * Pinch zoom is done by scaling the whole view with setScaleX/Y, not by a matrix on the image.
 */
package com.lorvarel.godrej_properties.CommonFiles.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.android.volley.toolbox.NetworkImageView;

/**
 * An image view that shows the picture at a url through the app's image loader (setImageUrl) and
 * that two fingers pinch to zoom, from its own size up to four times.
 */
public class ZoomableImageView extends NetworkImageView {

    /**
     * The current zoom, kept between 1 and 4 by onScale.
     */
    public float scale = 1f;
    public final ScaleGestureDetector scaleDetector;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped product, for example 3.5 × 1.2 = 4.2 becomes 4, and 1.0 × 0.8 becomes 1,
                // so the picture never shrinks below its laid-out size.
                scale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), 4f));
                // The view scales around its pivot, which is its centre unless changed, whatever
                // the fingers' position.
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes only to the detector and super is never called, so click listeners set
        // on this view receive no taps.
        return scaleDetector.onTouchEvent(event);
    }
}
