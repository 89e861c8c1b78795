/*
 * Builds the multipart body for posting a new notice. The request reads from the host fragment
 * when the body is built: the form fields and session for text parameters, and the attachment file
 * paths, whose bytes form one attachments[] part list. getParams picks one of three layouts from
 * groupId and withIndividuals: a general notice, a notice shared with one group, or a notice
 * shared with selected users.
 */
package app.notice.create;

import com.android.volley.Response;

import app.network.BaseRequest;
import app.network.ByteDataPart;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class NoticeUploadRequest extends BaseRequest {
    /**
     * Zero means no group.
     */
    public final int groupId;
    public final int withIndividuals;
    public final String createdAt;
    /**
     * The host's fields are read when the body is built, so they must still hold the form values
     * at send time.
     */
    public final CreateNoticeFragment host;

    /**
     * withIndividuals together with groupId picks one of three parameter layouts.
     */
    public NoticeUploadRequest(final CreateNoticeFragment host, final int method, final String url, final Response.Listener listener, final Response.ErrorListener errorListener, final String tag, final int groupId, final int withIndividuals, final String createdAt) {
        super(method, url, listener, errorListener, tag);
        this.host = host;
        this.groupId = groupId;
        this.withIndividuals = withIndividuals;
        this.createdAt = createdAt;
    }

    @Override
    public Map<String, ArrayList<ByteDataPart>> getByteData() {
        final HashMap<String, ArrayList<ByteDataPart>> params = new HashMap<>();
        final ArrayList<ByteDataPart> arrayList = new ArrayList<>();
        // Each attachmentInfos entry needs a filePath key; the path names the part and
        // readFileBytes supplies its content. With no attachments, an empty list is still put
        // under attachments[].
        for (int i = 0; i < this.host.attachmentInfos.size(); ++i) {
            ByteDataPart part = new ByteDataPart(this.host.attachmentInfos.get(i).get("filePath"), CreateNoticeFragment.readFileBytes(this.host, new File(this.host.attachmentInfos.get(i).get("filePath"))));
            CreateNoticeFragment.readFileBytes(this.host, new File(this.host.attachmentInfos.get(i).get("filePath")));
            arrayList.add(part);
        }
        params.put("attachments[]", arrayList);
        return params;
    }

    @Override
    public Map<String, String> getParams() {
        final HashMap<String, String> params = new HashMap<>();
        try {
            // Both 0 gives shared "0" and group_id "0". A non-zero groupId with withIndividuals 0
            // gives shared "1" and group_id equal to groupId, e.g. 3 gives "3". A non-zero
            // withIndividuals lists the selected users instead of a group_id.
            if (this.groupId == 0 && this.withIndividuals == 0) {
                // id_society takes the host's userToken field as it stands.
                params.put("id_society", this.host.userToken);
                params.put("notice_heading", this.host.title);
                params.put("notice_text", this.host.description);
                params.put("expire_time", this.host.endDate);
                // created_at and updated_at both carry the one timestamp passed to the
                // constructor.
                params.put("created_at", this.createdAt);
                params.put("updated_at", this.createdAt);
                params.put("shared", "" + this.groupId);
                params.put("group_id", "" + this.groupId);
                params.put("user_society_id", "" + this.host.session.getUserSocietyId());
            } else if (this.groupId != 0 && this.withIndividuals == 0) {
                params.put("id_society", this.host.userToken);
                params.put("notice_heading", this.host.title);
                params.put("notice_text", this.host.description);
                params.put("expire_time", this.host.endDate);
                params.put("created_at", this.createdAt);
                params.put("updated_at", this.createdAt);
                params.put("shared", "1");
                params.put("group_id", "" + this.groupId);
                params.put("user_society_id", "" + this.host.session.getUserSocietyId());
            } else {
                params.put("id_society", this.host.userToken);
                params.put("notice_heading", this.host.title);
                params.put("notice_text", this.host.description);
                params.put("expire_time", this.host.endDate);
                params.put("created_at", this.createdAt);
                params.put("updated_at", this.createdAt);
                params.put("shared", "1");
                // Each selected user becomes its own indexed key. For example, ids [7, 9] give
                // swusersoc_android[][0]=7 and swusersoc_android[][1]=9. This layout sends no
                // group_id.
                for (int i = 0; i < this.host.selectedUserIds.length(); ++i) {
                    try {
                        params.put("swusersoc_android[][" + i + "]", this.host.selectedUserIds.get(i).toString());
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
                params.put("user_society_id", String.valueOf(this.host.session.getUserSocietyId()));
            }
        } catch (Exception exception) {
            // Any exception is logged, and the parameters put before it are still returned.
            exception.printStackTrace();
        }
        return params;
    }
}
