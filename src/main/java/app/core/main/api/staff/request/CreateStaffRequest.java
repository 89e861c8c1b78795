/*
 * BaseRequest gets the method, url, listeners and a request tag; this class supplies the text
 * fields through getParams and the files through getByteData. Values passed to the constructor are
 * fixed then, while the fields read from the activity take whatever it holds when the body is
 * built, so the activity must keep them unchanged between sending and building.
 */
package app.core.main.api.staff.request;

import com.android.volley.Response;
import com.lorvarel.godrej_properties.BottomTab.Account.activity.CreateStaffActivity;

import org.json.JSONArray;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.network.BaseRequest;
import app.network.ByteDataPart;
import app.ui.util.FileUtils;

/**
 * The new staff entry as multipart form data: the typed fields, the staff and work type chosen,
 * the validity dates, the weekly schedule (one entry per checked weekday, as JSON), the profile
 * photo (base64) and each attachment as a file under "attachments[]". The photo, work type and
 * attachments are read from the activity when the body is built.
 */
public class CreateStaffRequest extends BaseRequest {

    public final CreateStaffActivity activity;
    public final String validTill, validFrom, firstName, lastName, mobile;
    public final JSONArray schedule;

    public CreateStaffRequest(CreateStaffActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener,
                              String validTill, String validFrom, String firstName, String lastName, String mobile, JSONArray schedule) {
        super(method, url, listener, errorListener, "CREATE STAFF");
        this.activity = activity;
        this.validTill = validTill;
        this.validFrom = validFrom;
        this.firstName = firstName;
        this.lastName = lastName;
        this.mobile = mobile;
        this.schedule = schedule;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // Society and flat come from the activity's stored session.
        params.put("society_id", activity.sessionManager.getSocietyId());
        params.put("flat_id", activity.sessionManager.getFlatId());
        params.put("first_name", firstName);
        params.put("last_name", lastName);
        params.put("mobile", mobile);
        params.put("staff_type", activity.staffType);
        params.put("type_id", activity.workTypeValue);
        params.put("valid_from", validFrom);
        params.put("valid_till", validTill);
        // The weekday entries go as the JSON array's text in one field.
        params.put("operational_days", schedule.toString());
        params.put("image", activity.profileImageBase64);
        return params;
    }

    @Override
    public Map<String, ArrayList<ByteDataPart>> getByteData() {
        ArrayList<ByteDataPart> files = new ArrayList<>();
        for (Map<String, String> attachment : activity.attachmentDataList) {
            // Each attachment map must carry its path under "filePath"; the path is passed to
            // ByteDataPart along with the file's bytes.
            String path = attachment.get("filePath");
            try {
                files.add(new ByteDataPart(path, FileUtils.readBytes(new File(path))));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Map<String, ArrayList<ByteDataPart>> data = new HashMap<>();
        // The key is present even when no attachments were chosen, and then holds an empty list.
        data.put("attachments[]", files);
        return data;
    }
}
