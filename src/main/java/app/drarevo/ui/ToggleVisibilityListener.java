/*
 * Shows or hides the owner's contentView to match its visibilityToggle. On showing,
 * DateTimeUtils.scrollToView is called with anchorView and contentView.
 */
package app.drarevo.ui;

import android.view.View;
import android.widget.CompoundButton;

import app.ui.util.DateTimeUtils;

public class ToggleVisibilityListener implements CompoundButton.OnCheckedChangeListener {

	public final GuestPreviewDialog owner;

	public ToggleVisibilityListener(GuestPreviewDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Reads owner.visibilityToggle rather than the isChecked argument, so the result always
		// follows that toggle's own state.
		if (!owner.visibilityToggle.isChecked()) {
			owner.contentView.setVisibility(View.GONE);
		} else {
			owner.contentView.setVisibility(View.VISIBLE);
			DateTimeUtils.scrollToView(owner.anchorView, owner.contentView);
		}
	}
}
