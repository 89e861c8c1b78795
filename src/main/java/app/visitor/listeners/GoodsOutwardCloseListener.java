/*
 * Closes the goods-outward detail screen on click by finishing its activity, which removes the
 * screen from the back stack.
 */
package app.visitor.listeners;

import android.view.View;

import com.lorvarel.godrej_properties.ResidentUser.Visitor.activity.GoodsOutwardDetailActivity;

public class GoodsOutwardCloseListener implements View.OnClickListener {
    public final GoodsOutwardDetailActivity activity;

    public GoodsOutwardCloseListener(GoodsOutwardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
