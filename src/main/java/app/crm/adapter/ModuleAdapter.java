/*
 * Shows a grid of text tiles, one per entry of the names array, and reports taps to a
 * ViewIndexCallback with the tapped view and its position. The item count is the array length, so
 * the array's order is the tile order, and the callback's index points back into the same array.
 */
package app.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import app.callback.view.ViewIndexCallback;

/**
 * The home screen's module grid: one tile per module name; a tap reports the tile and its
 * position to the callback (CrmFragment opens that module).
 */
public class ModuleAdapter extends RecyclerView.Adapter<ModuleAdapter.ModuleHolder> {

    public String[] names;
    public ViewIndexCallback callback;
    public Context context;

    public ModuleAdapter(String[] names, ViewIndexCallback callback, Context context) {
        this.names = names;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public ModuleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ModuleHolder(LayoutInflater.from(context).inflate(R.layout.item_crm_module, parent, false));
    }

    @Override
    public void onBindViewHolder(final ModuleHolder holder, int position) {
        holder.name.setText(names[position]);
        // A new listener is set on each bind, replacing the one a recycled holder carried from its
        // earlier position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the holder's position at tap time rather than the bound position, so it
                // stays right if items move; the holder is final so that the listener can capture
                // it.
                callback.onViewIndexSelected(view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    /**
     * Static, so it holds no reference to the adapter; it only caches the tile's text view.
     */
    public static class ModuleHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public ModuleHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.moduleName);
        }
    }
}
