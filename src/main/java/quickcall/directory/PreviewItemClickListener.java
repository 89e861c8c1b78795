package quickcall.directory;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens a contact in the edit dialog; taps are ignored in edit mode.
 */
public class PreviewItemClickListener implements AdapterView.OnItemClickListener {

	public final QuickCallDirectoryFragment f;

	public PreviewItemClickListener(QuickCallDirectoryFragment f) {
		this.f = f;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!f.editMode) {
			AddQuickCallFragment dialogFragment = new AddQuickCallFragment();
			Bundle bundle = new Bundle();

			// Setting "pid" opens the dialog in update mode. Ids go as text, e.g. contactId 42
			// gives "42".
			bundle.putString("pid", new StringBuilder("").append(f.contacts.get(position).contactId)
					.toString());
			bundle.putString("mobile", f.contacts.get(position).mobile);
			bundle.putString("email", f.contacts.get(position).email);
			bundle.putString("firstname", f.contacts.get(position).firstName);
			bundle.putString("nature", f.contacts.get(position).nature);
			bundle.putString("lastname", f.contacts.get(position).lastName);
			// Must match an icon's id text for that icon to show as selected.
			bundle.putString("quick_call_icon_id", "" + f.contacts.get(position).quickCallIconId);
			// Setting this to f lets a successful save reload the list.
			dialogFragment.refreshCallback = f;
			dialogFragment.setArguments(bundle);
			dialogFragment.show(f.getActivity().getSupportFragmentManager(), "PreviewDialog");
		}

	}
}
