package app.complaint;

import d.a.b.Response;
import d.a.b.VolleyError;

public class ErrorDialogListener implements Response.ErrorListener {

    public final CreateComplaintFragment fragment;

    public ErrorDialogListener(CreateComplaintFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        // Skipped once the fragment is detached, because there is no activity to show the error
        // in.
        if (fragment.getActivity() != null) {
            d.h.a.b.e.s.f_2.i0(fragment.getActivity(), error);
        }
    }

}
