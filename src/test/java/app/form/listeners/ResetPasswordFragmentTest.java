/*
 * Covers ResetPasswordFragment on two hosts: IndexActivity after "forgot password" on the login
 * screen, and ChangePasswordActivity opened with the number in the "mobileno" extra. Both paths
 * share sendCode, which swaps the number section for the password section, and fill, which sets
 * the code and both passwords and submits in one step. reset comes from forgotFromLogin or from
 * the activity's container and must be set before the helpers run. On success the first host
 * returns to the login screen, and the second finishes its activity.
 */
package app.form.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorvarel.godrej_properties.Home.activity.CRMActivity;
import com.lorvarel.godrej_properties.R;
import com.lorvarel.godrej_properties.SignUp.activity.ChangePasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.login.ui.LoginFragment;
import app.login.ui.StartCase;

/**
 * A forgotten password reset from the login screen, and a password changed from the account in
 * ChangePasswordActivity: the code sent to the phone, the new password checked and set.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordFragmentTest extends StartCase {

    public ResetPasswordFragment reset;

    /** From the login screen: the mobile number typed, "forgot password" tapped. */
    public void forgotFromLogin() throws InterruptedException {
        signedOut();
        LoginFragment login = (LoginFragment) openIndex("FromSplashOpenLoginFragment", "LOGINFRAGMENT");
        // The login's email field also accepts a mobile number, and the reset screen takes its
        // number from there.
        login.emailField.setText("9876543210");
        login.forgotPasswordView.performClick();
        await(() -> shown() instanceof ResetPasswordFragment);
        reset = (ResetPasswordFragment) shown();
        // The code is already sent when the screen opens, before sendCode is ever called.
        assertEquals("OTP sent to 9876543210", ShadowToast.getTextOfLatestToast());
    }

    /** Sends the code again from the screen and waits for the password fields. */
    public void sendCode() throws InterruptedException {
        reset.sendOtpButton.performClick();
        // Waits for both visibility changes, so the fields filled next are the visible password
        // ones.
        await(() -> reset.setPasswordLayout.getVisibility() == View.VISIBLE && reset.sendOtpLayout.getVisibility() == View.GONE);
    }

    public void fill(String otp, String password, String confirm) {
        reset.otpInput.setText(otp);
        reset.newPasswordInput.setText(password);
        reset.confirmPasswordInput.setText(confirm);
        // Every call submits, so each fill reports the first check that fails for those three
        // values.
        reset.submitButton.performClick();
    }

    @Test
    public void aForgottenPasswordIsResetByOtpAndTheNewOneSignsIn() throws Exception {
        forgotFromLogin();
        assertEquals("Forgot Password", reset.titleView.getText().toString());
        assertEquals("9876543210", reset.phoneInput.getText().toString());
        sendCode();
        fill("12345", "garden456", "garden456");
        await(() -> shown() instanceof LoginFragment);

        LoginFragment login = (LoginFragment) shown();
        // Reaching home by signing in with the new password proves the server stored it.
        login.emailField.setText("resident@residents.example");
        login.passwordField.setText("garden456");
        login.signInButton.performClick();
        await(() -> shadowOf(index).peekNextStartedActivity() != null);
        assertEquals(CRMActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCodeAndTheNewPasswordAreCheckedBeforeAndAfterSending() throws Exception {
        forgotFromLogin();
        sendCode();
        // The checks run in order: code, password length, confirmation, match. Each call below
        // breaks only the next check in line.
        fill("", "garden456", "garden456");
        assertEquals("Enter OTP.", ShadowToast.getTextOfLatestToast());
        // "short" has five characters, one below the minimum of six.
        fill("12345", "short", "short");
        assertEquals("Your password must contain at least 6 characters", ShadowToast.getTextOfLatestToast());
        fill("12345", "garden456", "");
        assertEquals("Enter confirm password", ShadowToast.getTextOfLatestToast());
        fill("12345", "garden456", "garden789");
        assertEquals("The Password does not match.", ShadowToast.getTextOfLatestToast());

        // The local checks pass, so the server judges the code and refuses it, and the screen
        // stays.
        fill("99999", "garden456", "garden456");
        await(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        assertSame(reset, shown());
    }

    @Test
    public void anEmptyNumberIsNamedBeforeAnyCodeIsSent() throws Exception {
        forgotFromLogin();
        // With the prefilled number removed, the send stops before any request and the number
        // section stays visible.
        reset.phoneInput.setText("");
        reset.sendOtpButton.performClick();
        assertEquals("Please fill in the required fields", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.phoneInput.isFocused());
        assertEquals(View.VISIBLE, reset.sendOtpLayout.getVisibility());
    }

    @Test
    public void theAccountsChangePasswordScreenSetsTheNewPasswordAndCloses() throws Exception {
        // setup creates, starts and resumes the activity, so its fragment already sits in
        // passwordContainer with the number.
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class,
                new Intent().putExtra("mobileno", "9876543210")).setup().get();
        reset = (ResetPasswordFragment) activity.getSupportFragmentManager().findFragmentById(R.id.passwordContainer);
        assertEquals("Change Password", ((TextView) activity.findViewById(R.id.toolbarTitleTXT)).getText().toString());
        assertEquals("Change Password", reset.titleView.getText().toString());
        assertEquals("9876543210", reset.phoneInput.getText().toString());
        sendCode();
        fill("12345", "garden456", "garden456");
        // On this host success finishes the activity and starts nothing, unlike the login host.
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
