/*
 * Lists cart menu items in a RecyclerView and shows each one's name, price and quantity. Every
 * bind attaches MenuAddClickListener and MenuRemoveClickListener for that row. Both listeners call
 * the same listener.onViewIndexSelected(view, position), so the callback can only tell add from
 * remove by the view it receives. The adapter never changes quantities itself; any change appears
 * only after the list is updated and rebound.
 */
package app.restaurant.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import app.callback.view.ViewIndexCallback;
import app.model.restaurant.details.CartMenuItem;

import java.util.ArrayList;

public class MenuItemAdapter extends RecyclerView.Adapter {
    public ArrayList<CartMenuItem> items;
    public ViewIndexCallback listener;
    public Context context;

    public MenuItemAdapter(Context context, ArrayList<CartMenuItem> items, ViewIndexCallback listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MenuItemViewHolder instances.
        MenuItemViewHolder h = (MenuItemViewHolder) holder;
        h.itemNameView.setText(items.get(position).name);
        // The price text is the rupees_symbol string, then a space, then displayPrice; for a
        // displayPrice of 120 the text ends in " 120".
        h.itemPriceView.setText(context.getString(R.string.rupees_symbol) + " " + items.get(position).displayPrice);
        // Concatenating with an empty string makes this call setText with a CharSequence whatever
        // type quantity has.
        h.itemCountView.setText("" + items.get(position).quantity);
        // The position is fixed when the row is bound, so a row moved by an insert reports its old
        // index until it is rebound.
        h.addButton.setOnClickListener(new MenuAddClickListener(this, position));
        h.removeButton.setOnClickListener(new MenuRemoveClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.menu_section_items, parent, false);
        return new MenuItemViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A separate view type per position stops a holder from being reused for a different row.
        return position;
    }

    public class MenuItemViewHolder extends RecyclerView.ViewHolder {
        public TextView itemNameView, itemPriceView, itemCountView;
        public ImageView addButton, removeButton;

        public MenuItemViewHolder(View view) {
            super(view);
            itemNameView = view.findViewById(R.id.itemName);
            itemPriceView = view.findViewById(R.id.itemPrice);
            addButton = view.findViewById(R.id.addItem);
            removeButton = view.findViewById(R.id.removeItem);
            itemCountView = view.findViewById(R.id.itemCount);
        }
    }
}
