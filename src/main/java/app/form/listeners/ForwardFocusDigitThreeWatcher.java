/*
 * Moves focus from OTP digit box three to the view on its right as soon as that box holds a
 * character. The user can then type the whole code without tapping each box.
 */
package app.form.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class ForwardFocusDigitThreeWatcher implements TextWatcher
{
    public final OtpGenerateFragment owner;

    public ForwardFocusDigitThreeWatcher(OtpGenerateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Tests the box's own length rather than s. The second check is needed because focusSearch
        // returns null when nothing lies to the right.
        if (owner.otpDigitThree != null && owner.otpDigitThree.length() > 0)
        {
            View view = owner.otpDigitThree.focusSearch(View.FOCUS_RIGHT);

            if (view != null)
            {
                view.requestFocus();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
