/*
 * On a delete key press, empties OTP digit box four and moves focus to the box on its left.
 */
package app.form.listeners;

import android.view.KeyEvent;
import android.view.View;

public class ClearAndFocusLeftDigitFourKeyListener implements View.OnKeyListener
{
    public final OtpGenerateFragment owner;

    public ClearAndFocusLeftDigitFourKeyListener(OtpGenerateFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // Checking ACTION_DOWN stops one press from acting twice, since the key also sends
        // ACTION_UP. Returning false lets normal key handling continue.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            owner.otpDigitFour.getText().clear();
            // moving the focus to backward view
            owner.otpDigitFour.focusSearch(View.FOCUS_LEFT).requestFocus();
        }
        return false;
    }
}
