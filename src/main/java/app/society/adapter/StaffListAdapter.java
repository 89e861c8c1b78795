/*
 * Binds StaffProfile entries to rows of full name, staff type and mobile, and passes taps on each
 * row's staff layout to a ViewIndexCallback with the row's current position. The adapter holds the
 * caller's list object, so the caller must call a notify method after changing it. The click
 * listener is set once per holder, so binding only updates the text.
 */
package app.society.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import java.util.ArrayList;

import app.callback.view.ViewIndexCallback;
import app.staff.StaffProfile;

/**
 * The society's staff in the staff search, one row each with name, staff type and mobile. A tap on
 * a row (R.id.staffLayout) goes to the callback with the row's position in staffList.
 */
public class StaffListAdapter extends RecyclerView.Adapter<StaffListAdapter.StaffHolder> {

    public Context context;
    public ArrayList<StaffProfile> staffList;
    public ViewIndexCallback callback;

    public StaffListAdapter(Context context, ArrayList<StaffProfile> staffList, FragmentManager fragmentManager, ViewIndexCallback callback) {
        this.context = context;
        this.staffList = staffList;
        this.callback = callback;
    }

    @Override
    public StaffHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StaffHolder(LayoutInflater.from(context).inflate(R.layout.staff_search_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StaffHolder holder, int position) {
        StaffProfile staff = staffList.get(position);
        // Joins first and last name with one space; a null part becomes the text "null" through
        // string concatenation.
        holder.nameText.setText(staff.firstName + " " + staff.lastName);
        holder.typeText.setText(staff.staffType);
        holder.mobileText.setText(staff.mobile);
    }

    @Override
    public int getItemCount() {
        return staffList.size();
    }

    public class StaffHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameText, typeText, mobileText;

        public StaffHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.mTextStaffName);
            typeText = itemView.findViewById(R.id.mTextStaffType);
            mobileText = itemView.findViewById(R.id.mTextMobileNumber);
            // The listener sits on the staffLayout child, not on itemView, so taps outside that
            // layout do nothing and the callback gets that view and its id.
            itemView.findViewById(R.id.staffLayout).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time and can be NO_POSITION (-1) during updates;
            // callers use it as an index into staffList.
            callback.onViewIndexSelected(view, getAdapterPosition());
        }
    }
}
