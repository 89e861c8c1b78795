/*
 * Stand-in for the SmileRating view library (com.hsalf.smilerating), which no registry serves. Not
 * the library's code: only what the app calls. A row of five faces, from terrible to great; a tap
 * selects one and tells the listeners.
 */
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Faces TERRIBLE to GREAT; selecting one reports the face and then its rating level (1 to 5).
 * Selecting the face already chosen reports it again as reselected.
 */
public class SmileRating extends LinearLayout {

    public static final int TERRIBLE = 0;
    public static final int BAD = 1;
    public static final int OKAY = 2;
    public static final int GOOD = 3;
    public static final int GREAT = 4;

    public static final String[] NAMES = {"Terrible", "Bad", "Okay", "Good", "Great"};
    public static final int[] COLORS = {0xFFC62828, 0xFFEF6C00, 0xFFF9A825, 0xFF7CB342, 0xFF2E7D32};

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }

    public interface OnRatingSelectedListener {
        void onRatingSelected(int level, boolean reselected);
    }

    public OnSmileySelectionListener smileyListener;
    public OnRatingSelectedListener ratingListener;
    /**
     * -1 means no face is chosen; the library names that value NONE, which this stub does not
     * define.
     */
    public int selected = -1;

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < NAMES.length; i++) {
            final int smiley = i;
            // Each face is a coloured text label, where the library draws animated smiley faces
            // that can be dragged between.
            TextView face = new TextView(context);
            face.setText(NAMES[i]);
            face.setGravity(Gravity.CENTER);
            face.setPadding(8, 16, 8, 16);
            face.setTextColor(COLORS[i]);
            face.setOnClickListener(v -> select(smiley));
            addView(face, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        smileyListener = listener;
    }

    public void setOnRatingSelectedListener(OnRatingSelectedListener listener) {
        ratingListener = listener;
    }

    public void select(int smiley) {
        boolean reselected = smiley == selected;
        selected = smiley;
        for (int i = 0; i < getChildCount(); i++) {
            TextView face = (TextView) getChildAt(i);
            face.setBackgroundColor(i == smiley ? COLORS[i] : Color.TRANSPARENT);
            face.setTextColor(i == smiley ? Color.WHITE : COLORS[i]);
        }
        if (smileyListener != null) {
            smileyListener.onSmileySelected(smiley, reselected);
        }
        if (ratingListener != null) {
            ratingListener.onRatingSelected(smiley + 1, reselected);
        }
    }
}
