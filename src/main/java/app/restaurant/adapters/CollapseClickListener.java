/*
 * Collapses a booking card when its collapse button is tapped. It hides the details section and
 * swaps the collapse button for the expand button, animating inside the card.
 */
package app.restaurant.adapters;

import android.view.View;

import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.lorvarel.godrej_properties.R;

public class CollapseClickListener implements View.OnClickListener {
    public final BookingDetailsAdapter adapter;
    public final BookingDetailsAdapter.BookingViewHolder holder;

    public CollapseClickListener(BookingDetailsAdapter adapter, BookingDetailsAdapter.BookingViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.expandLayout.getVisibility() == View.VISIBLE) { //Hide the details on click of the collapse button
            Transition transition = new AutoTransition();
            transition.setDuration(1000);
            // beginDelayedTransition must come before the visibility changes so the transition can
            // record the old layout and animate to the new one over 1000 ms.
            TransitionManager.beginDelayedTransition(holder.cardView, transition);
            holder.expandLayout.setVisibility(View.GONE);
            holder.expandButton.setVisibility(View.VISIBLE);
            holder.collapseButton.setVisibility(View.GONE);
            holder.expandButton.setImageResource(R.drawable.ic_down_slot);
            // The rebind resets listeners but never sets expandLayout, so the collapsed state
            // stays in place.
            adapter.notifyDataSetChanged();
        }
    }
}
