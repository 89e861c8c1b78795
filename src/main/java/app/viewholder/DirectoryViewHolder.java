/*
 * Holds a list row and forwards taps on any of its views to a ViewIndexCallback, together with the
 * row's current adapter position.
 */
package app.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.view.ViewIndexCallback;

/**
 * A row of the business directory or of the projects list. The adapters look the row's views up
 * through rowView and hand every clickable part of it to this holder, which reports the tapped view and
 * the row's position to the listener.
 */
public class DirectoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final View rowView;
    public final ViewIndexCallback listener;

    public DirectoryViewHolder(View itemView, ViewIndexCallback listener) {
        super(itemView);
        this.rowView = itemView;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The position is read at tap time, so a recycled row reports where it is now; a row that
        // is being removed reports RecyclerView.NO_POSITION (-1).
        listener.onViewIndexSelected(v, getAdapterPosition());
    }
}
