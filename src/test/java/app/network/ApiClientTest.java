/*
 * Checks the network client end to end through a real screen. MySocietyActivity, opened on the
 * Committee module, shows SocietyMembersFragment, whose request reaches the test backend with the
 * token stored by BackendCase. With the seeded token the list fills and the progress bar hides.
 * With a token the backend refuses, the error toast appears, the progress bar still hides and no
 * adapter is created.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import app.society.members.SocietyMembersFragment;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest extends BackendCase {

    @Test
    public void committeeListComesFromTheBackendIntoTheMembersScreen() throws InterruptedException {
        MySocietyActivity activity = Robolectric.buildActivity(MySocietyActivity.class, new Intent().putExtra("moduleName", "Committee")).setup().get();

        // The fragment is looked up under the view pager's id, which is the container the activity
        // places it in.
        SocietyMembersFragment fragment = (SocietyMembersFragment) activity.getSupportFragmentManager().findFragmentById(R.id.viewPager);
        // The adapter exists only once the reply has been handled, so its presence marks a
        // delivered response.
        await(() -> fragment.membersAdapter != null);

        assertNotNull(fragment.membersAdapter);
        assertEquals(2, fragment.membersList.getAdapter().getCount());
        // Position 1 is the second committee member in the backend's order.
        View row = fragment.membersAdapter.getView(1, null, fragment.membersList);
        assertEquals("Vikram Shah", ((TextView) row.findViewById(R.id.memberName)).getText().toString());
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
    }

    @Test
    public void refusedTokenReachesTheErrorListenerAndTellsTheUser() throws InterruptedException {
        // Replaces the token set in startBackend before the activity is built and sends its
        // request.
        prefs.setToken("expired-token");
        MySocietyActivity activity = Robolectric.buildActivity(MySocietyActivity.class, new Intent().putExtra("moduleName", "Committee")).setup().get();

        SocietyMembersFragment fragment = (SocietyMembersFragment) activity.getSupportFragmentManager().findFragmentById(R.id.viewPager);
        // Any toast ends the wait; the assertion below then checks that it is the refusal message.
        await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Invalid or expired token", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
        assertNull(fragment.membersAdapter);
    }
}
