/*
 * Collects the sign-up mobile number and its country, checks the number's length and hands it on
 * to the OTP screen. onCreateView ties the country picker to the input field, saves the picker's
 * first country code and name code to the preferences, and sets Next to call onClick. onClick
 * saves the number and swaps this fragment in R.id.container for OtpGenerateFragment, with the
 * number in its arguments.
 */
package app.form.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorvarel.countrycodepicker.CountryCodePicker;
import com.lorvarel.godrej_properties.R;

import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;

/**
 * Sign up: the mobile number with its country code. Next stores the number and the codes and
 * opens OtpGenerateFragment on it, which sends the code and verifies the number.
 */
public class PhoneNumberFragment extends Fragment implements View.OnClickListener {

    public EditText phoneNumberInput;
    public CountryCodePicker countryCodePicker;
    public AppPreferences sessionPrefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_phone_number, container, false);
        sessionPrefs = new AppPreferences(getActivity());
        phoneNumberInput = rootView.findViewById(R.id.mEditTextPhone);
        countryCodePicker = rootView.findViewById(R.id.ccp);
        // Registers the input as the picker's carrier-number field, so the picker and the field
        // work as one entry.
        countryCodePicker.setEditText_registeredCarrierNumber(phoneNumberInput);
        countryCodePicker.setOnCountryChangeListener(new ResetPhoneOnCountryChange(this));
        // Only the country selected when the view is built is saved here; a later change of
        // country goes through ResetPhoneOnCountryChange.
        sessionPrefs.setCountryCode(countryCodePicker.getSelectedCountryCode());
        sessionPrefs.setCountryNameCode(countryCodePicker.getSelectedCountryNameCode());
        TextView nextButton = rootView.findViewById(R.id.mButtonNext);
        nextButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        String mobile = phoneNumberInput.getText().toString().trim();
        // The trimmed input must be exactly as long as the picker's hint. With a ten-character
        // hint, nine or eleven characters stop here: the field gets focus, a toast shows, and
        // nothing is stored.
        if (mobile.length() != countryCodePicker.getHint().length()) {
            phoneNumberInput.requestFocus();
            DateTimeUtils.showToast(getActivity(), getResources().getString(R.string.mobile_number_error));
            return;
        }
        sessionPrefs.setContactNumber(mobile);
        Bundle bundle = new Bundle();
        bundle.putString("mobileNumber", mobile);
        // OtpGenerateFragment reads the screen it was opened from under this key.
        bundle.putString("EditPersonalInformationFragment", "PhoneNumberFragment");
        OtpGenerateFragment otpFragment = new OtpGenerateFragment();
        otpFragment.setArguments(bundle);
        // The call is replace rather than add, so this screen's view leaves the container, and no
        // back-stack entry is added.
        getParentFragmentManager().beginTransaction().replace(R.id.container, otpFragment).commit();
    }
}
