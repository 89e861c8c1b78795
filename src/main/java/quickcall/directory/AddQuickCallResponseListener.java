package quickcall.directory;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Handles the PUT reply of the update path.
 */
public class AddQuickCallResponseListener implements Response.Listener {

	public final AddQuickCallFragment fragment;

	public AddQuickCallResponseListener(AddQuickCallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object data) {

		JSONObject response = (JSONObject) data;

		// The progress bar is hidden whether or not the save worked.
		fragment.progressBar.setVisibility(View.GONE);


		// Success is judged only by an "id" key; the list is then refreshed before fragment.f0 is
		// dismissed.
		if (response.has("id")) {

			fragment.refreshCallback.onRefresh();
			if (fragment.getDialog() != null)
				fragment.getDialog().dismiss();
		} else
			Toast.makeText(fragment.getContext(), "Some Thing Went Wrong", Toast.LENGTH_SHORT).show();
	}

}
