/*
 * Resets the office address part of SocietyDetailFragment when the watched field is cleared.
 */
package app.account.personal;

import android.text.Editable;
import android.text.TextWatcher;

public class ClearOnEmptyWatcher
        implements TextWatcher {
    public final SocietyDetailFragment owner;

    public ClearOnEmptyWatcher(final SocietyDetailFragment owner) {
        this.owner = owner;
    }

    public void afterTextChanged(Editable arg0) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Acts only at zero length, for example after the last character is deleted: unusedCounter
        // goes back to 0 and both office address fields are emptied, while any non-empty text
        // leaves them as they are.
        if (s.length() == 0) {
            owner.unusedCounter = 0;
            owner.officeAddress1Edit.setText("");
            owner.officeAddress2Edit.setText("");
        }
    }
}
