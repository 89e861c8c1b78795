package quickcall.directory;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;

/**
 * Handles a failed PUT; the progress bar is hidden only when fragment.getActivity() is non-null.
 */
public class AddQuickCallErrorListener implements Response.ErrorListener {

	public final AddQuickCallFragment fragment;

	public AddQuickCallErrorListener(AddQuickCallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (fragment.getActivity() != null) {
			fragment.progressBar.setVisibility(View.GONE);
			NetworkUtils.handleVolleyError(fragment.getActivity(), error);
		}
	}
}
