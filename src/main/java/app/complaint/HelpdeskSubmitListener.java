/*
 * Handles the submit response for a new complaint. It dismisses the progress dialog, then parses
 * the raw response bytes as a JSON object. If that object has an "id", it opens MySocietyActivity
 * on the "Helpdesk" module and finishes the current activity; otherwise it shows a toast.
 */
package app.complaint;

import android.content.Intent;

import com.lorvarel.godrej_properties.Home.activity.MySocietyActivity;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import app.ui.util.DateTimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpdeskSubmitListener implements Response.Listener {

    public final CreateComplaintFragment fragment;

    public HelpdeskSubmitListener(final CreateComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        NetworkResponse networkResponse = (NetworkResponse) response;
        try {
            if (fragment.progressDialog.isShowing())
                fragment.progressDialog.dismiss();
            // The bytes are decoded with the platform default charset; a body that is not a JSON
            // object throws JSONException, which is only printed, with the dialog already closed.
            JSONObject responseBody = new JSONObject(new String(networkResponse.data));


            if (responseBody.has("id")) {
                Intent intent = new Intent(fragment.getActivity(), MySocietyActivity.class);

                intent.putExtra("moduleName", "Helpdesk");
                // With CLEAR_TOP, an existing MySocietyActivity in the task is brought forward and
                // the activities above it are removed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.startActivity(intent);
                fragment.getActivity().finish();

            } else {
                DateTimeUtils.showToast(fragment.getContext(), "Something Went Wrong");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
