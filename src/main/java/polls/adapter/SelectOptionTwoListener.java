/*
 * Makes the second radio button act as part of a single-choice group: a click checks it and
 * unchecks the other three, and the adapter argument is not stored.
 */
package polls.adapter;

import android.view.View;

public class SelectOptionTwoListener implements View.OnClickListener {
    public final PollsAdapter.PollViewHolder holder;

    public SelectOptionTwoListener(PollsAdapter pollsAdapter, PollsAdapter.PollViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.radioOption1.setChecked(false);
        holder.radioOption2.setChecked(true);
        holder.radioOption3.setChecked(false);
        holder.radioOption4.setChecked(false);
    }
}
