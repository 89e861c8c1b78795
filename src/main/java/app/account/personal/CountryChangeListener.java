/*
 * Reacts to a new country in the edit-profile picker. It toasts the country's name, clears the
 * mobile field and binds it to the picker again, then saves the picker's phone code and name code
 * to preferences, where EditPersonalInfoFragment reads them for its submit request.
 */
package app.account.personal;

import android.widget.Toast;

import com.lorvarel.countrycodepicker.CountryCodePicker;

public class CountryChangeListener implements CountryCodePicker.OnCountryChangeListener {

    public final EditPersonalInfoFragment fragment;

    public CountryChangeListener(EditPersonalInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountrySelected() {

        Toast.makeText(fragment.getContext(), "Updated " + fragment.countryPicker.getSelectedCountryName(), Toast.LENGTH_SHORT).show();

        // A number typed under the previous country is dropped before the field is bound again.
        fragment.mobileInput.getText().clear();
        fragment.countryPicker.setEditText_registeredCarrierNumber(fragment.mobileInput);

        fragment.prefs.setCountryCode(fragment.countryPicker.getSelectedCountryCode());
        fragment.prefs.setCountryNameCode(fragment.countryPicker.getSelectedCountryNameCode());
        fragment.prefs.getCountryCode();
        fragment.prefs.getCountryNameCode();
    }
}
