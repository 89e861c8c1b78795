/*
 * Shows the confirm-password visibility icon on the owning reset fragment while the confirm field
 * holds text, and hides it when the field is emptied.
 */
package app.form.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class ConfirmPasswordWatcher implements TextWatcher {

    public final ResetPasswordFragment fragment;

    public ConfirmPasswordWatcher(ResetPasswordFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence c, int i, int i1, int i2) {
        // Any length above zero shows the icon. Clearing the field back to zero sets it to GONE,
        // so it also stops taking layout space.
        if (c.length()>0){
            fragment.confirmPasswordToggle.setVisibility(View.VISIBLE);
        }else{
            fragment.confirmPasswordToggle.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
