/*
 * On a delete key press, empties OTP digit box one. Unlike the listeners for boxes two to five, it
 * leaves focus where it is.
 */
package app.form.listeners;

import android.view.KeyEvent;
import android.view.View;

public class ClearOnDeleteDigitOneKeyListener implements View.OnKeyListener
{
    public final OtpGenerateFragment owner;

    public ClearOnDeleteDigitOneKeyListener(OtpGenerateFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // Only ACTION_DOWN counts, so one press clears the box once.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            owner.otpDigitOne.getText().clear();
        }
        return false;
    }
}
