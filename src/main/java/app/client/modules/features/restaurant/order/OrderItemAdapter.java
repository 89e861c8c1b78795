/*
 * Each section row builds its item views by hand into a LinearLayout on every bind instead of
 * nesting another adapter. The adapter never changes quantities itself: it passes the button, the
 * section index and the item index to the ViewPositionCallback, and the count text only changes
 * when the section is bound again.
 */
package app.client.modules.features.restaurant.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import java.util.ArrayList;

import app.callback.ViewPositionCallback;
import app.model.restaurant.details.CartMenuItem;

/**
 * The order menu: one row per section, its name over its items (name, price, quantity). A tap on
 * an item's add or remove button reports the button with the section's and the item's positions.
 */
public class OrderItemAdapter extends RecyclerView.Adapter<OrderItemAdapter.SectionHolder> {

    public final Context context;
    public final ArrayList<OrderItem> sections;
    public final ViewPositionCallback callback;

    public OrderItemAdapter(Context context, ArrayList<OrderItem> sections, ViewPositionCallback callback) {
        this.context = context;
        this.sections = sections;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SectionHolder(LayoutInflater.from(context).inflate(R.layout.order_section, parent, false));
    }

    @Override
    public void onBindViewHolder(SectionHolder holder, int position) {
        OrderItem section = sections.get(position);
        holder.nameView.setText(section.name);
        // Holders are reused, so the previous section's item rows are removed before this
        // section's are added.
        holder.itemsLayout.removeAllViews();
        for (int i = 0; i < section.items.size(); i++) {
            CartMenuItem item = section.items.get(i);
            // Inflated with the parent for its layout params but not attached; addView attaches it
            // below.
            View row = LayoutInflater.from(context).inflate(R.layout.menu_section_items, holder.itemsLayout, false);
            ((TextView) row.findViewById(R.id.itemName)).setText(item.name);
            ((TextView) row.findViewById(R.id.itemPrice)).setText(context.getString(R.string.rupees_symbol) + " " + item.displayPrice);
            ((TextView) row.findViewById(R.id.itemCount)).setText("" + item.quantity);
            // Copied into a final local for the lambda; position is the section's index at bind
            // time.
            final int child = i;
            View.OnClickListener report = v -> callback.onViewPositionChanged(v, position, child);
            row.findViewById(R.id.addItem).setOnClickListener(report);
            // Add and remove share one listener; the callback tells them apart by the view it
            // receives.
            row.findViewById(R.id.removeItem).setOnClickListener(report);
            holder.itemsLayout.addView(row);
        }
    }

    public static class SectionHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final LinearLayout itemsLayout;

        public SectionHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.sectionName);
            itemsLayout = view.findViewById(R.id.sectionItems);
        }
    }
}
