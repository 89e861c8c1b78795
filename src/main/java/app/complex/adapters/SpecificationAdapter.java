/*
 * Shows the specification strings, one per row of the society_amenities layout. It holds the
 * caller's list by reference, so getItemCount and binding always reflect that list's current
 * contents.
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

public class SpecificationAdapter extends RecyclerView.Adapter
{
    public Context context;
    /**
     * The fragment's specificationItems list itself; clearing it there empties this adapter too.
     */
    public ArrayList<String> items;

    public SpecificationAdapter(Context context, ArrayList<String> items)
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
        // Safe cast: every holder here comes from onCreateViewHolder, which only creates
        // SpecificationHolder.
        final SpecificationHolder itemHolder = (SpecificationHolder) holder;
        itemHolder.nameView.setText(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.society_amenities, parent, false);
        SpecificationHolder itemHolder = new SpecificationHolder(view);
        return itemHolder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {

    }

    public class SpecificationHolder extends RecyclerView.ViewHolder
    {
        public TextView nameView;

        public SpecificationHolder(View itemview)
        {
            super(itemview);
            nameView = (TextView) itemview.findViewById(R.id.amenitiesName);
            // All-caps is switched off so the fixed specification text keeps its mixed case.
            nameView.setAllCaps(false);
        }
    }
}
