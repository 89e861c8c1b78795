/*
 * Expands a booking card when its expand button is tapped. It shows the details section and swaps
 * the expand button for the collapse button, animating inside the card.
 */
package app.restaurant.adapters;

import android.view.View;

import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.lorvarel.godrej_properties.R;

public class ExpandClickListener implements View.OnClickListener {
    public final BookingDetailsAdapter adapter;
    public final BookingDetailsAdapter.BookingViewHolder holder;

    public ExpandClickListener(BookingDetailsAdapter adapter, BookingDetailsAdapter.BookingViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.expandLayout.getVisibility() == View.GONE) {    //Show the details on click of the expand button
            Transition transition = new AutoTransition();
            transition.setDuration(1000);
            // The transition has to start before the visibility changes so it can capture the old
            // layout and animate to the new one within cardView for 1000 ms.
            TransitionManager.beginDelayedTransition(holder.cardView, transition);
            holder.expandLayout.setVisibility(View.VISIBLE);
            holder.expandButton.setVisibility(View.GONE);
            holder.collapseButton.setVisibility(View.VISIBLE);
            holder.collapseButton.setImageResource(R.drawable.ic_up_slot);
            // The rebind that follows leaves expandLayout alone, so the expanded state survives
            // it.
            adapter.notifyDataSetChanged();
        }
    }
}
