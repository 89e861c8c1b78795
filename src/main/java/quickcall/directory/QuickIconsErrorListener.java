package quickcall.directory;

import d.a.b.q;
import d.a.b.u;
import d.h.a.b.e.s.f_2;

/**
 * Reports an icon-list failure only while fragment.q() is non-null.
 */
public class QuickIconsErrorListener implements q.a_2 {

	public final AddQuickCallFragment fragment;

	public QuickIconsErrorListener(AddQuickCallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void z(u error) {
		if (fragment.q() != null) {
			f_2.i0(fragment.q(), error);
		}
	}

}
