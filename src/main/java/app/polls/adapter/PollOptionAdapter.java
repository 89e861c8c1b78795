/*
 * Shows a list of polls as RecyclerView rows, each with up to four options, and lets the user pick
 * one option and post a vote for it. onCreateViewHolder inflates a row, and PollViewHolder looks
 * up its views once. onBindViewHolder then passes each row to bindPoll, which resets the row,
 * fills in the option rows according to the option count, hides the radio buttons when
 * checkUserVoted finds an earlier vote, and wires the vote button to votePoll. votePoll posts the
 * chosen poll and option ids with the adapter as both listeners, so the reply arrives in
 * onResponse or onErrorResponse. The userVoted flag and the vote tallies are adapter-wide fields
 * that every bind rewrites, so they hold the values of the row bound most recently.
 */
package app.polls.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentManager;

import com.lorvarel.godrej_properties.Custom.Progress.HorizontalProgressBar;
import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;

import app.util.UrlBuilder;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;
import app.network.ApiClient;
import app.data.DataStore;
import app.model.user.UserProfile;
import app.poll.model.Poll;
import app.poll.model.PollOption;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter that shows each poll as one row with up to four options, and receives the results of its
 * own vote requests through onResponse and onErrorResponse.
 */
public class PollOptionAdapter extends RecyclerView.Adapter implements Response.Listener, Response.ErrorListener {

    /**
     * The caller's list is kept by reference, not copied, so getItemCount and every bind read its
     * current contents.
     */
    public final ArrayList<Poll> polls;
    public Context context;
    public DataStore dataManager;
    /**
     * Shared by all rows: bindPoll sets it to false at the start of each bind, then checkUserVoted
     * sets it for the poll being bound.
     */
    public boolean userVoted;


    /**
     * Each bind parses the shown option counts into these fields and stores their sum in
     * totalVotes; fields for options a poll doesn't have keep whatever an earlier bind left in
     * them.
     */
    public int option1Votes = 0, option2Votes = 0, option3Votes = 0, option4Votes = 0, totalVotes=0;


    /**
     * Keeps the context for inflating, starting activities and network checks, and takes the
     * shared DataStore instance.
     */
    public PollOptionAdapter(Context context, ArrayList<Poll> polls,FragmentManager callback) {
        this.context = context;
        this.polls = polls;
        dataManager = DataStore.getInstance();
        ArrayList<UserProfile> mList = dataManager.profiles;
    }

    @Override
    public int getItemCount() {
        // One row per poll, so an empty list shows no rows.
        return polls.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates PollViewHolder rows.
        bindPoll((PollViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.polls_admin_parent_view, parent, false);
        return new PollViewHolder(view);
    }



    /**
     * Caches the views of one row so that rebinding does not repeat findViewById; only option rows
     * two to four are kept as layout fields, so the first option row is never hidden by bindPoll.
     */
    public class PollViewHolder extends RecyclerView.ViewHolder {

        public RadioButton optionRadio1, optionRadio2, optionRadio3, optionRadio4;
        public TextView optionLabel1, optionLabel2, optionLabel3, optionLabel4;
        public TextView optionVoteCount1, optionVoteCount2, optionVoteCount3, optionVoteCount4;
        public HorizontalProgressBar optionBar1, optionBar2,optionBar3,optionBar4;
        public TextView subjectText;
        public TextView voteButton;
        public LinearLayout optionLayout2,optionLayout3,optionLayout4;
        public TextView pollStatus;
        public TextView totalVotesText;

        public PollViewHolder(View itemView) {
            super(itemView);

            optionRadio1 = (RadioButton) itemView.findViewById(R.id.mPollingOption1);
            optionRadio2 = (RadioButton) itemView.findViewById(R.id.mPollingOption2);
            optionRadio3 = (RadioButton) itemView.findViewById(R.id.mPollingOption3);
            optionRadio4 = (RadioButton) itemView.findViewById(R.id.mPollingOption4);
            pollStatus=(TextView) itemView.findViewById(R.id.mPollStatus);
            optionLabel1 = (TextView) itemView.findViewById(R.id.mOption1);
            optionLabel2 = (TextView) itemView.findViewById(R.id.mOption2);
            optionLabel3 = (TextView) itemView.findViewById(R.id.mOption3);
            optionLabel4 = (TextView) itemView.findViewById(R.id.mOption4);
            optionVoteCount1 = (TextView) itemView.findViewById(R.id.mOption1VoteCount);
            optionVoteCount2 = (TextView) itemView.findViewById(R.id.mOption2VoteCount);
            optionVoteCount3 = (TextView) itemView.findViewById(R.id.mOption3VoteCount);
            optionVoteCount4 = (TextView) itemView.findViewById(R.id.mOption4VoteCount);
           totalVotesText=(TextView) itemView.findViewById(R.id.mPollVoteTotalCount);
            optionBar1 = (HorizontalProgressBar) itemView.findViewById(R.id.mPollProgress1);
            optionBar2 = (HorizontalProgressBar) itemView.findViewById(R.id.mPollProgress2);
            optionBar3 = (HorizontalProgressBar) itemView.findViewById(R.id.mPollProgress3);
            optionBar4 = (HorizontalProgressBar) itemView.findViewById(R.id.mPollProgress4);
            // The first option layout is looked up only into a local, and nothing else uses it.
            LinearLayout mLayout1= (LinearLayout) itemView.findViewById(R.id.mPollLayout1);
            optionLayout2= (LinearLayout) itemView.findViewById(R.id.mPollLayout2);
            optionLayout3= (LinearLayout) itemView.findViewById(R.id.mPollLayout3);
            optionLayout4= (LinearLayout) itemView.findViewById(R.id.mPollLayout4);
            voteButton= (TextView) itemView.findViewById(R.id.mButtonVoteIn);
            subjectText=(TextView) itemView.findViewById(R.id.mPOllSubject);

        }
    }

    /**
     * Walks the options and marks the poll as voted when any option's hasVoted string parses to
     * true; parseBoolean accepts "true" in any letter case and treats everything else as false,
     * and null entries are skipped. Once userVoted is true, the guard stops it from being reset.
     * For example, hasVoted values null, "false", "TRUE" give skip, false, true, so the method
     * returns true. The result also depends on userVoted at entry, which is why bindPoll clears it
     * first.
     */
    public boolean checkUserVoted(Poll poll){

        if(poll.pollOptions!=null && poll.pollOptions.size()>0){
            ArrayList <PollOption> pollOptions = poll.pollOptions;
            for(int k=0;k< pollOptions.size();k++){
                if(!userVoted){
                    if(pollOptions.get(k).hasVoted!=null){
                        userVoted=  Boolean.parseBoolean(pollOptions.get(k).hasVoted);
                    }
                }
            }
            return userVoted;
        }

        return userVoted;
    }

    // Vote accepted: reopen the society screen on the polls module
    @Override
    public void onResponse(Object data) {

        // The reply is cast to JSONObject, and only the presence of an "id" key counts as an
        // accepted vote; any other reply leaves the screen as it is.
        JSONObject json=(JSONObject)data;
        if(json.has("id")){
            Intent intent = new Intent(context, MySocietyActivity.class);
            intent.putExtra("moduleName","Polls");
            // With CLEAR_TOP, if the society activity is already in the task, the activities above
            // it are finished and the intent goes to that instance, so the user returns to it
            // rather than stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * Static helper that takes the adapter explicitly: position is the poll's index in polls and
     * which is the option index, 0 to 3, taken from the checked radio button. Without a network
     * connection it shows a message and sends nothing.
     */
    public static void votePoll(PollOptionAdapter adapter, int position, int which) {

        if (NetworkUtils.isNetworkAvailable(adapter.context)) {

            // The token comes from private preferences, and an empty string is used when none is
            // stored.
            SharedPreferences prefs = adapter.context.getSharedPreferences("LORVAREL_PREFS", Context.MODE_PRIVATE);
            SharedPreferences.Editor editPrefs = prefs.edit();
            String urlGet = "https://www.polls-api.example/poll_votes.json?token=" + prefs.getString("Lorvarel_Token", "");
            ApiClient apiClient = ApiClient.getInstance(adapter.context);
            JSONObject jsonObject1 = new JSONObject();
            try {

                // Both ids are read from the same PollOption, so the body names exactly the poll
                // and the option the user checked.
                jsonObject1.put("poll_id",  adapter.polls.get(position).pollOptions.get(which).pollId);
                jsonObject1.put("poll_option_id",  adapter.polls.get(position).pollOptions.get(which).optionId);

            } catch (JSONException e) {
                // If a put fails, the request below is still sent with whatever keys were already
                // added.
                e.printStackTrace();
            }

            // The adapter is passed as both listeners, so the reply arrives in onResponse or onErrorResponse.
            apiClient.sendRequest("PollOption",Request.Method.POST,urlGet,jsonObject1,adapter,adapter);
        }else{
            // Shown instead of sending, so an offline tap has no other effect.
            UrlBuilder.showMessage(adapter.context, R.string.internet_connection_error,adapter.context);
        }
    }


    /**
     * Fills one row from polls.get(position). The whole body runs inside a try, so an exception
     * such as a NumberFormatException from a non-numeric vote count is printed and the rest of
     * this bind is skipped, leaving the row only partly filled.
     */
    public void bindPoll(PollViewHolder holder, int position) {

        try{

            // Cleared so that checkUserVoted starts from false for this poll instead of inheriting
            // the last row's result.
            userVoted=false;

            // Returns before any indexing, so an empty list can't throw here.
            if (polls.isEmpty())
                return;

            holder.subjectText.setText(polls.get(position).getSubject());
            holder.pollStatus.setText(polls.get(position).getStatus());

            // Clear state left on this row by a previously bound poll.
            holder.optionRadio1.setChecked(false);
            holder.optionRadio2.setChecked(false);
            holder.optionRadio3.setChecked(false);
            holder.optionRadio4.setChecked(false);
            // Restored because an earlier bind on this recycled row may have set these layouts to
            // GONE for a poll with fewer options.
            holder.optionLayout2.setVisibility(View.VISIBLE);
            holder.optionLayout3.setVisibility(View.VISIBLE);
            holder.optionLayout4.setVisibility(View.VISIBLE);
            // Cleared before the early return below, so a row with no options keeps no vote
            // listener from a previously bound poll.
            holder.voteButton.setOnClickListener(null);

            // With no options, the option rows are emptied and the vote button does nothing.
            if (polls.get(position).getPollOptions().isEmpty()) {
                // Only the first option's label and count are blanked, since that row is the only
                // one left visible.
                holder.optionLabel1.setText("");
                holder.optionVoteCount1.setText("");
                holder.optionLayout2.setVisibility(View.GONE);
                holder.optionLayout3.setVisibility(View.GONE);
                holder.optionLayout4.setVisibility(View.GONE);
                holder.totalVotesText.setText("Total Votes : 0");
                return;
            }

            // The four size checks are exclusive: each fills the first N option rows from options
            // 0 to N-1 and hides the rows after them.
            if (polls.get(position).getPollOptions().size() == 1) {

                holder.optionLabel1.setText(polls.get(position).getPollOptions().get(0).getName());
                // The option's vote share sets the bar fill, while the count string is shown as
                // text and parsed for the total.
                holder.optionBar1.setPercent(polls.get(position).getPollOptions().get(0).getVoteShare());
                holder.optionVoteCount1.setText(polls.get(position).getPollOptions().get(0).getVoteCount());
                // For a single option with a count of "7", option1Votes and totalVotes are both 7,
                // and the text reads "Total Votes : 7".
                option1Votes=Integer.parseInt(polls.get(position).getPollOptions().get(0).getVoteCount());
                holder.optionLayout2.setVisibility(View.GONE);
                holder.optionLayout3.setVisibility(View.GONE);
                holder.optionLayout4.setVisibility(View.GONE);
                totalVotes=option1Votes;
                holder.totalVotesText.setText("Total Votes : "+totalVotes);
            }

            if (polls.get(position).getPollOptions().size() == 2) {

                holder.optionLabel1.setText(polls.get(position).getPollOptions().get(0).getName());
                holder.optionBar1.setPercent(polls.get(position).getPollOptions().get(0).getVoteShare());
                holder.optionVoteCount1.setText(polls.get(position).getPollOptions().get(0).getVoteCount());
                option1Votes=Integer.parseInt(polls.get(position).getPollOptions().get(0).getVoteCount());

                holder.optionLabel2.setText(polls.get(position).getPollOptions().get(1).getName());
                holder.optionBar2.setPercent(polls.get(position).getPollOptions().get(1).getVoteShare());
                holder.optionVoteCount2.setText(polls.get(position).getPollOptions().get(1).getVoteCount());
                option2Votes=Integer.parseInt(polls.get(position).getPollOptions().get(1).getVoteCount());

                // For example, counts "3" and "5" give 3 + 5 = 8, shown as "Total Votes : 8".
                totalVotes=option1Votes+option2Votes;
                holder.totalVotesText.setText("Total Votes : "+totalVotes);

                holder.optionLayout3.setVisibility(View.GONE);
                holder.optionLayout4.setVisibility(View.GONE);
            }

            if (polls.get(position).getPollOptions().size() == 3) {

                holder.optionLabel1.setText(polls.get(position).getPollOptions().get(0).getName());
                holder.optionBar1.setPercent(polls.get(position).getPollOptions().get(0).getVoteShare());
                holder.optionVoteCount1.setText(polls.get(position).getPollOptions().get(0).getVoteCount());
                option1Votes=Integer.parseInt(polls.get(position).getPollOptions().get(0).getVoteCount());

                holder.optionLabel2.setText(polls.get(position).getPollOptions().get(1).getName());
                holder.optionBar2.setPercent(polls.get(position).getPollOptions().get(1).getVoteShare());
                holder.optionVoteCount2.setText(polls.get(position).getPollOptions().get(1).getVoteCount());
                option2Votes=Integer.parseInt(polls.get(position).getPollOptions().get(1).getVoteCount());

                holder.optionLabel3.setText(polls.get(position).getPollOptions().get(2).getName());
                holder.optionBar3.setPercent(polls.get(position).getPollOptions().get(2).getVoteShare());
                holder.optionVoteCount3.setText(polls.get(position).getPollOptions().get(2).getVoteCount());
                option3Votes=Integer.parseInt(polls.get(position).getPollOptions().get(2).getVoteCount());

                // Same summing for three options: counts "2", "0" and "4" give a total of 6.
                totalVotes=option1Votes+option2Votes+option3Votes;
                holder.totalVotesText.setText("Total Votes : "+totalVotes);


                // Only the fourth row is hidden, because the first three are filled above.
                holder.optionLayout4.setVisibility(View.GONE);
            }

            if (polls.get(position).getPollOptions().size() == 4) {

                holder.optionLabel1.setText(polls.get(position).getPollOptions().get(0).getName());
                holder.optionBar1.setPercent(polls.get(position).getPollOptions().get(0).getVoteShare());
                holder.optionVoteCount1.setText(polls.get(position).getPollOptions().get(0).getVoteCount());
                option1Votes=Integer.parseInt(polls.get(position).getPollOptions().get(0).getVoteCount());

                holder.optionLabel2.setText(polls.get(position).getPollOptions().get(1).getName());
                holder.optionBar2.setPercent(polls.get(position).getPollOptions().get(1).getVoteShare());
                holder.optionVoteCount2.setText(polls.get(position).getPollOptions().get(1).getVoteCount());
                option2Votes=Integer.parseInt(polls.get(position).getPollOptions().get(1).getVoteCount());

                holder.optionLabel3.setText(polls.get(position).getPollOptions().get(2).getName());
                holder.optionBar3.setPercent(polls.get(position).getPollOptions().get(2).getVoteShare());
                holder.optionVoteCount3.setText(polls.get(position).getPollOptions().get(2).getVoteCount());
                option3Votes=Integer.parseInt(polls.get(position).getPollOptions().get(2).getVoteCount());

                holder.optionLabel4.setText(polls.get(position).getPollOptions().get(3).getName());
                holder.optionBar4.setPercent(polls.get(position).getPollOptions().get(3).getVoteShare());
                holder.optionVoteCount4.setText(polls.get(position).getPollOptions().get(3).getVoteCount());
                option4Votes=Integer.parseInt(polls.get(position).getPollOptions().get(3).getVoteCount());

                // All four counts are summed, for example 1 + 2 + 3 + 4 = 10.
                totalVotes=option1Votes+option2Votes+option3Votes+option4Votes;
                holder.totalVotesText.setText("Total Votes : "+totalVotes);
            }

    // Once the user has voted the options can no longer be picked
    if(checkUserVoted(polls.get(position))){
        // All four buttons are hidden, including those in rows already set to GONE, so a voted
        // poll offers no choices.
        holder.optionRadio1.setVisibility(View.GONE);
        holder.optionRadio2.setVisibility(View.GONE);
        holder.optionRadio3.setVisibility(View.GONE);
        holder.optionRadio4.setVisibility(View.GONE);
    }else{
        // Shown again explicitly because the recycled row may have held a voted poll whose buttons
        // were hidden.
        holder.optionRadio1.setVisibility(View.VISIBLE);
        holder.optionRadio2.setVisibility(View.VISIBLE);
        holder.optionRadio3.setVisibility(View.VISIBLE);
        holder.optionRadio4.setVisibility(View.VISIBLE);
    }


    // Each radio listener checks its own button and unchecks the other three, so at most one
    // option is selected, which the vote button's if-chain relies on.
    holder.optionRadio1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            holder.optionRadio1.setChecked(true);
            holder.optionRadio2.setChecked(false);
            holder.optionRadio3.setChecked(false);
            holder.optionRadio4.setChecked(false);
        }
    });


    // Selects option index 1 and clears the other three.
    holder.optionRadio2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            holder.optionRadio1.setChecked(false);
            holder.optionRadio2.setChecked(true);
            holder.optionRadio3.setChecked(false);
            holder.optionRadio4.setChecked(false);
        }
    });

    // Selects option index 2 and clears the other three.
    holder.optionRadio3.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            holder.optionRadio1.setChecked(false);
            holder.optionRadio2.setChecked(false);
            holder.optionRadio3.setChecked(true);
            holder.optionRadio4.setChecked(false);
        }
    });

    // Selects option index 3 and clears the other three.
    holder.optionRadio4.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            holder.optionRadio1.setChecked(false);
            holder.optionRadio2.setChecked(false);
            holder.optionRadio3.setChecked(false);
            holder.optionRadio4.setChecked(true);
        }
    });



    // Sends the first checked option as index 0 to 3 for the position captured at bind time; if no
    // button is checked, no request is made.
    holder.voteButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The order of the checks matches the option order, so button N maps to pollOptions
            // index N-1.
            if(holder.optionRadio1.isChecked()){
                votePoll(PollOptionAdapter.this,position,0);
            }else if(holder.optionRadio2.isChecked()){
                votePoll(PollOptionAdapter.this,position,1);

            }else if(holder.optionRadio3.isChecked()){
                votePoll(PollOptionAdapter.this,position,2);

            }else if(holder.optionRadio4.isChecked()){
                votePoll(PollOptionAdapter.this,position,3);
            }
        }
    });


        }catch (Exception e){
            // Swallows any binding failure, so one bad poll does not stop other rows from being
            // bound.
            e.printStackTrace();
        }
    }

    // Request failed
    @Override
    public void onErrorResponse(VolleyError error) {

        // Skipped when there is no context, since the error handler needs one; otherwise the error
        // is passed to the shared Volley error handler.
        if (context != null) {
            NetworkUtils.handleVolleyError(context, error);
        }
    }
}
