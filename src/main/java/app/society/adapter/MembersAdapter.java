/*
 * Binds the caller's Member list to rows of name and flat, and on a tap opens the member chat with
 * the whole Member passed under "member_data". The adapter holds the caller's list object itself,
 * so the caller must call a notify method after changing it. scrollListener is only stored here,
 * where the directory can reach it.
 */
package app.society.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvarel.godrej_properties.BottomTab.Account.activity.MemberChatActivity;
import com.lorvarel.godrej_properties.R;

import java.util.ArrayList;

import app.model.Member;
import app.ui.util.EndlessScrollListener;

/**
 * The members directory's rows: a member's name and flat. A tap opens the chat with that member.
 */
public class MembersAdapter extends RecyclerView.Adapter<MembersAdapter.MemberViewHolder> {

    public Context context;
    public ArrayList<Member> members;
    /**
     * The directory's paging listener, reset by the directory whenever its list starts over.
     */
    public EndlessScrollListener scrollListener;

    public MembersAdapter(Context context, ArrayList<Member> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_member, parent, false));
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        Member member = members.get(position);
        holder.nameText.setText(member.name);
        // Shows "block-flat" when a block is set, e.g. block "A" and flat "101" give "A-101"; with
        // a null block, only the flat is shown.
        holder.flatText.setText(member.block == null ? member.flat : member.block + "-" + member.flat);
        // The lambda captures the Member bound at this point, so a tap opens that member rather
        // than looking up the position again.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, MemberChatActivity.class);
            // The chat screen must read the member back under "member_data"; putExtra accepts it
            // only as a Serializable or Parcelable.
            intent.putExtra("member_data", member);
            context.startActivity(intent);
        });
    }

    public static class MemberViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, flatText;

        public MemberViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.mTxtMemberName);
            flatText = itemView.findViewById(R.id.mTxtMemberFlat);
        }
    }
}
