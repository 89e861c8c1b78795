/*
 * Lists user groups by name and reports taps on each row's group layout to a ViewIndexCallback.
 * The listener is attached once, in the view holder's constructor. The position is looked up at
 * click time, so a recycled row reports the group it shows now.
 */
package app.society.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.R;

import java.util.ArrayList;

import app.callback.view.ViewIndexCallback;
import app.user.model.UserGroup;

/**
 * One row per user group, by name. A tap on a row reports its layout (R.id.mGroupLayout) and the
 * position, which indexes the caller's list, to the callback.
 */
public class RecipientAdapter extends RecyclerView.Adapter<RecipientAdapter.GroupViewHolder> {
    public Context context;
    public ArrayList<UserGroup> groups;
    public ViewIndexCallback callback;

    public RecipientAdapter(Context context, ArrayList<UserGroup> groups, ViewIndexCallback callback) {
        this.context = context;
        this.groups = groups;
        this.callback = callback;
    }

    /**
     * Inner, not static, so onClick can reach the adapter's callback field.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View groupLayout;
        public TextView nameText;

        public GroupViewHolder(View view) {
            super(view);
            groupLayout = view.findViewById(R.id.mGroupLayout);
            nameText = (TextView) view.findViewById(R.id.mGroupName);
            // Only the group layout takes taps, and it is the view handed to the callback, so
            // callers can recognise it by its id.
            groupLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be NO_POSITION (-1) while the adapter is updating; it is
            // passed on unchecked.
            callback.onViewIndexSelected(view, getAdapterPosition());
        }
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(context).inflate(R.layout.row_recipient_group, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        holder.nameText.setText(groups.get(position).name);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }
}
