/*
 * A RecyclerView adapter over a caller-owned list of OsrSchedule slots that reuses the facility
 * slot row layout. Each holder sets itself as its row's click listener. On a tap it reports the
 * row view and that row's current adapter position to the ViewIndexCallback, which decides what a
 * selection means.
 */
package app.osr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import java.util.ArrayList;

import app.callback.view.ViewIndexCallback;
import osr.schedule.OsrSchedule;

/**
 * The day's service slots, shown as "start to end". A tap tells the callback its view and
 * position.
 */
public class OsrScheduleAdapter extends RecyclerView.Adapter<OsrScheduleAdapter.Holder> {

    public final ArrayList<OsrSchedule> schedules;
    public final ViewIndexCallback callback;
    public final Context context;

    public OsrScheduleAdapter(ArrayList<OsrSchedule> schedules, ViewIndexCallback callback, Context context) {
        // The list is held, not copied, so after changing it the caller has to call the adapter's
        // notify methods.
        this.schedules = schedules;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.facility_slot_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        OsrSchedule schedule = schedules.get(position);
        // For example, startTime "10:00" and endTime "11:00" show as "10:00 to 11:00".
        holder.nameText.setText(schedule.startTime + " to " + schedule.endTime);
    }

    @Override
    public int getItemCount() {
        return schedules.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView nameText;

        public Holder(View view) {
            super(view);
            nameText = view.findViewById(R.id.txtSlotName);
            // Each holder is created once per row view and rebound many times, so registering the
            // listener here avoids adding a new one on every bind.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is read at tap time rather than at bind time, so the position
            // stays current after items move; it can be RecyclerView.NO_POSITION (-1) while a row
            // is being removed, and the callback receives that value unchanged.
            callback.onViewIndexSelected(view, getAdapterPosition());
        }
    }
}
