/*
 * Success callback for a notice upload. It decodes the raw response body as a JSON object and
 * takes an id field as proof that the notice was created. In that case it opens the admin home
 * with the notice board extras and finishes the creating screen. A body without id shows a generic
 * toast and leaves the form open.
 */
package app.notice.create;

import android.content.Intent;

import com.lorvarel.godrej_properties.Admin.AdminActivity;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import app.ui.util.DateTimeUtils;

import org.json.JSONObject;

public class NoticePostSuccessListener implements Response.Listener {
    public final CreateNoticeFragment host;

    public NoticePostSuccessListener(final CreateNoticeFragment host) {this.host = host;}

    @Override
    public void onResponse(Object obj) {
        // The cast relies on the upload request delivering a NetworkResponse rather than parsed
        // JSON.
        NetworkResponse response = (NetworkResponse) obj;
        try {
            if (host.progressDialog.isShowing()) {
                host.progressDialog.dismiss();
            }
            // The body is decoded with the platform default charset. A body that is not JSON
            // throws and is only logged.
            JSONObject jsons = new JSONObject(new String(response.data));
            String data = "" + jsons;
            String data1 = "" + jsons;
            if (jsons.has("id")) {
                Intent intent = new Intent(host.getActivity(), AdminActivity.class);
                intent.putExtra("AdminActivityPosition", 1);
                intent.putExtra("moduleName", "Notice Board");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                host.startActivity(intent);
                // Finishing the host activity removes the form from the back stack.
                host.getActivity().finish();
            } else {
                DateTimeUtils.showToast(host.getActivity(), "Something Went Wrong");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
