/*
 * Base for start and login screen tests. It leaves the app signed out, opens IndexActivity with
 * the extra the splash passes, and reports whatever fragment sits in the host's container.
 * Subclasses call signedOut before openIndex and use index to check launches and finishing.
 */
package app.login.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lorvarel.godrej_properties.Home.activity.IndexActivity;
import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.Splash.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.network.BackendCase;

/**
 * The start and login screens against the backend stand-in, with nobody signed in: the login host
 * opened as the splash opens it, and the stand-in's records changed as another client would.
 */
public abstract class StartCase extends BackendCase {

    /**
     * Set by openIndex and null until then, so calling shown first throws.
     */
    public IndexActivity index;

    /** Signed out, with the splash's permissions granted by an earlier run. */
    public void signedOut() {
        prefs.setToken("");
        // The permission list is read from a plain SplashActivity instance rather than repeated
        // here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(new SplashActivity().requiredPermissions);
    }

    /** IndexActivity as the splash opens it with the given extra, and the fragment it shows. */
    public Fragment openIndex(String extra, String value) {
        // setup takes the activity through create, start and resume before shown reads the
        // container.
        index = Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra(extra, value)).setup().get();
        return shown();
    }

    public Fragment shown() {
        return index.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
