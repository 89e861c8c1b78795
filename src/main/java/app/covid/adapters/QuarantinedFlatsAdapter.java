/*
 * Shows a list of QuarantinedFlat records in a RecyclerView, one inflated row per record, with
 * tower, flat number, a reformatted end date and the days left. The adapter keeps the caller's
 * list by reference, so the owner changes that list and then calls notifyDataSetChanged to refresh
 * the rows. onCreateViewHolder inflates a row and wraps it in QuarantinedFlatViewHolder, and
 * onBindViewHolder fills its four TextViews.
 */
package app.covid.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import app.covid.models.QuarantinedFlat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class QuarantinedFlatsAdapter extends RecyclerView.Adapter {

    public Context context;

    public List<QuarantinedFlat> items;

    /**
     * The list is stored, not copied, so items added to or cleared from the caller's list show up
     * here after a notify call.
     */
    public QuarantinedFlatsAdapter(Context context, List<QuarantinedFlat> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        QuarantinedFlatViewHolder viewHolder = (QuarantinedFlatViewHolder) holder;
        QuarantinedFlat flat = items.get(position);

        // A null field leaves its TextView unchanged, so the row keeps whatever text the layout or
        // an earlier bind put there.
        if (flat.tower != null){
            viewHolder.towerText.setText(flat.tower + " - ");
        }

        if (flat.flatNumber != null){
            viewHolder.flatText.setText(flat.flatNumber);
        }

        // Reparses the server's "yyyy-MM-dd" text and writes it as "dd/MM/yyyy", putting day first
        // and year last. If parsing fails, the stack trace is printed and the end date is left
        // unset.
        if (flat.endDate != null){
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");
            try {
                Date date = sdf1.parse(flat.endDate);
                String formattedDate = sdf2.format(date);
                viewHolder.endDateText.setText(formattedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (flat.daysLeft != null){
            // daysLeft is a boxed number, and String.valueOf gives its decimal text.
            String daysLeft = String.valueOf(flat.daysLeft);
            viewHolder.daysLeftText.setText(daysLeft);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(this.context).inflate(R.layout.quarantined_flats_list_item, parent, false);

        return new QuarantinedFlatViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are only stable while the list order stays the same.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only reused for
        // the same position.
        return position;
    }

    public class QuarantinedFlatViewHolder extends RecyclerView.ViewHolder
    {
        public TextView towerText, flatText, daysLeftText, endDateText;

        /**
         * Looks up the four TextViews once per inflated row, so binding does no view searches.
         */
        public QuarantinedFlatViewHolder(View itemView) {
            super(itemView);
            towerText = (TextView) itemView.findViewById(R.id.tvTower);
            flatText = (TextView) itemView.findViewById(R.id.tvFlat);
            endDateText = (TextView) itemView.findViewById(R.id.tvEndDate);
            daysLeftText = (TextView) itemView.findViewById(R.id.tvDaysLeftCount);
        }
    }

}
