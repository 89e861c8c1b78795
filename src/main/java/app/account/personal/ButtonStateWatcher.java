/*
 * Watches a text field of SocietyDetailFragment and keeps its submit button in step with it. The
 * button is enabled and given the primary colour once this field and the pin code field both hold
 * text, and disableSubmitButton runs whenever this field is emptied.
 */
package app.account.personal;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorvarel.godrej_properties.R;
import app.util.UrlBuilder;

public class ButtonStateWatcher
        implements TextWatcher {
    public final SocietyDetailFragment owner;

    public ButtonStateWatcher(final SocietyDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            // With text here but UrlBuilder.textLength reporting an empty pin code field, nothing
            // changes, so the button keeps whatever state it had.
            if (UrlBuilder.textLength(owner.societyPinCodeEdit) > 0) {
                owner.submitButton.setEnabled(true);
                owner.submitButton.setTextColor(androidx.core.content.ContextCompat.getColor(
                        owner.activity, R.color.primary));
            }
        } else {
            owner.disableSubmitButton();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
