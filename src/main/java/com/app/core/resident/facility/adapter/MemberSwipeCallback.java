/*
 * An ItemTouchHelper callback that turns swipes on booking-screen rows into listener calls
 * carrying the row's view, adapter position and swipe direction.
 */
package com.app.core.resident.facility.adapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ViewPositionCallback;

/**
 * Swipe on a member row of the booking screen: tells the listener the row's view, its position and
 * the swipe direction. Rows are not dragged.
 */
public class MemberSwipeCallback extends ItemTouchHelper.SimpleCallback {

    public interface Listener extends ViewPositionCallback {
    }

    public final Listener listener;

    public MemberSwipeCallback(int dragDirs, int swipeDirs, Listener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false refuses every move, so even with drag directions set, nothing is
        // reordered.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Nothing here changes the adapter, so the listener must update or rebind the row; the
        // position can be NO_POSITION if the row is already gone.
        listener.onViewPositionChanged(viewHolder.itemView, viewHolder.getAdapterPosition(), direction);
    }
}
