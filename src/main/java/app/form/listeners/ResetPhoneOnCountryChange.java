/*
 * Reacts to a country pick on the phone-number fragment. It clears the typed number, binds the
 * picker to that field again, and saves the new dialing code and country name code to session
 * preferences.
 */
package app.form.listeners;

import com.lorvarel.countrycodepicker.CountryCodePicker;

public class ResetPhoneOnCountryChange implements CountryCodePicker.OnCountryChangeListener {
    public final PhoneNumberFragment phoneFragment;

    public ResetPhoneOnCountryChange(PhoneNumberFragment phoneFragment){
        this.phoneFragment=phoneFragment;
    }

    @Override
    public void onCountrySelected() {
        // Clearing first means a number typed for the previous country does not stay in the field
        // after the switch.
        phoneFragment.phoneNumberInput.getText().clear();
        phoneFragment.countryCodePicker.setEditText_registeredCarrierNumber(phoneFragment.phoneNumberInput);
        // Both codes are saved, so a later screen can restore the same selection from preferences.
        phoneFragment.sessionPrefs.setCountryCode(phoneFragment.countryCodePicker.getSelectedCountryCode());
        phoneFragment.sessionPrefs.setCountryNameCode(phoneFragment.countryCodePicker.getSelectedCountryNameCode());
        phoneFragment.sessionPrefs.getCountryCode();
        phoneFragment.sessionPrefs.getCountryNameCode();
    }
}
