/*
 * Success callback for the event-creation request. It closes the progress dialog, reads the raw
 * NetworkResponse body as a JSON object, and counts an "id" key in it as success, which returns to
 * AdminActivity with the Events module extras. Any other reply shows a "Something Went Wrong"
 * toast, and a body that is not a JSON object is only printed.
 */
package admin.event.create.handlers;

import android.content.Intent;

import com.lorvarel.godrej_properties.Admin.AdminActivity;
import com.lorvarel.godrej_properties.Admin.Event.activity.AdminCreateEventActivty;

import app.ui.util.DateTimeUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.json.JSONObject;

public class CreateEventResponseListener implements Response.Listener {
    public final AdminCreateEventActivty activity;

    public CreateEventResponseListener(AdminCreateEventActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        NetworkResponse rawData = (NetworkResponse) response;
        try {

            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }

            // new String(byte[]) decodes with the platform default charset.
            JSONObject jsonObject = new JSONObject(new String(rawData.data));
            String responseString = "" + jsonObject;
            String message = "" + jsonObject;

            // Only the key's presence is checked, not its value.
            if (jsonObject.has("id")) {
                Intent in = new Intent(activity, AdminActivity.class);
                in.putExtra("AdminActivityPosition", 2);
                in.putExtra("moduleName", "Events");
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(in);
                // finish() removes the create screen so going back does not land on the submitted
                // form.
                activity.finish();
            } else {
                DateTimeUtils.showToast(activity, "Something Went Wrong");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
