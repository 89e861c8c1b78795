package app.account.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvarel.godrej_properties.R;

import com.android.volley.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.FeatureFlags;
import app.core.MenuPermissions;
import java.nio.charset.StandardCharsets;

import app.network.ApiClient;
import app.network.BackendCase;

/**
 * Notification settings (NotificationSettingsFragment in crmContainer, as the account page opens
 * it) against the backend stand-in, for a resident whose menu, as sign-in built it, has the
 * helpdesk, the notice board and the staff: the switches load and each change is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest extends BackendCase {

    public Application app = RuntimeEnvironment.getApplication();
    public NotificationSettingsFragment fragment;

    @Before
    public void signedInMenu() {
        MenuPermissions.complaintsIndex = true;
        MenuPermissions.noticeBoardIndex = true;
        FeatureFlags.helpdeskAccess = true;
        FeatureFlags.noticeboardAccess = true;
        MenuPermissions.getInstance().buildMenu(app);
    }

    @After
    public void signedOutMenu() {
        MenuPermissions.complaintsIndex = false;
        MenuPermissions.noticeBoardIndex = false;
        FeatureFlags.helpdeskAccess = false;
        FeatureFlags.noticeboardAccess = false;
        MenuPermissions.menuSections.clear();
        MenuPermissions.instance = null;
    }

    /** Opens the settings as PersonalInfoFragment does and waits for the saved choices. */
    public void open(int choices) throws InterruptedException {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.crmContainer);
        activity.setContentView(container);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.crmContainer, new NotificationSettingsFragment()).commit();
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (NotificationSettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.crmContainer);
        await(() -> fragment.choices.size() == choices);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public View row(int position) {
        return fragment.recyclerView.getLayoutManager().findViewByPosition(position);
    }

    public Switch moduleSwitch(int position) {
        return row(position).findViewById(R.id.mSwitch);
    }

    @Test
    public void eachModulesSwitchLoadsAndAChangeIsSent() throws Exception {
        open(3);
        assertEquals("Helpdesk", ((TextView) row(0).findViewById(R.id.moduleNameTXT)).getText().toString());
        assertFalse(moduleSwitch(0).isChecked());
        assertEquals("Notice Board", ((TextView) row(1).findViewById(R.id.moduleNameTXT)).getText().toString());
        assertTrue(moduleSwitch(1).isChecked());
        assertEquals("MyStaff", ((TextView) row(2).findViewById(R.id.moduleNameTXT)).getText().toString());

        // the change goes out as a PATCH of that choice; the JVM's HttpURLConnection (unlike
        // Android's) refuses PATCH, so here it fails and the failure closes the progress dialog
        moduleSwitch(0).performClick();
        Request<?> sent = ApiClient.instance.request;
        assertEquals(Request.Method.PATCH, sent.getMethod());
        assertEquals(backend.url() + "/notification_choices/1.json?token=resident-token-1", sent.getUrl());
        assertEquals("{\"allowed\":true}", new String(sent.getBody(), StandardCharsets.UTF_8));
        assertTrue(fragment.progressDialog.isShowing());
        await(() -> !fragment.progressDialog.isShowing());
        // the row bound again, as scrolling does, keeps the change and sends nothing back
        fragment.adapter.bindViewHolder(fragment.recyclerView.getChildViewHolder(row(0)), 0);
        assertTrue(moduleSwitch(0).isChecked());
        assertEquals(sent, ApiClient.instance.request);
    }

    @Test
    public void withNoMenuBuiltYetTheRolesAndModulesGiveTheRowsAndAMissingChoiceIsNotSentForAnother() throws Exception {
        MenuPermissions.instance = null;
        send("DELETE", "/notification_choices/1.json", null);
        open(2);
        assertEquals("Helpdesk", ((TextView) row(0).findViewById(R.id.moduleNameTXT)).getText().toString());
        assertEquals("MyStaff", ((TextView) row(2).findViewById(R.id.moduleNameTXT)).getText().toString());

        // the helpdesk has no choice on the server, so the two choices don't line up with the
        // three rows, and a change of the notice board's row sends nothing for the staff's choice
        Request<?> fetched = ApiClient.instance.request;
        moduleSwitch(1).performClick();
        settle();
        assertEquals(fetched, ApiClient.instance.request);
    }

    @Test
    public void theEmailAndCallSwitchesSaveTheirChangeAndKeepIt() throws Exception {
        open(3);
        assertFalse(fragment.emailSwitch.isChecked());
        assertFalse(fragment.notifySwitch.isChecked());

        fragment.emailSwitch.performClick();
        fragment.notifySwitch.performClick();
        await(() -> prefs.preferences.getInt(prefs.emailPreference, 0) == 1 && prefs.preferences.getBoolean(prefs.ivrCallEnabled, false));
        assertEquals(1, read("/user_societies/301.json").getInt("email_preference"));
        assertTrue(read("/update_ivr_enabled.json").getBoolean("ivr_enabled"));

        open(3);
        assertTrue(fragment.emailSwitch.isChecked());
        assertTrue(fragment.notifySwitch.isChecked());
    }
}
