/*
 * Error listener for the icon-list request only. It passes the error to NetworkUtils and leaves
 * icons and the grid unchanged.
 */
package quickcall.directory;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.network.NetworkUtils;

/**
 * Reports an icon-list failure only while fragment.getActivity() is non-null.
 */
public class QuickIconsErrorListener implements Response.ErrorListener {

	public final AddQuickCallFragment fragment;

	public QuickIconsErrorListener(AddQuickCallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (fragment.getActivity() != null) {
			NetworkUtils.handleVolleyError(fragment.getActivity(), error);
		}
	}

}
