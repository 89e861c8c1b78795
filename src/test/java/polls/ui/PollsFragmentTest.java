/*
 * Opens AdminActivity on its Polls module and checks PollsFragment against backend poll data. It
 * covers the listed polls, a vote and the route back, the result bars, the add button opening
 * CreatePollsActivity, a refresh after an empty answer, and a refused token. The static switches
 * in FeatureFlags and MenuPermissions gate the module and are shared across the JVM. So allowPolls
 * raises them before every test and resetPolls lowers them after, keeping them from leaking into
 * other classes. Rows are read by binding the adapter directly rather than laying out the list.
 */
package polls.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorvarel.godrej_properties.Admin.AdminActivity;
import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.Notice.activity.CreatePollsActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.core.FeatureFlags;
import app.core.MenuPermissions;
import app.network.BackendCase;
import app.polls.adapter.PollOptionAdapter;

/**
 * The admin polls, opened in the admin hub as its "Polls" module: the backend's polls, a vote, the
 * result bars and totals, poll creation from the add button, and a refused token.
 */
@RunWith(RobolectricTestRunner.class)
public class PollsFragmentTest extends BackendCase {

    @Before
    public void allowPolls() {
        FeatureFlags.pollsEnabled = true;
        MenuPermissions.pollsIndex = true;
        MenuPermissions.pollsShow = true;
        MenuPermissions.pollsCreate = true;
    }

    @After
    public void resetPolls() {
        FeatureFlags.pollsEnabled = false;
        MenuPermissions.pollsIndex = false;
        MenuPermissions.pollsShow = false;
        MenuPermissions.pollsCreate = false;
    }

    /**
     * The moduleName extra picks the module. Once setup returns, the fragment is already in
     * adminContainer.
     */
    public static AdminActivity openPolls() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminActivity.class);
        intent.putExtra("moduleName", "Polls");
        return Robolectric.buildActivity(AdminActivity.class, intent).setup().get();
    }

    /**
     * Creates and binds a holder by hand with view type 0, so rows can be read without measuring
     * the RecyclerView. Each call returns a new holder.
     */
    public static PollOptionAdapter.PollViewHolder row(PollsFragment fragment, int position) {
        PollOptionAdapter.PollViewHolder holder = (PollOptionAdapter.PollViewHolder)
                fragment.pollsAdapter.onCreateViewHolder(fragment.recyclerView, 0);
        fragment.pollsAdapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void pollsComeFromTheBackendAndAVoteIsSentAndLeadsBackToThePolls() throws Exception {
        AdminActivity activity = openPolls();
        PollsFragment fragment = (PollsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.adminContainer);
        await(() -> fragment.polls.size() == 2);

        assertEquals(2, fragment.pollsAdapter.getItemCount());
        PollOptionAdapter.PollViewHolder poll = row(fragment, 0);
        assertEquals("Should the clubhouse roof get solar panels?", poll.subjectText.getText().toString());
        // Picks the second option, then votes. The vote stored on the server below pins both the
        // poll id and the option id.
        poll.optionRadio2.performClick();
        poll.voteButton.performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent back = shadowOf(activity).getNextStartedActivity();
        // After voting, the fragment starts MySocietyActivity with moduleName Polls instead of
        // refreshing in place.
        assertEquals(MySocietyActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("Polls", back.getStringExtra("moduleName"));
        // Checks the vote where the server stored it, not just in the UI.
        JSONArray votes = read("/poll_votes.json").getJSONArray("poll_votes");
        assertEquals(1, votes.length());
        assertEquals(1, votes.getJSONObject(0).getInt("poll_id"));
        assertEquals(12, votes.getJSONObject(0).getInt("poll_option_id"));
    }

    @Test
    public void resultBarsShowTheVoteSharesAndAVotedPollOffersNoChoice() throws InterruptedException {
        PollsFragment fragment = (PollsFragment) openPolls().getSupportFragmentManager().findFragmentById(R.id.adminContainer);
        await(() -> fragment.polls.size() == 2);

        PollOptionAdapter.PollViewHolder poll = row(fragment, 1);
        // Idling the main looper lets work posted during the bind run before the bars are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The second poll has 10 votes, and option 2 has 5 of them. That gives 5 / 10 = 50
        // percent, which is both getPercent and the integer progress.
        assertEquals("Total Votes : 10", poll.totalVotesText.getText().toString());
        assertEquals("5", poll.optionVoteCount2.getText().toString());
        assertEquals(50f, poll.optionBar2.getPercent(), 0f);
        assertEquals(50, poll.optionBar2.progress);
        assertEquals(40, poll.optionBar3.progress);
        assertEquals(View.GONE, poll.optionLayout4.getVisibility());
        // The second poll shows no radio buttons, while the first still offers them.
        assertEquals(View.GONE, poll.optionRadio1.getVisibility());
        assertEquals(View.VISIBLE, row(fragment, 0).optionRadio1.getVisibility());
    }

    @Test
    public void theAddButtonOpensPollCreationWhichHostsThePolls() throws InterruptedException {
        AdminActivity admin = openPolls();
        PollsFragment list = (PollsFragment) admin.getSupportFragmentManager().findFragmentById(R.id.adminContainer);
        assertEquals(View.VISIBLE, list.fab.getVisibility());
        list.fab.performClick();

        Intent create = shadowOf(admin).getNextStartedActivity();
        assertEquals(CreatePollsActivity.class.getName(), create.getComponent().getClassName());
        CreatePollsActivity activity = Robolectric.buildActivity(CreatePollsActivity.class, create).setup().get();
        // The creation screen hosts its own PollsFragment with POLL_TYPE ADMIN and that activity's
        // fragment manager, so it loads the same polls.
        PollsFragment hosted = (PollsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.ContainerList);
        assertEquals("ADMIN", hosted.getArguments().getString("POLL_TYPE"));
        assertSame(activity.getSupportFragmentManager(), hosted.fragmentManager);
        assertEquals("Polls", ((TextView) activity.findViewById(R.id.toolbarTitleTXT)).getText().toString());
        await(() -> hosted.polls.size() == 2);
        assertEquals(2, hosted.pollsAdapter.getItemCount());
    }

    @Test
    public void aPullAfterAnEmptyAnswerShowsTheNewPoll() throws Exception {
        // An empty polls answer makes the fragment show errorText instead of the list.
        send("PUT", "/polls.json", "{\"polls\": []}");
        PollsFragment fragment = (PollsFragment) openPolls().getSupportFragmentManager().findFragmentById(R.id.adminContainer);
        await(() -> fragment.errorText.getVisibility() == View.VISIBLE);

        send("POST", "/polls.json", "{\"subject\": \"Gym hours?\", \"status\": \"Active\", \"poll_options\": []}");
        // The pull refetches, and with one poll now stored the list replaces errorText.
        pull(fragment.swipeRefresh);
        await(() -> fragment.polls.size() == 1);
        assertEquals(View.VISIBLE, fragment.recyclerView.getVisibility());
        assertEquals(View.GONE, fragment.errorText.getVisibility());
    }

    @Test
    public void aRefusedTokenIsToldAndNoPollIsShown() throws InterruptedException {
        // With a refused token, the message arrives as a toast, the progress bar is hidden again
        // and the list stays empty.
        prefs.setToken("expired-token");
        PollsFragment fragment = (PollsFragment) openPolls().getSupportFragmentManager().findFragmentById(R.id.adminContainer);
        await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Invalid or expired token", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
        assertTrue(fragment.polls.isEmpty());
    }
}
