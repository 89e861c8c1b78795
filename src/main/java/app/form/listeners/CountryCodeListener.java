/*
 * When the user picks a country, clears the phone number box and hands it back to the picker. It
 * then saves the chosen dialling code and country name code in the session preferences.
 */
package app.form.listeners;

import com.lorvarel.countrycodepicker.CountryCodePicker;

public class CountryCodeListener implements CountryCodePicker.OnCountryChangeListener
{
    public final OtpGenerateFragment owner;
    public CountryCodeListener(OtpGenerateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCountrySelected()
    {
        owner.contactNumberInput.getText().clear();

        // The number box is registered with the picker again after every selection change.
        owner.countryCodePicker.setEditText_registeredCarrierNumber(owner.contactNumberInput);

        // Both saved values come from the picker's current selection and are written one after the
        // other.
        owner.sessionPrefs.setCountryCode(owner.countryCodePicker.getSelectedCountryCode());

        owner.sessionPrefs.setCountryNameCode(owner.countryCodePicker.getSelectedCountryNameCode());

        owner.sessionPrefs.getCountryCode();
        owner.sessionPrefs.getCountryNameCode();
    }
}
