/*
 * Draws a horizontal bar: a square or rounded background, a fill sized to progress out of 100 of
 * the measured width, and optional percentage text. setPercent stores a target and posts a
 * message; ProgressHandler then raises progress by one per message, redrawing and notifying the
 * listener, until progress is no longer below the target. onMeasure sets barWidth, barHeight and
 * bounds, which onDraw reads. The progress and text paints are built on the first draw.
 */
package com.lorvarel.godrej_properties.Custom.Progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lorvarel.godrej_properties.R;
import shared.ui.kit.widget.support.display.units.DimensionUnit;
import shared.ui.kit.widget.callback.listeners.ProgressListener;

import java.lang.ref.WeakReference;

public class HorizontalProgressBar extends View {
    public static final int DEFAULT_BACKGROUND_COLOR = Color.parseColor("#0b3934");
    public static final int DEFAULT_PROGRESS_COLOR = Color.parseColor("#0b3934");
    public boolean roundedCorners = false;
    public int shapeType;
    public int cornerRadius;
    public int backgroundColor;
    public int progressColor;
    public boolean showText;
    public int textColor;
    public int textSize;
    public int textPosition;
    public int textVerticalPosition;
    public float padding;
    public int barHeight;
    /**
     * Target from setPercent; it may be fractional and may be above 100.
     */
    public float percent = 0;
    /**
     * Whole-number value that is drawn and shown as text; it trails percent while the animation
     * runs.
     */
    public int progress = 0;
    public RectF bounds;
    public RectF progressRect;
    public Paint backgroundPaint;
    public Paint progressPaint;
    public Paint textPaint;
    public int barWidth;
    public ProgressHandler animationHandler;

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HprobAttrs, 0, 0);
        shapeType = typedArray.getInteger(R.styleable.HprobAttrs_hprob_shape, 0);
        // Shape 1 means rounded corners with a radius defaulting to 4 dp; any other shape is
        // square with radius 0.
        if (1 == shapeType) {
            cornerRadius = typedArray.getDimensionPixelSize(R.styleable.HprobAttrs_hprob_cornerRadius, (int) (DimensionUnit.displayMetrics.density * 4.0F));
        } else {
            cornerRadius = 0;
        }

        roundedCorners = 1 == shapeType;

        backgroundColor = typedArray.getColor(R.styleable.HprobAttrs_hprob_backgroundColor, DEFAULT_BACKGROUND_COLOR);
        progressColor = typedArray.getColor(R.styleable.HprobAttrs_hprob_progressColor, DEFAULT_PROGRESS_COLOR);
        showText = typedArray.getBoolean(R.styleable.HprobAttrs_hprob_showText, true);
        textColor = typedArray.getColor(R.styleable.HprobAttrs_hprob_textColor, Color.BLACK);
        textSize = typedArray.getDimensionPixelSize(R.styleable.HprobAttrs_hprob_textSize, (int) (DimensionUnit.displayMetrics.scaledDensity * 12.0F));

        if (showText) {
            textPosition = typedArray.getInteger(R.styleable.HprobAttrs_hprob_textPosition, 1);
            textVerticalPosition = typedArray.getInteger(R.styleable.HprobAttrs_hprob_textVerticalPosition, 1);
        } else {
            textPosition = -1;
            textVerticalPosition = -1;
        }

        padding = typedArray.getDimensionPixelSize(R.styleable.HprobAttrs_hprob_padding, 0);
        // Stores the padding as a rounded dp count capped at 6, which onDraw applies as pixels. At
        // density 2, 12 px gives 12/2 + 0.5 = 6.5, truncated to 6; 20 px gives 10, capped to 6.
        padding = (int) (padding / this.getContext().getResources().getDisplayMetrics().density + 0.5F) > 6 ? 6 : (float) ((int) (padding / this.getContext().getResources().getDisplayMetrics().density + 0.5F));

        // -1 means no height was given, so onMeasure takes it from the spec; an explicit 0 becomes
        // 10 px.
        barHeight = typedArray.getDimensionPixelSize(R.styleable.HprobAttrs_hprob_barHeight, -1);
        if (-1 != barHeight) {
            barHeight = barHeight != 0 ? barHeight : 10;
        }

        typedArray.recycle();

        bounds = new RectF();

        backgroundPaint = new Paint();

        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(backgroundColor);
        animationHandler = new ProgressHandler(this);
    }

    public float getPercent() {
        return percent;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!roundedCorners) {
            canvas.drawRect(bounds, backgroundPaint);
        } else {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);
        }

        if(progressRect == null){
            progressRect = new RectF();
        }

        // The right edge is barWidth * progress / 100 plus padding: barWidth 250, progress 40 and
        // padding 2 give 102.
        progressRect.set(bounds.left + padding, bounds.top + padding, barWidth / 100F * progress + padding, bounds.bottom - padding);
        // At 100 or more the edge becomes bounds.right minus padding, which keeps the fill inside
        // the bar; with the values above, progress 100 would otherwise reach 252.
        if(progress >= 100){
            progressRect.set(bounds.left + padding, bounds.top + padding, bounds.right-padding, bounds.bottom - padding);
        }

        // Built once, so progressColor is read only at the first draw.
        if (progressPaint == null) {
            progressPaint = new Paint();
            progressPaint.setAntiAlias(true);
            progressPaint.setColor(progressColor);
            progressPaint.setStyle(Paint.Style.FILL);
        }

        if (!roundedCorners) {
            canvas.drawRect(progressRect, progressPaint);
        } else {
            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint);
        }

        if (showText) {
            if (textPaint == null) {
                textPaint = new Paint();
                textPaint.setAntiAlias(true);
                textPaint.setTextSize(textSize);
                textPaint.setColor(textColor);
                textPaint.setLinearText(true);
            }

            float x;
            // 0 anchors the text at the left edge and 2 at the right; 1 and any other value use
            // the centre shifted left by the parent's left padding, which needs a ViewGroup
            // parent.
            switch (textPosition) {
                case 0:
                    x = this.bounds.left;
                    break;
                case 1:
                default:
                    x = this.bounds.centerX() - ((ViewGroup) this.getParent()).getPaddingLeft();
                    break;
                case 2:
                    x = this.bounds.right;
            }

            float y;
            // 0 puts y 6 px above the top, 2 puts it 6 px below the top, and any other value uses
            // the vertical centre.
            switch (textVerticalPosition) {
                case 0:
                    y = this.bounds.top - 6;
                    break;
                case 1:
                default:
                    y = this.bounds.centerY();
                    break;
                case 2:
                    y = this.bounds.top + 6;
            }

            Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
            // Shifts the baseline so the glyph box is centred on y: with font top -20 and bottom
            // 5, y moves down 12.5 - 5 = 7.5.
            y += (fontMetrics.bottom - fontMetrics.top) / 2.0F - fontMetrics.bottom;
            canvas.drawText((progress+"") + "%", x, y, this.textPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
        // Width is the spec size only for a non-zero EXACTLY spec, else 250 px.
        barWidth = widthMeasureMode == MeasureSpec.EXACTLY ? (MeasureSpec.getSize(widthMeasureSpec) != 0 ? MeasureSpec.getSize(widthMeasureSpec) : 250) : 250;
        // Height is resolved only while it is still -1, so the first measure fixes it; the
        // fallback is 10 px.
        if (-1 == barHeight) {
            barHeight = heightMeasureMode == MeasureSpec.EXACTLY ? (MeasureSpec.getSize(heightMeasureSpec) != 0 ? MeasureSpec.getSize(heightMeasureSpec) : 10) : 10;
        }

        this.setMeasuredDimension(barWidth, barHeight);
        if (bounds != null) {
            bounds.set(0.0F, 0.0F, barWidth, barHeight);
        }
    }

    /**
     * Rejects negatives. A target below the current progress restarts counting from 0 instead of
     * counting down; a what=1 message then starts the stepping.
     */
    public void setPercent(float percent) {
        if (percent < 0.0F) {
            throw new IllegalArgumentException("Percent can't be smaller than zero now.");
        } else {
            this.percent = percent;
            if (this.percent < this.progress) {
                this.progress = 0;
            }

            Message msg = this.animationHandler.obtainMessage();
            msg.what = 1;
            msg.arg1 = this.progress;
            this.animationHandler.sendMessage(msg);
        }
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public ProgressListener progressListener;

    /**
     * Holds the bar weakly so queued messages don't keep it alive. what 1 advances one step; what
     * 2 drops all queued messages.
     */
    public static class ProgressHandler extends Handler {
        public WeakReference<View> viewRef;

        public ProgressHandler(View view) {
            this.viewRef = new WeakReference(view);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    HorizontalProgressBar view = (HorizontalProgressBar) this.viewRef.get();
                    int oldProgress = view.progress;
                    // Reports the value before this step's increment, so the first call gives the
                    // starting progress.
                    if (view.progressListener != null) {
                        view.progressListener.onProgressChanged(view, oldProgress);
                    }

                    // The next step is posted without delay. With percent 3.5 from 0, progress
                    // goes 1, 2, 3, 4 and then stops, so a fractional target rounds up.
                    if (view.progress < view.percent) {
                        ++view.progress;
                        view.invalidate();
                        Message nextMsg = view.animationHandler.obtainMessage();
                        nextMsg.arg1 = view.progress;
                        nextMsg.what = 1;
                        view.animationHandler.sendMessage(nextMsg);
                    } else {
                        // Also discards steps queued by earlier setPercent calls.
                        view.animationHandler.removeCallbacksAndMessages(null);
                    }
                    break;
                case 2:
                    this.removeCallbacksAndMessages(null);
            }

        }
    }
}
