/*
 * Makes the third radio button act as part of a single-choice group: a click checks it and
 * unchecks the other three, and the adapter argument is not stored.
 */
package polls.adapter;

import android.view.View;

public class SelectOptionThreeListener implements View.OnClickListener {
    public final PollsAdapter.PollViewHolder holder;

    public SelectOptionThreeListener(PollsAdapter pollsAdapter, PollsAdapter.PollViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.radioOption1.setChecked(false);
        holder.radioOption2.setChecked(false);
        holder.radioOption3.setChecked(true);
        holder.radioOption4.setChecked(false);
    }
}
