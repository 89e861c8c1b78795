/*
 * Base RecyclerView holder that makes the whole item view clickable and forwards the clicked
 * adapter position to its listener, which must be an ItemClickAdapter because onClick casts it.
 */
package app.restaurant.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.restaurant.list.ItemClickAdapter;
import app.restaurant.list.listener.ItemClickListener;

public abstract class ClickableViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    public ItemClickListener listener;

    public ClickableViewHolder(View v) {
        super(v);
        v.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            int pos = getAdapterPosition();
            ((ItemClickAdapter) listener).onItemClick(pos);
        }
    }

}
