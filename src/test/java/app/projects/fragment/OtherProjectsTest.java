/*
 * Checks the Other Projects page inside MySocietyActivity: the builder's projects loaded from the
 * backend, a project's detail opened with the whole project passed as a parcelable, and a like
 * that is posted, then sent on as a referral, after which the list reloads. open builds the
 * activity and waits until both projects are in and the progress bar is hidden, so tests can read
 * rows straight away. The last test builds the activity itself with a refused token to check that
 * the failure ends the progress and leaves an empty list that still has an adapter.
 */
package app.projects.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.ResidentUser.OtherProjects.activity.OtherProjectDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.model.Project;
import app.network.BackendCase;

/**
 * The "Other Projects" page as MySocietyActivity hosts it for the home screen's module: the
 * builder's projects, a project's detail, and a like sent on as a referral.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherProjectsTest extends BackendCase {

    public MySocietyActivity activity;
    public OtherProjectsFragment fragment;

    public void open() throws InterruptedException {
        Intent intent = new Intent().putExtra("moduleName", "Other Projects").putExtra("crmItemPosition", 0);
        activity = Robolectric.buildActivity(MySocietyActivity.class, intent).setup().get();
        fragment = (OtherProjectsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.viewPager);
        // Both conditions are waited for so that later checks on rows and on the progress bar see
        // the finished load.
        await(() -> fragment.projects.size() == 2 && fragment.progressBar.getVisibility() == View.GONE);
    }

    @Test
    public void theProjectsAreListedAndACardOpensItsDetail() throws InterruptedException {
        open();
        // Hosting this module sets the activity title to the other_project_list string.
        assertEquals(activity.getString(R.string.other_project_list), activity.getTitle().toString());
        View first = row(fragment.recyclerView, 0);
        assertEquals("Lakeview Residences", text(first, R.id.mTextProjectTitle));
        assertEquals("Powai, Mumbai", text(first, R.id.mTextProjectLocation));
        assertEquals("12", text(first, R.id.mTextTotalLikes));
        // The first project is not yet liked, so its like icon is like_inactive and it can still
        // be tapped.
        assertEquals(R.drawable.like_inactive, shadowOf(((ImageView) first.findViewById(R.id.mImageLike)).getDrawable()).getCreatedFromResId());
        // a project without a picture shows the bundled one, a liked one can't be liked again
        View second = row(fragment.recyclerView, 1);
        // The second project has no picture, so its image falls back to the bundled mumbai
        // drawable.
        assertEquals(R.drawable.mumbai, shadowOf(((ImageView) second.findViewById(R.id.mProjectImageView)).getDrawable()).getCreatedFromResId());
        // A liked project's like layout has no click listener, which is how a second like is
        // refused.
        assertFalse(second.findViewById(R.id.mLikeLayout).hasOnClickListeners());

        // Clicking cardView starts the detail with the whole Project, here id 1 with two
        // documents, plus its adapter position 0.
        first.findViewById(R.id.cardView).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherProjectDetailActivity.class.getName(), started.getComponent().getClassName());
        Project project = started.getParcelableExtra("projectJsonObject");
        assertEquals(1, (int) project.id);
        assertEquals(2, project.documents.size());
        // A default of -1 makes a missing position extra fail this check.
        assertEquals(0, started.getIntExtra("position", -1));
    }

    @Test
    public void aLikeIsPostedThenSentOnAsAReferralAndTheListReloads() throws Exception {
        // The username is set before opening so the referral can carry it as ref_name.
        prefs.setUsername("AshaRao");
        open();
        row(fragment.recyclerView, 0).findViewById(R.id.mLikeLayout).performClick();
        // Any exception from read counts as not ready yet, so the wait carries on until a third
        // referral group exists and the progress dialog has closed.
        await(() -> {
            try {
                return read("/referrals.json").getJSONArray("referrals").length() == 3 && !fragment.progressDialog.isShowing();
            } catch (Exception e) {
                return false;
            }
        });

        // The like is stored with thing BuilderProject and thing_id 1, the first project's id.
        JSONObject like = find("/like_things.json", "like_things", "thing", "BuilderProject");
        assertEquals(1, like.getInt("thing_id"));
        // The third group is the new one, and its first referral names the liked project, the
        // session's username and society 7.
        JSONObject referral = read("/referrals.json").getJSONArray("referrals").getJSONObject(2).getJSONArray("referrals").getJSONObject(0);
        assertEquals("Lakeview Residences", referral.getString("project_name"));
        assertEquals("AshaRao", referral.getString("ref_name"));
        assertEquals("7", referral.getString("society_id"));
        assertFalse(fragment.progressDialog.isShowing());
    }

    @Test
    public void aRefusedTokenEndsTheProgressAndTellsTheUser() throws InterruptedException {
        prefs.setToken("expired-token");
        Intent intent = new Intent().putExtra("moduleName", "Other Projects");
        activity = Robolectric.buildActivity(MySocietyActivity.class, intent).setup().get();
        fragment = (OtherProjectsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.viewPager);
        // The refusal arrives asynchronously, so the test waits for the toast before checking
        // anything.
        await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Invalid or expired token", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
        assertEquals(0, fragment.projects.size());
        // An adapter is set even when the load fails, so the list shows empty rather than having
        // no adapter.
        assertNotNull(fragment.recyclerView.getAdapter());
    }
}
