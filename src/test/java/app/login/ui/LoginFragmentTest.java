/*
 * Drives the login fragment inside IndexActivity against the local test backend and checks where
 * each sign-in answer leads. Before each test, openLogin clears the token and opens the host with
 * the splash's extra, so login always holds the fragment placed in the host's container. signIn
 * fills both fields and clicks the button. awaitNextScreen polls the main looper until an activity
 * launch is recorded, then takes it. Assertions read the preferences created by BackendCase and
 * the backend's own records through read and send.
 */
package app.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorvarel.godrej_properties.Home.activity.CRMActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.data.DataStore;
import app.form.listeners.OtpGenerateFragment;
import app.model.user.UserProfile;

/**
 * Signing in on LoginFragment, opened in IndexActivity as the splash opens it: the sign-in, the
 * society check, the role and the account, and where each answer leads.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest extends StartCase {

    /**
     * Set only in openLogin; the cast fails the setup if the container holds any other fragment.
     */
    public LoginFragment login;

    @Before
    public void openLogin() {
        // signedOut runs before openIndex, so the host starts with an empty token and the splash's
        // permissions already granted.
        signedOut();
        login = (LoginFragment) openIndex("FromSplashOpenLoginFragment", "LOGINFRAGMENT");
    }

    public void signIn(String user, String password) {
        login.emailField.setText(user);
        login.passwordField.setText(password);
        login.signInButton.performClick();
    }

    /**
     * The wait only peeks, which leaves the intent queued, and the final get removes it. If about
     * five seconds pass with no launch, get returns null and the caller's getComponent throws.
     */
    public Intent awaitNextScreen() throws InterruptedException {
        await(() -> shadowOf(index).peekNextStartedActivity() != null);
        return shadowOf(index).getNextStartedActivity();
    }

    @Test
    public void theResidentSignsInWithEmailAndGoesHomeWithTokenProfileAndRoleStored() throws Exception {
        // The button starts disabled while both fields are empty and becomes enabled once both
        // hold text.
        assertFalse(login.signInButton.isEnabled());
        login.emailField.setText("resident@residents.example");
        login.passwordField.setText("resident123");
        assertTrue(login.signInButton.isEnabled());
        login.signInButton.performClick();

        Intent next = awaitNextScreen();
        assertEquals(CRMActivity.class.getName(), next.getComponent().getClassName());
        // Launching home also finishes the host, so back cannot return to the login screen.
        assertTrue(index.isFinishing());
        assertEquals("resident-token-1", prefs.getToken());
        // signed in: pushes are taken from now on
        assertFalse(prefs.isLogout());
        // The stored roles string must equal the backend's role record as org.json serialises it,
        // key for key in that exact form.
        assertEquals(new JSONObject(read("/admin/get_role.json").toString()).toString(), prefs.getRolesJsonResponse());
        UserProfile profile = (UserProfile) DataStore.getInstance().profiles.get(0);
        // The first profile in the shared DataStore is the signed-in resident; its numeric id 101
        // matches the string user id kept in preferences.
        assertEquals(101, profile.id);
        assertEquals("101", prefs.getUserId());
        assertEquals("7", prefs.getSocietyId());
        assertEquals("A/101-Green Meadows", prefs.getSocietyName());
        assertEquals(301, prefs.getUserSocietyId());
        assertEquals(1, prefs.getDisplayView());
        assertEquals("+91", prefs.getCountryCode());
    }

    @Test
    public void theMobileNumberSignsInLikeTheEmail() throws Exception {
        // A mobile number is accepted in the email field; the stored email shows it resolved to
        // the same resident.
        signIn("9876543210", "resident123");
        assertEquals(CRMActivity.class.getName(), awaitNextScreen().getComponent().getClassName());
        assertEquals("resident@residents.example", prefs.getEmail());
    }

    @Test
    public void anEmptyOrWrongFieldIsNamedAndNobodyIsSignedIn() throws Exception {
        // The forgot-password link with an empty email field gives the same required-fields toast
        // as an empty sign-in.
        login.forgotPasswordView.performClick();
        assertEquals("Please fill in the required fields", ShadowToast.getTextOfLatestToast());
        login.emailField.setText("resident@residents.example");
        login.passwordField.setText("resident123");
        // signIn overwrites the fields just filled, so the email is now empty. The button stays
        // enabled, and the click is what names the missing field and moves focus to it.
        signIn("", "resident123");
        assertTrue(login.signInButton.isEnabled());
        assertEquals("Please fill in the required fields", ShadowToast.getTextOfLatestToast());
        assertTrue(login.emailField.isFocused());

        signIn("resident@residents.example", "wrong-password");
        // The rejection arrives asynchronously from the backend, so the toast is polled for. No
        // launch, the same fragment still shown and an empty token together show that nothing from
        // the attempt was kept.
        await(() -> "Invalid email or password.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Invalid email or password.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(index).peekNextStartedActivity());
        assertSame(login, shown());
        assertEquals("", prefs.getToken());
    }

    @Test
    public void aSocietyThatDoesNotAllowTheUserShowsTheApprovalMessage() throws Exception {
        // Turns off the resident's society permission on the backend before signing in, as another
        // client would.
        send("PUT", "/allowed_on_societies.json", "{\"allowed\": false}");
        signIn("resident@residents.example", "resident123");
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your account is awaiting approval by the society admin.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(index).peekNextStartedActivity());
        // The roles preference still reads "blank", so the refusal stops the flow before any role
        // is stored.
        assertEquals("blank", prefs.getRolesJsonResponse());
    }

    @Test
    public void anUnverifiedNumberIsVerifiedByOtpAfterSignIn() throws Exception {
        // the seeded newcomer, whose number is not verified yet
        signIn("newcomer@residents.example", "newcomer123");
        // The OTP screen replaces login in the same container, and no activity is started.
        await(() -> shown() instanceof OtpGenerateFragment);
        assertTrue(shown() instanceof OtpGenerateFragment);
        assertNull(shadowOf(index).peekNextStartedActivity());
    }
}
