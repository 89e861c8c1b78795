/*
 * Builds the multipart request that creates an event. The constructor keeps the form values,
 * getByteData supplies each attachment's bytes under "attachments[]", and getParams supplies the
 * text fields. groupId and shareFlag together pick one of three parameter sets. Attachments,
 * session ids, rsvpValue and the selected users are read from the activity each time these methods
 * run, not in the constructor.
 */
package admin.event.create.handlers;

import com.lorvarel.godrej_properties.Admin.Event.activity.AdminCreateEventActivty;

import app.network.BaseRequest;
import app.network.ByteDataPart;

import com.android.volley.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class EventCreateRequest extends BaseRequest {
    /**
     * Zero or non-zero, together with shareFlag, picks the parameter set in getParams; in the
     * first set it is also sent as "shared" and "group_id".
     */
    public final int groupId;
    /**
     * Zero or non-zero is all that matters: any non-zero value selects the per-user indexed branch
     * whatever groupId is.
     */
    public final int shareFlag;
    public final String createdBy;
    public final AdminCreateEventActivty activity;
    public final String eventName;
    public final String eventAt;
    public final String fromTime;
    public final String toTime;
    public final String description;

    /**
     * method, url, listener, errorListener and responseHandler go to BaseRequest; the rest are
     * only stored for getParams.
     */
    public EventCreateRequest(AdminCreateEventActivty activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String responseHandler, int groupId, int shareFlag, String createdBy, String eventName, String eventAt, String fromTime, String toTime, String description) {
        super(method, url, listener, errorListener, responseHandler);
        this.activity=activity;
        this.groupId=groupId;
        this.shareFlag=shareFlag;
        this.createdBy=createdBy;
        this.eventName=eventName;
        this.eventAt = eventAt;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.description = description;
    }

    @Override
    public Map<String, ArrayList<ByteDataPart>> getByteData() {
        Map<String, ArrayList<ByteDataPart>> params = new HashMap<>();

        ArrayList<ByteDataPart> attachmentsImageData = new ArrayList<>();
        for (int i = 0; i < activity.attachments.size(); i++) {

            String attachmentPath = activity.attachments.get(i).get("filePath");
            byte[] attachmentBytes = activity.readBytes(new File(activity.attachments.get(i).get("filePath")));

            attachmentsImageData.add(new ByteDataPart(attachmentPath, attachmentBytes));

        }

        // Every part shares one multipart key; the trailing [] marks it as a list of files.
        params.put("attachments[]",attachmentsImageData);

        return params;

    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();

        try{
            // Example: groupId 0 and shareFlag 0 sends shared "0" and group_id "0", both taken
            // from groupId, plus publish "1".
            if (this.groupId == 0 && this.shareFlag == 0) {
                params.put("created_by", this.createdBy);
                params.put("id_society",activity.session.getSocietyId());
                params.put("event_name", this.eventName);
                params.put("event_at", this.eventAt);
                params.put("event_type", "Function And Event");
                params.put("from_time", this.fromTime);
                params.put("to_time", this.toTime);
                params.put("description", this.description);
                params.put("publish", "1");
                params.put("rsvp_action", "" + activity.rsvpValue);
                params.put("shared", "" + this.groupId);
                params.put("group_id",  "" + this.groupId);
                params.put("user_society_id", "" +activity.session.getUserSocietyId());
            }else if (this.groupId != 0 && this.shareFlag == 0) {
                params.put("created_by", this.createdBy);
                params.put("id_society",activity.session.getSocietyId());
                params.put("event_name", this.eventName);
                params.put("event_at", this.eventAt);
                params.put("event_type", "Function And Event");
                params.put("from_time", this.fromTime);
                params.put("to_time", this.toTime);
                params.put("rsvp_action", "" + activity.rsvpValue);
                params.put("description", this.description);
                params.put("shared", "1");
                params.put("swusersoc", String.valueOf(new JSONArray(activity.selectedUserIds)));
                params.put("user_society_id", "" +activity.session.getUserSocietyId());
            } else {
                params.put("created_by", this.createdBy);
                params.put("id_society",activity.session.getSocietyId());
                params.put("event_name", this.eventName);
                params.put("event_at", this.eventAt);
                params.put("event_type", "Function And Event");
                params.put("from_time", this.fromTime);
                params.put("to_time", this.toTime);
                params.put("rsvp_action", "" + activity.rsvpValue);
                params.put("description", this.description);
                params.put("shared", "1");

                // Each selected user gets its own key: with two entries the keys are
                // swusersoc_android[][0] and swusersoc_android[][1], each holding that element's
                // toString().
                for (int i = 0; i < activity.selectedUserArray.length(); i++) {
                    try {
                        params.put("swusersoc_android[][" + i + "]", activity.selectedUserArray.get(i).toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                params.put("user_society_id", "" +activity.session.getUserSocietyId());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return params;
    }
}
