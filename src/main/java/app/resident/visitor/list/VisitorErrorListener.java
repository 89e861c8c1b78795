package app.resident.visitor.list;

import d.a.b.q;
import d.a.b.u;

/**
 * Errors from the delete request go to f_2.i0 with the adapter's context, as in
 * VisitorListAdapter.z.
 */
public class VisitorErrorListener implements q.a_2 {

    public final VisitorListAdapter adapter;

    public VisitorErrorListener(VisitorListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void z(u error) {

        d.h.a.b.e.s.f_2.i0(adapter.context, error);
    }
}
