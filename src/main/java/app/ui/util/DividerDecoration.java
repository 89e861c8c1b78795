/*
 * Reads the theme's listDivider drawable once in the constructor and uses it in the two passes
 * RecyclerView makes. getItemOffsets reserves room after each row equal to the drawable's
 * intrinsic height (vertical) or width (horizontal), and onDraw paints the drawable into that
 * room. Any orientation value other than VERTICAL is treated as horizontal. When the theme has no
 * divider, both passes do nothing and rows sit with no gap.
 */
package app.ui.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider between the rows of a list: below each row for
 * LinearLayoutManager.VERTICAL (1), to the right of each for HORIZONTAL (0).
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    public final Drawable divider;
    public final int orientation;

    public DividerDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        // The TypedArray is recycled as soon as the drawable has been taken out of it; the
        // drawable itself is kept.
        a.recycle();
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The divider starts just past the child's bottom margin and spans the list's
                // width inside its padding. For example, a child ending at y 200 with a bottom
                // margin of 8 and a divider 2 high draws from 208 to 210.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
            } else {
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop(), left + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            // Only attached children are visited, so dividers follow the rows on screen. The last
            // row gets one too, since no row is skipped.
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // The offset equals the divider's thickness, so the bounds set in onDraw land exactly
            // in this reserved space.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
