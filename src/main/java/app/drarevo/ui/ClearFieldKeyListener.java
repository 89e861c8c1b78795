/*
 * When DEL is pressed, empties the owner's thirdInput and moves focus to the nearest focusable
 * view to its left.
 */
package app.drarevo.ui;

import android.view.KeyEvent;
import android.view.View;

public class ClearFieldKeyListener implements View.OnKeyListener {

	public final VisitorDetailPreviewDialog owner;

	public ClearFieldKeyListener(VisitorDetailPreviewDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
			owner.thirdInput.getText().clear();
			owner.thirdInput.focusSearch(View.FOCUS_LEFT).requestFocus();
		}
		// Returning false leaves the key unconsumed, so the field's own DEL handling still runs.
		return false;
	}
}
