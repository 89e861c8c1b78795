/*
 * Shows the new-password visibility icon on the owning reset fragment while the new-password field
 * holds text, and hides it when the field is emptied.
 */
package app.form.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class NewPasswordWatcher implements TextWatcher {
    public final ResetPasswordFragment fragment;

    public NewPasswordWatcher(ResetPasswordFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence c, int i, int i1, int i2) {
        // One typed character (length 1) is enough to show the icon. Deleting back to length 0
        // sets it to GONE, so it leaves the layout.
        if (c.length()>0){
            fragment.newPasswordToggle.setVisibility(View.VISIBLE);
        }else{
            fragment.newPasswordToggle.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
