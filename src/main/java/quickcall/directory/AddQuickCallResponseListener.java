package quickcall.directory;

import com.android.volley.Response;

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
		// The reply is the same as the add path's, so the fragment handles it.
		fragment.onResponse(data);
	}

}
