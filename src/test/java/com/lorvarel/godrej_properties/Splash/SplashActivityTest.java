/*
 * Drives SplashActivity from a launcher intent and checks where it routes once its delay has run:
 * the login host, home, or the OTP screen, plus the permission request and the retry after a
 * refused token. Each test sets up preferences, permissions and server data first, then calls
 * launch, then awaitRoute. That order matters because setup runs the activity through create and
 * resume at once, so anything set afterwards is too late.
 */
package com.lorvarel.godrej_properties.Splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.R;
import com.google.android.material.snackbar.Snackbar;
import com.lorvarel.godrej_properties.Home.activity.CRMActivity;
import com.lorvarel.godrej_properties.Home.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.form.listeners.OtpGenerateFragment;
import app.login.ui.LoginFragment;
import app.login.ui.StartCase;

/**
 * SplashActivity started as the launcher: after its two seconds it opens the login host when no
 * token is stored, or loads the account and routes on its verified number.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends StartCase {

    /**
     * Set by launch and read by awaitRoute and every test, so launch must run before either.
     */
    public SplashActivity splash;

    /**
     * Uses the package's own launch intent, so the splash starts the way the launcher would start
     * it.
     */
    public void launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    public Intent awaitRoute() throws InterruptedException {
        // The main looper's clock is paused, so nothing routes until it is advanced by
        // splashDelay. The await that follows covers a route that depends on a reply arriving
        // after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(splash.splashDelay));
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // Unlike peek, getNextStartedActivity removes the intent from the queue, so a later peek
        // in the same test sees only newer starts.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withNoTokenTheLauncherOpensTheLoginScreen() throws Exception {
        signedOut();
        launch();
        // Stops 100 ms short of the delay to prove nothing starts early. awaitRoute then covers
        // the rest of the time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(splash.splashDelay - 100));
        assertNull(shadowOf(splash).peekNextStartedActivity());

        Intent next = awaitRoute();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Hands the extra on under its own key so the fragment the index screen shows for it can
        // be checked.
        openIndex("FromSplashOpenLoginFragment", next.getStringExtra("FromSplashOpenLoginFragment"));
        assertTrue(shown() instanceof LoginFragment);
    }

    @Test
    public void aStoredTokenLoadsTheAccountAndGoesHome() throws Exception {
        // splash() supplies a bare instance only to read requiredPermissions. Granting them all
        // keeps the permission request out of the start, so routing is reached.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(splash().requiredPermissions);
        // Blanking the society name shows that the values asserted below come from the account
        // load, not from earlier state.
        prefs.setSocietyName("");
        launch();
        Intent next = awaitRoute();
        assertEquals(CRMActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("A/101-Green Meadows", prefs.getSocietyName());
        assertEquals("101", prefs.getUserId());
        assertEquals("9876543210", prefs.getContactNumber());

        // an account whose residences are null still goes home
        send("PUT", "/api/users/account", "{\"residences\": null}");
        // A second launch replaces the splash field. The first activity's route was already
        // consumed, so it cannot be mistaken for this one.
        launch();
        assertEquals(CRMActivity.class.getName(), awaitRoute().getComponent().getClassName());
    }

    @Test
    public void anUnverifiedNumberOpensTheOtpScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(splash().requiredPermissions);
        send("PUT", "/api/users/account", "{\"number_verified\": 0}");
        launch();
        Intent next = awaitRoute();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        openIndex("FromSplashOtpFragment", next.getStringExtra("FromSplashOtpFragment"));
        assertTrue(shown() instanceof OtpGenerateFragment);
    }

    @Test
    public void missingPermissionsAreAskedForAndTheStartGoesOnEitherWay() throws Exception {
        signedOut();
        // Denying one permission is enough to make the splash ask. The request shows up both as
        // request code 112 and as a started ACTION_REQUEST_PERMISSIONS intent.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        launch();
        assertEquals(112, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        // Five seconds pass with no route, so the start waits on the permission answer, not on the
        // timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Robolectric shows no dialog, so the answer is fed in directly. A denial still lets the
        // start go on.
        splash.onRequestPermissionsResult(112, splash.requiredPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(IndexActivity.class.getName(), awaitRoute().getComponent().getClassName());
    }

    @Test
    public void aRejectedTokenOffersRetry() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(splash().requiredPermissions);
        // The server refuses this token, so the splash shows a toast and a Retry snackbar instead
        // of routing.
        prefs.setToken("expired-token");
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(splash.splashDelay));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid or expired token", ShadowToast.getTextOfLatestToast());
        // The snackbar's action button carries the Material library's id, which is why R is
        // imported from com.google.android.material.
        View bar = splash.findViewById(R.id.snackbar_action);
        assertEquals("Retry", ((TextView) bar).getText().toString());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // An accepted token is swapped in before the click, so the retried account load succeeds
        // and routes home.
        prefs.setToken("resident-token-1");
        bar.performClick();
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(CRMActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Not built through Robolectric and never launched; it exists only to read
     * requiredPermissions.
     */
    public SplashActivity splash() {
        return new SplashActivity();
    }
}
