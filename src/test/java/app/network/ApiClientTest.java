package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;
import com.lorvarel.godrej_properties.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import app.prefs.AppPreferences;
import app.society.members.SocietyMembersFragment;
import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    public BackendServer backend;

    @Before
    public void startBackend() {
        backend = BackendServer.start(Paths.get("stubs/backend/data.json"));
        System.setProperty(ApiClient.BACKEND_URL, backend.url());
    }

    @After
    public void stopBackend() {
        System.clearProperty(ApiClient.BACKEND_URL);
        ApiClient.instance = null;
        backend.stop();
    }

    /** Runs the main looper until the condition holds, while Volley's threads talk to the stand-in. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void committeeListComesFromTheBackendIntoTheMembersScreen() throws InterruptedException {
        MySocietyActivity activity = Robolectric.buildActivity(MySocietyActivity.class).setup().get();
        AppPreferences prefs = new AppPreferences(activity);
        prefs.setToken("resident-token-1");
        prefs.setSocietyId("7");

        SocietyMembersFragment fragment = new SocietyMembersFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        await(() -> fragment.membersAdapter != null);

        assertNotNull(fragment.membersAdapter);
        assertEquals(2, fragment.membersList.getAdapter().getCount());
        View row = fragment.membersAdapter.getView(1, null, fragment.membersList);
        assertEquals("Vikram Shah", ((TextView) row.findViewById(R.id.memberName)).getText().toString());
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
    }

    @Test
    public void refusedTokenReachesTheErrorListenerAndTellsTheUser() throws InterruptedException {
        MySocietyActivity activity = Robolectric.buildActivity(MySocietyActivity.class).setup().get();
        new AppPreferences(activity).setToken("expired-token");

        SocietyMembersFragment fragment = new SocietyMembersFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Invalid or expired token", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
        assertNull(fragment.membersAdapter);
    }
}
