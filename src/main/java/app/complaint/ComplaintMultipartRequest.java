/*
 * Builds the multipart upload that creates a complaint, reading all of its input from the
 * fragment's fields at the moment each method is called. getByteData reads every file named in
 * fragment.attachmentDetails fully into memory and puts all of them under the one key
 * "attachments[]". getParams turns the form fields and session ids into string parameters. The
 * fragment must therefore hold its final values before these methods run.
 */
package app.complaint;

import app.util.UrlBuilder;
import com.android.volley.Response;

import app.network.BaseRequest;
import app.network.ByteDataPart;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ComplaintMultipartRequest extends BaseRequest {

    public final CreateComplaintFragment fragment;

    public ComplaintMultipartRequest(final CreateComplaintFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String folderName) {
        super(method, url, listener, errorListener, folderName);
        this.fragment = fragment;
    }


    @Override
    public Map<String, ArrayList<ByteDataPart>> getByteData() {
        Map<String, ArrayList<ByteDataPart>> params = new HashMap<>();
        String filePath;
        ArrayList<ByteDataPart> fileList = new ArrayList<>();

        // Each entry is a map whose "filePath" key names a local file; that path is used both as
        // the part's name and as the file to read.
        for (int i = 0; i < fragment.attachmentDetails.size(); i++) {
            filePath = fragment.attachmentDetails.get(i).get("filePath");
            File imgFile = new File(fragment.attachmentDetails.get(i).get("filePath"));
            // Read the whole file into memory for the multipart body
            byte[] imgData = new byte[(int) imgFile.length()];
            try {
                FileInputStream inputStream = new FileInputStream(imgFile);
                inputStream.read(imgData);
                inputStream.close();
            } catch (IOException e) {
                // On a read failure the part keeps the zero-filled buffer and is still sent.
                e.printStackTrace();
            }
            ByteDataPart byteDataPart = new ByteDataPart(filePath, imgData);
            fileList.add(byteDataPart);
        }
        params.put("attachments[]", fileList);
        return params;
    }


    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id_society", fragment.session.getSocietyId());
        // Appending "" turns each numeric or boolean field into its string form.
        params.put("category_type_id", fragment.selectedCategoryId + "");
        params.put("heading", fragment.titleText);
        params.put("text", fragment.descriptionText);
        params.put("user_society_id", fragment.session.getUserSocietyId() + "");
        params.put("is_urgent", fragment.urgentFlag + "");
        params.put("complaint_type", fragment.issueType + "");

        // When display view is 1 the issue type id is sent; any other value sends the fixed phase
        // "post_sale" instead.
        if (fragment.session.getDisplayView() == 1) {
            params.put("issue_type_id", UrlBuilder.startBuilder("").append(fragment.issueTypeId).toString());
        } else {
            params.put("of_phase", "post_sale");
        }
        params.put("urgency", UrlBuilder.startBuilder("").append(fragment.urgencyLevel).toString());

        return params;
    }

}
