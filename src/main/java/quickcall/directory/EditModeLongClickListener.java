/*
 * On a long press of any item, flips the directory fragment's editMode and installs a new
 * ContactsAdapter built with that flag. Returning true marks the press as consumed.
 */
package quickcall.directory;

import android.view.View;
import android.widget.AdapterView;

public class EditModeLongClickListener implements AdapterView.OnItemLongClickListener {

	public final QuickCallDirectoryFragment fragment;

	public EditModeLongClickListener(QuickCallDirectoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		if (fragment.editMode) {
			fragment.editMode = false;

		} else {
			fragment.editMode = true;

		}

		fragment.getChildFragmentManager();
		// A new adapter is needed because the mode reaches it only through the constructor.
		fragment.contactsAdapter = fragment.new ContactsAdapter(fragment.getActivity(),
				fragment.contacts, fragment.editMode);
		fragment.contactsView.setAdapter(fragment.contactsAdapter);

		fragment.contactsAdapter.notifyDataSetChanged();

		return true;
	}
}
