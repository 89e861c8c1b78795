/*
 * Shows the USP strings, one per row of the society_amenities layout. The caller's list is kept,
 * not copied, so changes made to it show up on the next bind.
 */
package app.complex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import java.util.ArrayList;

public class UspAdapter extends RecyclerView.Adapter
{
    public Context context;
    /**
     * The fragment's uspItems list; its size is the row count.
     */
    public ArrayList<String> items;

    public UspAdapter(Context context, ArrayList<String> items)
    {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        // Every holder is a UspHolder, because onCreateViewHolder creates nothing else.
        final UspHolder itemHolder = (UspHolder) holder;
        itemHolder.nameView.setText(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.society_amenities, parent, false);
        UspHolder itemHolder = new UspHolder(view);
        return itemHolder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {

    }

    public class UspHolder extends RecyclerView.ViewHolder
    {
        public TextView nameView;

        public UspHolder(View itemview)
        {
            super(itemview);
            nameView = (TextView) itemview.findViewById(R.id.amenitiesName);
            // Disables all-caps so long sentences keep their written capitalisation.
            nameView.setAllCaps(false);
        }
    }
}
