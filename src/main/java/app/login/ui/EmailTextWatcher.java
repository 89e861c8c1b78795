/*
 * Keeps the login screen's email label in step with the email field, and enables sign-in once both
 * the email and password fields hold text.
 */
package app.login.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class EmailTextWatcher implements TextWatcher {

    public final LoginFragment fragment;

    public EmailTextWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any character counts here, spaces included, while the password watcher trims the email
        // before checking it.
        if (s.length() > 0) {
            fragment.emailLabel.setVisibility(View.VISIBLE);
            if (fragment.passwordField.getText().length() > 0) {
                LoginFragment.enableSignIn(fragment);
            }
        } else {
            fragment.emailLabel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
