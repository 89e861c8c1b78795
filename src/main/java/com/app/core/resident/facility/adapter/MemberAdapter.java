/*
 * Lists facility groups with one plain one-line row per group, whose text is the group's facility
 * names joined by commas. The adapter keeps the caller's list, so changes to that list show once
 * the caller notifies the adapter.
 */
package com.app.core.resident.facility.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.model.facility.FacilityGroup;

/**
 * The facility groups of the booking screen, one row each with the names of its facilities.
 */
public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.Holder> {

    public final Context context;
    public final ArrayList<FacilityGroup> groups;

    public MemberAdapter(Context context, ArrayList<FacilityGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the platform's simple_list_item_1 row, whose single TextView is android.R.id.text1.
        return new Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        StringBuilder names = new StringBuilder();
        if (groups.get(position).facilitySetups != null) {
            // The first name gets no separator, so names A, B and C read "A, B, C"; a group whose
            // facilitySetups is null shows an empty row.
            for (int i = 0; i < groups.get(position).facilitySetups.size(); i++) {
                names.append(i == 0 ? "" : ", ").append(groups.get(position).facilitySetups.get(i).facilityName);
            }
        }
        holder.text.setText(names);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView text;

        public Holder(View view) {
            super(view);
            text = view.findViewById(android.R.id.text1);
        }
    }
}
