/*
 * Opens AddQuickCallFragment for the tapped contact, but only while the directory fragment is not
 * in edit mode. The contact's fields become the dialog's arguments, and a non-null "pid" switches
 * the dialog to update mode.
 */
package quickcall.directory;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

public class PreviewItemClickListener implements AdapterView.OnItemClickListener {

	public final QuickCallDirectoryFragment fragment;

	public PreviewItemClickListener(QuickCallDirectoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!fragment.editMode) {
			AddQuickCallFragment dialogFragment = new AddQuickCallFragment();
			Bundle bundle = new Bundle();

			// Appending to a StringBuilder turns the id into text, so an id of 17 becomes "17".
			bundle.putString("pid", new StringBuilder("").append(fragment.contacts.get(position).contactId)
					.toString());
			bundle.putString("mobile", fragment.contacts.get(position).mobile);
			bundle.putString("email", fragment.contacts.get(position).email);
			bundle.putString("firstname", fragment.contacts.get(position).firstName);
			bundle.putString("nature", fragment.contacts.get(position).nature);
			bundle.putString("lastname", fragment.contacts.get(position).lastName);
			// Passed as text because the dialog compares it with each icon's iconId as a string.
			bundle.putString("quick_call_icon_id", "" + fragment.contacts.get(position).quickCallIconId);
			// Setting this to fragment lets a successful save reload the list.
			dialogFragment.refreshCallback = fragment;
			dialogFragment.setArguments(bundle);
			dialogFragment.show(fragment.getActivity().getSupportFragmentManager(), "PreviewDialog");
		}

	}
}
