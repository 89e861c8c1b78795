/*
 * Shows one row per slot name from whichever of two lists is active, and reports taps. The
 * requestable list is used whenever it is non-null, so a caller picks the bookable list by passing
 * null for it. At least one of the two lists must be non-null.
 */
package com.app.core.resident.facility.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.core.model.facility.request.RequestableSlot;
import com.app.core.model.facility.slot.Slot;
import com.lorvarel.godrej_properties.R;

import java.util.ArrayList;

/**
 * The day's slots of the booking screen: the requestable slots when that list is given, else the
 * bookable ones. A tap on a slot tells the listener its view and position.
 */
public class SlotAdapter extends RecyclerView.Adapter<SlotAdapter.Holder> {

    public final ArrayList<RequestableSlot> requestableSlots;
    public final ArrayList<Slot> slots;
    public final Context context;
    public final SlotListener listener;

    public SlotAdapter(ArrayList<RequestableSlot> requestableSlots, ArrayList<Slot> slots, Context context, SlotListener listener) {
        this.requestableSlots = requestableSlots;
        this.slots = slots;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.facility_slot_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Makes the same choice as getItemCount, so position always indexes the list whose size
        // was reported.
        holder.nameText.setText(requestableSlots != null ? requestableSlots.get(position).name : slots.get(position).name);
    }

    @Override
    public int getItemCount() {
        // A requestable list that is non-null but empty gives zero rows, even when slots has
        // entries.
        return requestableSlots != null ? requestableSlots.size() : slots.size();
    }

    /**
     * The holder is not static, so each holder can reach the adapter's listener.
     */
    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView nameText;

        public Holder(View view) {
            super(view);
            nameText = view.findViewById(R.id.txtSlotName);
            // The listener is set once per holder, and the position is read at tap time, so a
            // recycled holder reports the slot it shows now.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            listener.onViewIndexSelected(view, getAdapterPosition());
        }
    }
}
