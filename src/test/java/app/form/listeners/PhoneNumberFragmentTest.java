/*
 * Follows sign-up from the login screen through PhoneNumberFragment to OtpGenerateFragment.
 * openSignUp runs before each test and leaves phone set for a signed-out user with the default
 * country stored. next types a number, submits it and returns the OTP screen once that screen has
 * shown a toast. Country picking reuses the helper from OtpGenerateFragmentTest.
 */
package app.form.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.login.ui.LoginFragment;
import app.login.ui.StartCase;

/**
 * Signing up from the login screen: PhoneNumberFragment takes the mobile number with its country
 * code and hands it to OtpGenerateFragment, which sends the code.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberFragmentTest extends StartCase {

    public PhoneNumberFragment phone;

    @Before
    public void openSignUp() throws InterruptedException {
        signedOut();
        LoginFragment login = (LoginFragment) openIndex("FromSplashOpenLoginFragment", "LOGINFRAGMENT");
        login.signUpText.performClick();
        await(() -> shown() instanceof PhoneNumberFragment);
        phone = (PhoneNumberFragment) shown();
        // The default country is stored without a plus sign.
        assertEquals("91", prefs.getCountryCode());
    }

    public OtpGenerateFragment next(String number) throws InterruptedException {
        phone.phoneNumberInput.setText(number);
        // Clearing earlier toasts makes the wait below stop on this submit's toast rather than an
        // older one.
        ShadowToast.reset();
        phone.getView().findViewById(com.lorvarel.godrej_properties.R.id.mButtonNext).performClick();
        await(() -> shown() instanceof OtpGenerateFragment && ShadowToast.getTextOfLatestToast() != null);
        return (OtpGenerateFragment) shown();
    }

    @Test
    public void theMobileNumberGoesToTheOtpScreenAndTheCodeIsSent() throws Exception {
        OtpGenerateFragment otp = next("9876543210");
        assertEquals("9876543210", otp.contactNumberInput.getText().toString());
        assertEquals("9876543210", prefs.getContactNumber());
        assertEquals("OTP sent to 9876543210", ShadowToast.getTextOfLatestToast());
        // The OTP screen records which screen handed over the number.
        assertEquals("PhoneNumberFragment", otp.sourceScreen);
    }

    @Test
    public void theChosenCountrySetsTheLengthAndFollowsTheNumber() throws Exception {
        phone.phoneNumberInput.setText("98765");
        OtpGenerateFragmentTest.pickCountry(phone.countryCodePicker, 1);
        assertEquals("", phone.phoneNumberInput.getText().toString());
        assertEquals("971", prefs.getCountryCode());
        assertEquals("AE", prefs.getCountryNameCode());

        phone.phoneNumberInput.setText("9876543210");
        phone.getView().findViewById(com.lorvarel.godrej_properties.R.id.mButtonNext).performClick();
        // Once the country is chosen, ten digits are refused: the screen stays put and focuses the
        // number.
        assertEquals("Please enter a valid mobile number", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.phoneNumberInput.isFocused());
        assertSame(phone, shown());

        // Nine digits pass the chosen country's check, so the OTP screen opens.
        OtpGenerateFragment otp = next("501234567");
        assertEquals("+971", otp.countryCodePicker.getText().toString());
        // The server knows no user with this number. next still returns, because its wait is
        // satisfied by any toast, including this one.
        assertEquals("No user with this mobile number", ShadowToast.getTextOfLatestToast());
    }
}
