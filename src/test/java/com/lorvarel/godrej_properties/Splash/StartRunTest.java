/*
 * Runs a whole start-up inside the test JVM. The splash is launched, the intent it started is
 * built into the next activity, and credentials are typed into the login fragment found there. The
 * outcome is either the home activity or the same login screen with a toast. Each screen reached
 * is appended to screens and printed, so the tests compare the ordered list. Afterwards the tests
 * read the saved password straight from the preferences.
 */
package com.lorvarel.godrej_properties.Splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.Test;

import com.lorvarel.godrej_properties.Home.activity.CRMActivity;
import com.lorvarel.godrej_properties.Home.activity.CRMActivityTest;
import app.crm.home.CrmFragment;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.login.ui.LoginFragment;
import app.login.ui.StartCase;

/**
 * Starts the app here (README: `mvn test -Dtest=StartRunTest`): the backend stand-in running and
 * the setting pointing at it, SplashActivity launched as the launcher on a phone where nobody is
 * signed in, and a sign-in on the screen it opens. Prints the screens reached and checks them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunTest extends StartCase {

    /**
     * JUnit makes a new instance for each test, so this record starts empty every time.
     */
    public List<String> screens = new ArrayList<>();

    /**
     * The printed position is 1-based: the third entry prints as "  3. CRMActivity showing
     * CrmFragment".
     */
    public void reached(String screen) {
        screens.add(screen);
        System.out.println("  " + screens.size() + ". " + screen);
    }

    /** Launches the app, waits out the splash, signs in on the login screen it opens. */
    public void run(String email, String password) throws InterruptedException {
        System.out.println("Start, then sign in as " + email + " / " + password + ":");
        // Must come before the launch so the splash finds no token and opens the login host.
        signedOut();
        // the push key that Play Services gives a phone at the start; Robolectric has no Play Services
        prefs.setGcmId("push-key-1");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        reached(splash.getClass().getSimpleName());
        // Only the delay is run, with no await. The next line expects the splash to have started
        // an activity by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(splash.splashDelay));

        // next reads the class from the peeked intent. getNextStartedActivity then takes that same
        // intent, so the splash's extras reach the index screen.
        Activity index = Robolectric.buildActivity(next(splash), shadowOf(splash).getNextStartedActivity()).setup().get();
        Fragment shown = openedIn(index);
        reached(index.getClass().getSimpleName() + " showing " + shown.getClass().getSimpleName());

        // The cast throws if the splash routed to any other fragment, which ends the run early.
        LoginFragment login = (LoginFragment) shown;
        login.emailField.setText(email);
        login.passwordField.setText(password);
        login.signInButton.performClick();
        // Waits for either outcome: a started activity means the sign-in was accepted, a toast
        // means it was refused.
        await(() -> shadowOf(index).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        if (shadowOf(index).peekNextStartedActivity() != null) {
            CRMActivity home = Robolectric.buildActivity(CRMActivity.class, shadowOf(index).getNextStartedActivity()).setup().get();
            // Home is recorded only once it has menuNames and its container shows a CrmFragment.
            await(() -> home.menuNames != null && CRMActivityTest.shown(home) instanceof CrmFragment);
            reached(home.getClass().getSimpleName() + " showing " + CRMActivityTest.shown(home).getClass().getSimpleName());
        } else {
            // On refusal the container is read again, proving the login fragment is still the one
            // shown, and the toast text goes into the record.
            reached(index.getClass().getSimpleName() + " showing " + openedIn(index).getClass().getSimpleName()
                    + ", message \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
    }

    /**
     * Only peeks, so the intent stays queued for the caller to take. A missing class becomes an
     * AssertionError, which fails the test without needing a throws clause.
     */
    public static Class<? extends Activity> next(Activity from) {
        try {
            return Class.forName(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Assumes a FragmentActivity and returns whatever fragment occupies the app's container view,
     * or null when it is empty.
     */
    public static Fragment openedIn(Activity activity) {
        return ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(com.lorvarel.godrej_properties.R.id.container);
    }

    /**
     * The seeded resident's credentials lead through all three screens.
     */
    @Test
    public void theSeededResidentReachesHome() throws Exception {
        run("resident@residents.example", "resident123");
        assertEquals(Arrays.asList("SplashActivity", "IndexActivity showing LoginFragment", "CRMActivity showing CrmFragment"), screens);
        // home signs in again with the password kept from a successful sign-in
        assertEquals("resident123", prefs.preferences.getString(prefs.password, null));
    }

    @Test
    public void aWrongPasswordStaysOnTheLoginScreenWithTheMessage() throws Exception {
        run("resident@residents.example", "not-the-password");
        assertEquals(Arrays.asList("SplashActivity", "IndexActivity showing LoginFragment",
                "IndexActivity showing LoginFragment, message \"Invalid email or password.\""), screens);
        // a refused password is not kept
        assertEquals(null, prefs.preferences.getString(prefs.password, null));
    }
}
