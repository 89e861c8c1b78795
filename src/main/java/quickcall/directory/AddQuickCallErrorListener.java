package quickcall.directory;

import android.view.View;

import d.a.b.q;
import d.a.b.u;
import d.h.a.b.e.s.f_2;

/**
 * Handles a failed PUT; the progress bar is hidden only when fragment.q() is non-null.
 */
public class AddQuickCallErrorListener implements q.a_2 {

	public final AddQuickCallFragment fragment;

	public AddQuickCallErrorListener(AddQuickCallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void z(u error) {
		if (fragment.q() != null) {
			fragment.progressBar.setVisibility(View.GONE);
			f_2.i0(fragment.q(), error);
		}
	}
}
