/*
 * Sets up what the bills screens read before they open, in a fixed order: feature flags from the
 * society's modules, then the resident's profile in DataStore, then the user type from that
 * profile's gateway. JUnit runs BackendCase's @Before first, so read can already answer here.
 */
package app.invoice;

import com.google.gson.Gson;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import app.core.FeatureFlags;
import app.core.MenuPermissions;
import app.data.DataStore;
import app.model.user.UserProfile;
import app.network.BackendCase;
import app.quaderix.QuadeRixGroup;

/**
 * Bills and meter screens against the backend stand-in, after what the home screen and the
 * sign-in leave behind: the society's modules with their gateway fees (as CrmFragment loads them),
 * the resident's profile in DataStore and the payment gateway it names.
 */
public abstract class BillsCase extends BackendCase {

    public UserProfile profile;

    @Before
    public void signedIn() throws Exception {
        Gson gson = new Gson();
        // Gson parses the modules JSON into QuadeRixGroup, which is handed to FeatureFlags
        // together with the application context.
        FeatureFlags.getInstance().init(RuntimeEnvironment.getApplication(), gson.fromJson(read("/active_society_modules.json").toString(), QuadeRixGroup.class));
        profile = gson.fromJson(read("/api/users/account").toString(), UserProfile.class);
        // DataStore is a shared singleton, and the profile is appended to its list.
        DataStore.getInstance().profiles.add(profile);
        // This reads the profile's activeGateway, so the profile has to be parsed first.
        MenuPermissions.getInstance().setUserType(profile.activeGateway);
    }
}
