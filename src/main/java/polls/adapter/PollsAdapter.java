/*
 * Binds a list of polls into RecyclerView cards and posts the user's vote. onCreateViewHolder
 * inflates one card and PollViewHolder caches its subject, status, vote button and four parallel
 * option slots, each slot with a text, progress bar, row layout and radio button. onBindViewHolder
 * fills as many slots as the poll has options, decides whether the voting controls show, and
 * attaches fresh listener objects that hold the holder. The vote button's listener calls
 * submitVote with the bound position and the checked slot index. The adapter itself receives the
 * request's outcome in onResponse or onErrorResponse.
 */
package polls.adapter;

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

import app.data.DataStore;
import app.network.ApiClient;
import app.poll.model.Poll;
import app.poll.model.PollOption;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one card per poll and sends votes. It implements Response.Listener and Response.ErrorListener so it can be passed as
 * both callbacks of the vote request and get onResponse and onErrorResponse below.
 */
public class PollsAdapter extends RecyclerView.Adapter implements Response.Listener, Response.ErrorListener {
    /**
     * Used for inflation, preferences, the network check, messages and starting the activity;
     * onErrorResponse checks it for null before use.
     */
    public Context context;
    /**
     * Scratch flag shared by every holder: it is reset and recomputed on each bind, so it only
     * describes the poll most recently bound.
     */
    public boolean userVoted;
    /**
     * Holds the caller's list reference rather than a copy, so the item count and every bind read
     * the list's current contents.
     */
    public final ArrayList<Poll> pollList;
    public DataStore dataManager;

    /**
     * Only the context and the list are kept from the arguments; DataStore is fetched as a
     * singleton.
     */
    public PollsAdapter(Context context, ArrayList<Poll> pollList, FragmentManager activityCallback) {
        this.context = context;
        this.pollList = pollList;
        dataManager = DataStore.getInstance();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list on every call.
        return pollList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the returned view itself; the parent
        // still supplies the layout parameters.
        View view = layoutInflater.inflate(R.layout.polls_parent_view, viewGroup, false);
        return new PollViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PollViewHolder viewHolder = (PollViewHolder) holder;
        // Cleared first so the previous card's vote state cannot leak into this one.
        userVoted = false;
        if (pollList.size() > 0) {
            viewHolder.subjectView.setText(pollList.get(position).subject);
            viewHolder.pollStatus.setText(pollList.get(position).status);
            // A poll with no options updates the subject and status and hides the option rows,
            // buttons and vote listener left by the recycled holder.
            if (pollList.get(position).pollOptions.size() > 0) {
                // A null flag counts as false, so the progress bars are hidden unless the poll
                // explicitly publishes results.
                Boolean publishResults = pollList.get(position).publishResults;
                // Option i always goes into slot i+1; with 2 options, slots 1 and 2 are filled and
                // shown and slots 3 and 4 are hidden. A poll with more than four options matches
                // no branch, so its option rows keep whatever this holder last displayed.
                if (pollList.get(position).pollOptions.size() == 1) {
                    viewHolder.optionText1.setText(pollList.get(position).pollOptions.get(0).name);
                    // voteShare is passed to the bar unchanged; the bar's scale is set by
                    // HorizontalProgressBar.
                    viewHolder.progressBar1.setPercent(pollList.get(position).pollOptions.get(0).voteShare);
                    if (publishResults != null && publishResults) {
                        viewHolder.progressBar1.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.progressBar1.setVisibility(View.GONE);
                    }
                    viewHolder.optionLayout1.setVisibility(View.VISIBLE);
                    viewHolder.optionLayout2.setVisibility(View.GONE);
                    viewHolder.optionLayout3.setVisibility(View.GONE);
                    viewHolder.optionLayout4.setVisibility(View.GONE);
                } else if (pollList.get(position).pollOptions.size() == 2) {
                    viewHolder.optionText1.setText(pollList.get(position).pollOptions.get(0).name);
                    viewHolder.progressBar1.setPercent(pollList.get(position).pollOptions.get(0).voteShare);
                    viewHolder.optionText2.setText(pollList.get(position).pollOptions.get(1).name);
                    viewHolder.progressBar2.setPercent(pollList.get(position).pollOptions.get(1).voteShare);
                    if (publishResults != null && publishResults) {
                        viewHolder.progressBar1.setVisibility(View.VISIBLE);
                        viewHolder.progressBar2.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.progressBar1.setVisibility(View.GONE);
                        viewHolder.progressBar2.setVisibility(View.GONE);
                    }
                    viewHolder.optionLayout1.setVisibility(View.VISIBLE);
                    viewHolder.optionLayout2.setVisibility(View.VISIBLE);
                    viewHolder.optionLayout3.setVisibility(View.GONE);
                    viewHolder.optionLayout4.setVisibility(View.GONE);
                } else if (pollList.get(position).pollOptions.size() == 3) {
                    viewHolder.optionText1.setText(pollList.get(position).pollOptions.get(0).name);
                    viewHolder.progressBar1.setPercent(pollList.get(position).pollOptions.get(0).voteShare);
                    viewHolder.optionText2.setText(pollList.get(position).pollOptions.get(1).name);
                    viewHolder.progressBar2.setPercent(pollList.get(position).pollOptions.get(1).voteShare);
                    viewHolder.optionText3.setText(pollList.get(position).pollOptions.get(2).name);
                    viewHolder.progressBar3.setPercent(pollList.get(position).pollOptions.get(2).voteShare);
                    if (publishResults != null && publishResults) {
                        viewHolder.progressBar1.setVisibility(View.VISIBLE);
                        viewHolder.progressBar2.setVisibility(View.VISIBLE);
                        viewHolder.progressBar3.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.progressBar1.setVisibility(View.GONE);
                        viewHolder.progressBar2.setVisibility(View.GONE);
                        viewHolder.progressBar3.setVisibility(View.GONE);
                    }
                    viewHolder.optionLayout1.setVisibility(View.VISIBLE);
                    viewHolder.optionLayout2.setVisibility(View.VISIBLE);
                    viewHolder.optionLayout3.setVisibility(View.VISIBLE);
                    viewHolder.optionLayout4.setVisibility(View.GONE);
                } else if (pollList.get(position).pollOptions.size() == 4) {
                    viewHolder.optionText1.setText(pollList.get(position).pollOptions.get(0).name);
                    viewHolder.progressBar1.setPercent(pollList.get(position).pollOptions.get(0).voteShare);
                    viewHolder.optionText2.setText(pollList.get(position).pollOptions.get(1).name);
                    viewHolder.progressBar2.setPercent(pollList.get(position).pollOptions.get(1).voteShare);
                    viewHolder.optionText3.setText(pollList.get(position).pollOptions.get(2).name);
                    viewHolder.progressBar3.setPercent(pollList.get(position).pollOptions.get(2).voteShare);
                    viewHolder.optionText4.setText(pollList.get(position).pollOptions.get(3).name);
                    viewHolder.progressBar4.setPercent(pollList.get(position).pollOptions.get(3).voteShare);
                    if (publishResults != null && publishResults) {
                        viewHolder.progressBar1.setVisibility(View.VISIBLE);
                        viewHolder.progressBar2.setVisibility(View.VISIBLE);
                        viewHolder.progressBar3.setVisibility(View.VISIBLE);
                        viewHolder.progressBar4.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.progressBar1.setVisibility(View.GONE);
                        viewHolder.progressBar2.setVisibility(View.GONE);
                        viewHolder.progressBar3.setVisibility(View.GONE);
                        viewHolder.progressBar4.setVisibility(View.GONE);
                    }
                    viewHolder.optionLayout1.setVisibility(View.VISIBLE);
                    viewHolder.optionLayout2.setVisibility(View.VISIBLE);
                    viewHolder.optionLayout3.setVisibility(View.VISIBLE);
                    viewHolder.optionLayout4.setVisibility(View.VISIBLE);
                }
                // the voting controls are hidden as soon as any option reports a vote
                Poll pollResponse = pollList.get(position);
                if (pollResponse.pollOptions != null && pollResponse.pollOptions.size() > 0) {
                    // Only options with a non-null hasVoted are parsed, and the loop stops
                    // changing the flag once it is true: for hasVoted values null, "false", "TRUE"
                    // it skips the first, parses the second as false and the third as true.
                    ArrayList<PollOption> getPollArray = pollResponse.pollOptions;
                    for (int i = 0; i < getPollArray.size(); i++) {
                        if (!userVoted && getPollArray.get(i).hasVoted != null)
                            userVoted = Boolean.parseBoolean(getPollArray.get(i).hasVoted);
                    }
                }
                if (userVoted) {
                    viewHolder.radioOption1.setVisibility(View.GONE);
                    viewHolder.radioOption2.setVisibility(View.GONE);
                    viewHolder.radioOption3.setVisibility(View.GONE);
                    viewHolder.radioOption4.setVisibility(View.GONE);
                    viewHolder.voteButton.setVisibility(View.GONE);
                } else {
                    viewHolder.radioOption1.setVisibility(View.VISIBLE);
                    viewHolder.radioOption2.setVisibility(View.VISIBLE);
                    viewHolder.radioOption3.setVisibility(View.VISIBLE);
                    viewHolder.radioOption4.setVisibility(View.VISIBLE);
                    viewHolder.voteButton.setVisibility(View.VISIBLE);
                }
                // New listeners are built on every bind, so a recycled holder always acts on the
                // poll it currently shows.
                viewHolder.radioOption1.setOnClickListener(new SelectOptionOneListener(this, viewHolder));
                viewHolder.radioOption2.setOnClickListener(new SelectOptionTwoListener(this, viewHolder));
                viewHolder.radioOption3.setOnClickListener(new SelectOptionThreeListener(this, viewHolder));
                viewHolder.radioOption4.setOnClickListener(new SelectOptionFourListener(this, viewHolder));
                // The position is fixed when the card is bound; VoteClickListener sends it
                // unchanged to submitVote.
                viewHolder.voteButton.setOnClickListener(new VoteClickListener(this, viewHolder, position));
            } else {
                viewHolder.optionLayout1.setVisibility(View.GONE);
                viewHolder.optionLayout2.setVisibility(View.GONE);
                viewHolder.optionLayout3.setVisibility(View.GONE);
                viewHolder.optionLayout4.setVisibility(View.GONE);
                viewHolder.radioOption1.setVisibility(View.GONE);
                viewHolder.radioOption2.setVisibility(View.GONE);
                viewHolder.radioOption3.setVisibility(View.GONE);
                viewHolder.radioOption4.setVisibility(View.GONE);
                viewHolder.voteButton.setVisibility(View.GONE);
                viewHolder.voteButton.setOnClickListener(null);
            }
        }
    }

    /**
     * Static, so the adapter is passed in explicitly; id is the option index 0 to 3 chosen by
     * VoteClickListener, and both ids in the body come from the same PollOption.
     */
    public static void submitVote(PollsAdapter pollsAdapter, int position, int id) {
        // A request is made only when NetworkUtils.isNetworkAvailable returns true. Otherwise the internet_connection_error
        // string is handed to UrlBuilder.showMessage and nothing is sent.
        if (NetworkUtils.isNetworkAvailable(pollsAdapter.context)) {
            SharedPreferences prefs = pollsAdapter.context.getSharedPreferences("LORVAREL_PREFS", Context.MODE_PRIVATE);
            prefs.edit();
            // The stored token is appended as a query parameter of the request URL.
            String token = prefs.getString("Lorvarel_Token", "");
            String url = "https://www.polls-api.example/poll_votes.json?token=" + token;
            // ApiClient is obtained as a shared instance built from the adapter's context.
            ApiClient apiClient = ApiClient.getInstance(pollsAdapter.context);
            JSONObject voteParams = new JSONObject();
            try {
                // If a put throws, the stack trace is printed and the request is still posted with
                // any field that was already added.
                voteParams.put("poll_id", pollsAdapter.pollList.get(position).pollOptions.get(id).pollId);
                voteParams.put("poll_option_id", pollsAdapter.pollList.get(position).pollOptions.get(id).optionId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter is passed twice, once for each callback interface, so the result reaches
            // onResponse and the failure reaches onErrorResponse.
            apiClient.postRequest("PollOption", Request.Method.POST, url, voteParams, pollsAdapter, pollsAdapter);
        } else {
            UrlBuilder.showMessage(pollsAdapter.context, R.string.internet_connection_error, pollsAdapter.context);
        }
    }


    @Override
    public void onResponse(Object response) {
        // The response is cast to JSONObject; only a body containing "id" counts as a recorded
        // vote, and any other body is ignored.
        if (((JSONObject) response).has("id")) {
            Intent intent = new Intent(context, MySocietyActivity.class);
            intent.putExtra("moduleName", "Polls");
            // CLEAR_TOP removes the activities above an existing MySocietyActivity in the task,
            // and the "Polls" extra tells that screen which module to show.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Volley failures are handed to NetworkUtils.handleVolleyError, which decides how they are
        // reported.
        if (context != null) {
            NetworkUtils.handleVolleyError(context, error);
        }
    }


    /**
     * An inner class, so a holder can only be created through an adapter instance, as
     * onCreateViewHolder does.
     */
    public class PollViewHolder extends RecyclerView.ViewHolder {

        public TextView subjectView;
        public TextView pollStatus;
        public TextView optionText1;
        public TextView optionText2;
        public TextView optionText3;
        public TextView optionText4;
        public RadioButton radioOption1;
        public RadioButton radioOption2;
        public RadioButton radioOption3;
        public RadioButton radioOption4;
        public LinearLayout optionLayout1;
        public LinearLayout optionLayout2;
        public LinearLayout optionLayout3;
        public LinearLayout optionLayout4;
        public HorizontalProgressBar progressBar1;
        public HorizontalProgressBar progressBar2;
        public HorizontalProgressBar progressBar3;
        public HorizontalProgressBar progressBar4;
        public TextView voteButton;

        /**
         * Each view is looked up once per holder and reused for every poll later bound into it.
         */
        public PollViewHolder(View itemView) {
            super(itemView);
            radioOption1 = itemView.findViewById(R.id.mPollingOption1);
            radioOption2 = itemView.findViewById(R.id.mPollingOption2);
            radioOption3 = itemView.findViewById(R.id.mPollingOption3);
            radioOption4 = itemView.findViewById(R.id.mPollingOption4);
            pollStatus = itemView.findViewById(R.id.mPollStatus);
            optionText1 = itemView.findViewById(R.id.mOption1);
            optionText2 = itemView.findViewById(R.id.mOption2);
            optionText3 = itemView.findViewById(R.id.mOption3);
            optionText4 = itemView.findViewById(R.id.mOption4);
            progressBar1 = itemView.findViewById(R.id.mPollProgress1);
            progressBar2 = itemView.findViewById(R.id.mPollProgress2);
            progressBar3 = itemView.findViewById(R.id.mPollProgress3);
            progressBar4 = itemView.findViewById(R.id.mPollProgress4);
            optionLayout1 = itemView.findViewById(R.id.mPollLayout1);
            optionLayout2 = itemView.findViewById(R.id.mPollLayout2);
            optionLayout3 = itemView.findViewById(R.id.mPollLayout3);
            optionLayout4 = itemView.findViewById(R.id.mPollLayout4);
            voteButton = itemView.findViewById(R.id.mButtonVoteIn);
            subjectView = itemView.findViewById(R.id.mPOllSubject);
        }
    }
}
