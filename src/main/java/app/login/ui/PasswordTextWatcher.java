/*
 * Reacts to each edit of the password field. While it has text, its label and show-password toggle
 * are visible and sign-in is enabled once the trimmed email is non-empty. When it empties, the
 * label and toggle are hidden and the field goes back to masked.
 */
package app.login.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.lorvarel.godrej_properties.R;

public class PasswordTextWatcher implements TextWatcher {

    public final LoginFragment fragment;

    public PasswordTextWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            fragment.passwordLabel.setVisibility(View.VISIBLE);
            fragment.showPasswordButton.setVisibility(View.VISIBLE);
            // The email is trimmed here, so spaces alone do not enable sign-in.
            if (fragment.emailField.getText().toString().trim().length() > 0) {
                LoginFragment.enableSignIn(fragment);
            }
        } else {
            // The icon is reset to the masked state so the toggle matches the field when it
            // reappears.
            fragment.showPasswordButton.setImageResource(R.drawable.ic_hide_pass);
            fragment.passwordLabel.setVisibility(View.INVISIBLE);
            fragment.showPasswordButton.setVisibility(View.GONE);
            // Reverting here means a newly typed password always starts masked; setSelection keeps
            // the cursor at the end after the change.
            if (fragment.passwordVisible) {
                fragment.passwordVisible = false;
                fragment.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                fragment.passwordField.setSelection(fragment.passwordField.getText().length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
