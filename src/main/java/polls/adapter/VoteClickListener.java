/*
 * Turns a vote-button click into a submitVote call for the poll bound at creation time, passing
 * the checked slot as an option index. When no slot is checked, only a toast is shown.
 */
package polls.adapter;

import android.view.View;
import android.widget.Toast;

public class VoteClickListener implements View.OnClickListener {

    public final PollsAdapter adapter;
    public final PollsAdapter.PollViewHolder holder;
    /**
     * Adapter position captured when the card was bound, used as the poll index in submitVote.
     */
    public final int position;

    public VoteClickListener(PollsAdapter pollsAdapter, PollsAdapter.PollViewHolder holder, int position) {
        this.adapter = pollsAdapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // the index passed on is the position of the checked option in the poll's option list
        if (holder.radioOption1.isChecked()) {
            PollsAdapter.submitVote(adapter, position, 0);
        } else if (holder.radioOption2.isChecked()) {
            PollsAdapter.submitVote(adapter, position, 1);
        } else if (holder.radioOption3.isChecked()) {
            PollsAdapter.submitVote(adapter, position, 2);
        } else if (holder.radioOption4.isChecked()) {
            PollsAdapter.submitVote(adapter, position, 3);
        } else {
            Toast.makeText(adapter.context, "Please Select one option", Toast.LENGTH_SHORT).show();
        }
    }
}
