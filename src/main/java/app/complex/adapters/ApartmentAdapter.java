/*
 * Shows a list of plain strings, one per row of the society_amenities layout, for the apartment
 * section. The adapter keeps the caller's list object itself, so its row count and text follow
 * what that list holds when the RecyclerView binds.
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

public class ApartmentAdapter extends RecyclerView.Adapter
{
    public Context context;
    /**
     * Same object as the fragment's apartmentNames, so a clear or append there changes what this
     * adapter reports.
     */
    public ArrayList<String> items;

    public ApartmentAdapter(Context context, ArrayList<String> items)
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
        // The cast holds because onCreateViewHolder only creates ApartmentHolder.
        final ApartmentHolder itemHolder = (ApartmentHolder) holder;
        itemHolder.nameView.setText(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.society_amenities, parent, false);
        ApartmentHolder itemHolder = new ApartmentHolder(view);
        return itemHolder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {

    }

    public class ApartmentHolder extends RecyclerView.ViewHolder
    {
        public TextView nameView;

        public ApartmentHolder(View itemview)
        {
            super(itemview);
            nameView = (TextView) itemview.findViewById(R.id.amenitiesName);
            // Turns off all-caps so entries keep their own capitalisation, whatever the shared
            // layout sets.
            nameView.setAllCaps(false);
        }
    }
}
