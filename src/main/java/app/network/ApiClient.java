/*
 * Holds a lazily created singleton that owns one Volley RequestQueue and one ImageLoader, both
 * bound to the application context. Every send method funnels into sendRequest, which rewrites the
 * url through resolve, tags a JsonObjectRequest and queues it through addToRequestQueue.
 * addToRequestQueue also records that request as the last one sent. BaseRequest calls resolve as
 * well, so multipart uploads follow the same backend setting as JSON requests. The queue and the
 * loader are created on first use and then shared, so images and requests always travel through
 * the same queue.
 */
package app.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/**
 * The one Volley queue of the app. Every screen sends its JSON requests through it: the tag, the
 * Request.Method, the url, an optional JSON body and the listeners that get the JSONObject answer
 * or the VolleyError.
 */
public class ApiClient {

    /**
     * The setting that points the app at another backend, e.g. "http://127.0.0.1:8080". When it is
     * set, the scheme and host of every url on an ".example" host are replaced by it; unset, the
     * urls are sent as the code names them.
     */
    public static final String BACKEND_URL = "backend.url";

    /**
     * This is set once, by the first getInstance call, and reused afterwards.
     */
    public static ApiClient instance;

    public final Context context;
    public RequestQueue requestQueue;
    public ImageLoader imageLoader;
    /**
     * The request queued last; screens that send several tell the answers apart by its tag.
     */
    public Request<?> request;

    public ApiClient(Context context) {
        // Keeping only the application context lets the singleton outlive the screen that first
        // asked for it without holding a reference to that screen.
        this.context = context.getApplicationContext();
    }

    /**
     * The method is synchronized so that two threads calling at the same time cannot each build an
     * ApiClient; later calls ignore their context argument.
     */
    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    public static ApiClient get(Context context) {
        return getInstance(context);
    }

    public static ApiClient from(Context context) {
        return getInstance(context);
    }

    public static String resolve(String url) {
        // The setting is read from the JVM system properties on every call, so a change takes
        // effect on the next request.
        String backend = System.getProperty(BACKEND_URL);
        // An unset or empty setting, or a null url, returns the input unchanged.
        if (backend == null || backend.isEmpty() || url == null) {
            return url;
        }
        // Only the host text is cut out and replaced. For example, with a host of "api.example"
        // and "/v1/x?y=1" after it, the result is the backend value followed by "/v1/x?y=1".
        String host = Uri.parse(url).getHost();
        // A url that has no host, such as a relative path, or whose host does not end in
        // ".example", passes through untouched.
        if (host == null || !host.endsWith(".example")) {
            return url;
        }
        // a path starting "//" is read as one "/", as the backend's web server merges repeated slashes
        return backend + url.substring(url.indexOf(host) + host.length()).replaceFirst("^/{2,}", "/");
    }

    public RequestQueue getRequestQueue() {
        // Volley.newRequestQueue creates and starts the queue's worker threads, and building it
        // only once keeps a single set of threads for the whole app.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // The field is assigned before the request is queued, and every later call replaces it.
        this.request = request;
        getRequestQueue().add(request);
    }

    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            // The loader and its cache are created together once, and every caller of
            // getImageLoader shares them.
            imageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                // Because sizeOf is not overridden, the LruCache counts entries rather than bytes:
                // it holds at most 20 bitmaps, and adding a 21st evicts the least recently used
                // one, whatever the bitmaps' sizes.
                public final LruCache<String, Bitmap> cache = new LruCache<>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return imageLoader;
    }

    /**
     * Queues a JSON request; a null listener drops the answer.
     */
    @SuppressWarnings("unchecked")
    public void sendRequest(String tag, int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        // The url is resolved here, so callers pass the urls as the code names them.
        // JsonObjectRequest serialises the body and hands the parsed JSONObject to the listener.
        JsonObjectRequest request = new JsonObjectRequest(method, resolve(url), body, listener, errorListener);
        // The tag is what RequestQueue.cancelAll(tag) matches on, and what screens compare against
        // the request field.
        request.setTag(tag);
        addToRequestQueue(request);
    }

    /**
     * This method and every one below it forward the same arguments to sendRequest. The method
     * argument, not the method's name, sets the HTTP verb, so postRequest and get send whatever
     * method is passed to them.
     */
    public void request(String tag, int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        sendRequest(tag, method, url, body, listener, errorListener);
    }

    public void addRequest(String tag, int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        sendRequest(tag, method, url, body, listener, errorListener);
    }

    public void addJsonRequest(String tag, int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        sendRequest(tag, method, url, body, listener, errorListener);
    }

    public void makeRequest(String tag, int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        sendRequest(tag, method, url, body, listener, errorListener);
    }

    public void sendJsonRequest(String tag, int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        sendRequest(tag, method, url, body, listener, errorListener);
    }

    public void postRequest(String tag, int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        sendRequest(tag, method, url, body, listener, errorListener);
    }

    public void postWithoutHandler(String tag, int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        sendRequest(tag, method, url, body, listener, errorListener);
    }

    public void get(String tag, int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        sendRequest(tag, method, url, body, listener, errorListener);
    }
}
