/*
 * Drives OtpGenerateFragment inside IndexActivity. open seeds the token, number and country in
 * prefs, opens the screen and checks the "OTP sent" toast. type fills the five digit fields, and
 * submit taps the button and takes the next started activity. Every test starts with open, so otp
 * is set before type or submit runs. pickCountry is static so the sign-up tests can reuse it on
 * their own picker.
 */
package app.form.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.lorvarel.countrycodepicker.CountryCodePicker;
import com.lorvarel.godrej_properties.BottomTab.Account.activity.OnBoardActivity;
import com.lorvarel.godrej_properties.Home.activity.CRMActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.login.ui.StartCase;

/**
 * Verifying the phone on OtpGenerateFragment, opened in IndexActivity as the splash opens it for
 * an account whose number is not verified: the code sent, the digits, the check and the next
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OtpGenerateFragmentTest extends StartCase {

    /**
     * Set by open and null until then, so type, submit and every test depend on open running
     * first.
     */
    public OtpGenerateFragment otp;

    /** Signed in with the number and its country as the splash stored them, the code on its way. */
    public void open(String token, String mobile) throws InterruptedException {
        prefs.setToken(token);
        prefs.setContactNumber(mobile);
        // Here the country is stored with its plus sign, while a picked country is stored without
        // it, as anOtherCountryClearsTheNumberAndIsStored asserts.
        prefs.setCountryCode("+91");
        prefs.setCountryNameCode("IN");
        otp = (OtpGenerateFragment) openIndex("FromSplashOtpFragment", "OTPFRAGMENT");
        // Opening the screen sends the code by itself; waiting for its toast makes sure that
        // request has answered before any digit is typed.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("OTP sent to " + mobile, ShadowToast.getTextOfLatestToast());
    }

    public void type(String digits) {
        // There are five fields, so at most five digits may be passed: a sixth would index past
        // the array. An empty string changes nothing.
        EditText[] fields = {otp.otpDigitOne, otp.otpDigitTwo, otp.otpDigitThree, otp.otpDigitFour, otp.otpDigitFive};
        for (int i = 0; i < digits.length(); i++) {
            // One character goes to each field; setting a field's text is what moves focus on, as
            // the focus test shows.
            fields[i].setText(digits.substring(i, i + 1));
        }
    }

    public Intent submit() throws InterruptedException {
        otp.submitOtpButton.performClick();
        // peek leaves the intent in place for get, so waiting on peek lets the asynchronous verify
        // finish before the intent is consumed.
        await(() -> shadowOf(index).peekNextStartedActivity() != null);
        return shadowOf(index).getNextStartedActivity();
    }

    /** Taps the picker and chooses the country at the position of its list. */
    public static void pickCountry(CountryCodePicker picker, int position) {
        // The tap opens the picker's country list as the latest dialog, which the next line casts
        // to AlertDialog.
        picker.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
    }

    @Test
    public void theCodeSentIsVerifiedTheAccountLoadedAndHomeOpens() throws Exception {
        // Marks the account unverified first, so reading 1 afterwards proves the submit set it.
        send("PUT", "/api/users/account", "{\"number_verified\": 0}");
        open("resident-token-1", "9876543210");
        assertEquals("9876543210", otp.contactNumberInput.getText().toString());
        assertEquals("Enter the OTP sent to your mobile number", otp.contactMessage.getText().toString());
        type("12345");
        Intent next = submit();
        assertEquals(CRMActivity.class.getName(), next.getComponent().getClassName());
        // Home is started and IndexActivity finishes, so back cannot return to the code screen.
        assertTrue(index.isFinishing());
        assertEquals(1, read("/api/users/account").getInt("number_verified"));
        // The society of the account loaded after verification is kept in prefs.
        assertEquals(301, prefs.getUserSocietyId());
    }

    @Test
    public void aVerifiedUserWithoutASocietyIsOnboarded() throws Exception {
        // This token's account has no society, so the same correct code ends in onboarding instead
        // of home.
        open("newcomer-token-1", "9123456780");
        type("24680");
        assertEquals(OnBoardActivity.class.getName(), submit().getComponent().getClassName());
    }

    @Test
    public void eachDigitMovesFocusOnAndDeleteClearsAndStepsBack() throws Exception {
        open("resident-token-1", "9876543210");
        type("1");
        assertTrue(otp.otpDigitTwo.isFocused());
        // Rewrites fields one to four with 1, 2, 3 and 4, leaving focus on the empty fifth field.
        type("1234");
        assertTrue(otp.otpDigitFive.isFocused());

        // A press on a filled field clears it and moves focus back by one.
        otp.otpDigitFour.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("", otp.otpDigitFour.getText().toString());
        assertTrue(otp.otpDigitThree.isFocused());
        // a real DEL: the press goes to digit three, the release to the field focused then
        index.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        index.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("", otp.otpDigitThree.getText().toString());
        // Only the press acts: the release reaches digit two while it is focused, and its "2"
        // stays.
        assertEquals("2", otp.otpDigitTwo.getText().toString());
        assertTrue(otp.otpDigitTwo.isFocused());
        // DEL on the first field clears it; there is no field before it, so digit two keeps its
        // value.
        otp.otpDigitOne.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("", otp.otpDigitOne.getText().toString());
        assertEquals("2", otp.otpDigitTwo.getText().toString());
    }

    @Test
    public void aMissingDigitAShortNumberOrAWrongCodeIsNamed() throws Exception {
        open("resident-token-1", "9876543210");
        // With fields one and two filled, three empty and four set, the check reports the gap and
        // focuses the first empty field, digit three.
        type("12");
        otp.otpDigitFour.setText("4");
        otp.submitOtpButton.performClick();
        assertEquals("Please enter a valid OTP", ShadowToast.getTextOfLatestToast());
        assertTrue(otp.otpDigitThree.isFocused());

        type("12345");
        // Five digits where the default country needs ten. The number is checked after the code,
        // and focus goes to the number field.
        otp.contactNumberInput.setText("98765");
        otp.submitOtpButton.performClick();
        assertEquals("Please Enter 10Digit valid Mobile Number", ShadowToast.getTextOfLatestToast());
        assertTrue(otp.contactNumberInput.isFocused());

        otp.contactNumberInput.setText("9876543210");
        // The code is complete and the number valid, so the code goes to the server, which refuses
        // it.
        type("54321");
        otp.submitOtpButton.performClick();
        // This is the same text as for a missing digit, but it arrives after the progress dialog
        // closes, and no activity is started.
        await(() -> "Please enter a valid OTP".equals(ShadowToast.getTextOfLatestToast()) && !otp.progressDialog.isShowing());
        assertNull(shadowOf(index).peekNextStartedActivity());
    }

    @Test
    public void anOtherCountryClearsTheNumberAndIsStored() throws Exception {
        open("resident-token-1", "9876543210");
        // Position 1 of the picker's list is the entry these tests expect to show as +971 and
        // store as AE.
        pickCountry(otp.countryCodePicker, 1);
        assertEquals("+971", otp.countryCodePicker.getText().toString());
        // A new country clears the number typed for the old one, and prefs keep the code without
        // its plus sign.
        assertEquals("", otp.contactNumberInput.getText().toString());
        assertEquals("971", prefs.getCountryCode());
        assertEquals("AE", prefs.getCountryNameCode());
        otp.contactNumberInput.setText("9876543210");
        // Ten digits fail the chosen country's length check; PhoneNumberFragmentTest shows nine
        // digits passing for the same country.
        otp.resendOtpButton.performClick();
        assertEquals("Please enter a valid mobile number", ShadowToast.getTextOfLatestToast());
    }
}
