/*
 * Shows how long a pending visitor's row still has for action, refreshed on each tick. Every tick
 * recomputes the whole minutes left and the visitor's approval code. While that code is "0" it
 * writes "Take any action within N minutes"; for any other code it hides the action views.
 * VisitorListAdapter.onBindViewHolder creates and starts one with the time left until an hour
 * after the visitor's creation and a 60,000 ms interval, passing the row holder whose views it
 * then changes directly.
 */
package app.resident.visitor.list;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;

import java.util.ArrayList;

import visitor.VisitorHost;
import visitor.VisitorPass;

public class FavouriteCountDownTimer extends CountDownTimer {


    public final VisitorListAdapter adapter;
    public final VisitorListAdapter.VisitorViewHolder holder;

    public final VisitorPass visitor;


    public FavouriteCountDownTimer(VisitorListAdapter adapter,
                                   long millisInFuture,
                                   long countDownInterval,
                                   VisitorListAdapter.VisitorViewHolder holder,
                                   VisitorPass visitor) {
        // millisInFuture = time left
        // countDownInterval = call onTick() this interval

        super(millisInFuture, countDownInterval);

        this.adapter = adapter;
        this.holder = holder;
        this.visitor = visitor;

    }

    /**
     * Example: millisUntilFinished = 2,399,000 gives 39 + 1 = 40 minutes. An exact 120,000 gives 3, not 2.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onTick(long millisUntilFinished) {

        holder.actionNotTakenText.setVisibility(View.GONE);
        holder.takeActionTitle.setVisibility(View.VISIBLE);

        // convert milliseconds to minutes, rounded up
        long minutes = millisUntilFinished / 60000L + 1;
        String statusCode = "";

        ArrayList<VisitorHost> visitorHosts = visitor.visitorHosts;

        // With hosts present, the loop leaves statusCode holding the last host's approve value;
        // the visitor's own approve decides only when the list is empty. Example: hosts with
        // approve 0 then 1 give "1", so the action views are hidden.
        if (visitorHosts.size() > 0) {
            for (int j = 0; j < visitorHosts.size(); j++) {
                statusCode = "" + visitorHosts.get(j).approve;

                String visitStatus = visitorHosts.get(j).status;
            }
        } else {
            statusCode = "" + visitor.approve;
        }

        if (statusCode.equalsIgnoreCase("0")) {
            holder.takeActionTitle.setText("Take any action within " + minutes + " minutes");

        } else {
            // no longer pending: hide the action views
            holder.actionNotTakenText.setVisibility(View.GONE);
            holder.takeActionTitle.setVisibility(View.GONE);
            holder.statusLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onFinish() {
        // Runs when the countdown ends and matches the expired state that onBindViewHolder sets
        // when the hour has already passed at bind time.
        holder.actionNotTakenText.setVisibility(View.VISIBLE);
        holder.takeActionTitle.setVisibility(View.GONE);
        holder.statusLayout.setVisibility(View.GONE);
    }
}
