/*
 * An abstract Volley request that builds its own multipart body. Subclasses supply text fields
 * through getParams and files through getByteData. getBody writes the text parts first, then every
 * file part, then the closing boundary, with all header text encoded as UTF-8 around the raw file
 * bytes. The NetworkResponse reaches the listener unparsed, so the listener reads the status,
 * headers and data itself, and the url goes through ApiClient.resolve like JSON requests.
 */
package app.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

/**
 * Multipart/form-data request: the text fields of getParams() and the files of getByteData(). The
 * raw NetworkResponse is handed to the listener.
 */
public abstract class BaseRequest extends Request<NetworkResponse> {

    /**
     * There is one boundary per request, built from its creation time. The same value has to
     * appear in the content type and before every part, which is why it is a final field.
     */
    public final String boundary = "apiclient-" + System.currentTimeMillis();
    public final Response.Listener listener;

    public BaseRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String tag) {
        super(method, ApiClient.resolve(url), errorListener);
        this.listener = listener;
        setTag(tag);
    }

    /**
     * Files by field name.
     */
    public abstract Map<String, ArrayList<ByteDataPart>> getByteData();

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    // Keys and values are written as they are. For example, key "name" with value
                    // "A" produces the boundary line, the Content-Disposition header, a blank
                    // line, then "A" and a CRLF.
                    write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n" + param.getValue() + "\r\n");
                }
            }
            Map<String, ArrayList<ByteDataPart>> files = getByteData();
            if (files != null) {
                for (Map.Entry<String, ArrayList<ByteDataPart>> field : files.entrySet()) {
                    for (ByteDataPart part : field.getValue()) {
                        // Only the last path segment of fileName is sent; for example,
                        // "/sdcard/x/photo.jpg" goes out as photo.jpg. Every file is labelled
                        // application/octet-stream, and a field with several parts repeats its
                        // name once for each file.
                        write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey() + "\"; filename=\""
                                + new File(part.fileName).getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                        out.write(part.content);
                        // This CRLF ends the file's bytes before the next boundary line.
                        write(out, "\r\n");
                    }
                }
            }
            // The closing delimiter, with its trailing "--", ends the body and is written even
            // when there are no parts.
            write(out, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            // An IOException stops the writing, and whatever was written so far is still returned
            // as the body.
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    public static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The cache headers are parsed so that Volley's cache can honour them for this response.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }
}
