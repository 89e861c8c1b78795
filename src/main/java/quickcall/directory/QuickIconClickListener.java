/*
 * Makes the tapped icon the only selected one. It clears every flag, stores the tapped iconId as
 * text in selectedIconId and redraws the grid.
 */
package quickcall.directory;

import android.view.View;
import android.widget.AdapterView;

public class QuickIconClickListener implements AdapterView.OnItemClickListener {

	public final AddQuickCallFragment fragment;

	public QuickIconClickListener(AddQuickCallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		for (int i = 0; i < fragment.icons.size(); i++) {
			fragment.icons.get(i).selected = false;
		}

		// An iconId of 5 gives "5", the form the save checks and the icon reply compare against.
		fragment.selectedIconId = new StringBuilder().append(fragment.icons.get(position).iconId)
				.append("").toString();
		fragment.icons.get(position).selected = true;
		fragment.iconAdapter.notifyDataSetChanged();
	}
}
