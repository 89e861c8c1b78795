/*
 * Provides static helpers: a connectivity check built on ConnectivityManager, reachable under two
 * alias names as well, and an error handler, also aliased, that picks one message from a
 * VolleyError and shows it as a short toast.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.lorvarel.godrej_properties.R;

import org.json.JSONObject;

/**
 * Whether the network is up, and the toast that tells the user why a request failed.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and the absence of an active network both count as
        // offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * No connection or a time-out gives the internet error text; an answer with a "message" or
     * "error" field shows that field; anything else a general failure text.
     */
    public static void handleVolleyError(Context context, VolleyError error) {
        // This default is kept when nothing better is found, including when the error is null or
        // has no response body.
        String message = "Something went wrong, please try again";
        if (error instanceof NoConnectionError || error instanceof TimeoutError) {
            message = context.getString(R.string.internet_connection_error);
        } else if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
            try {
                JSONObject body = new JSONObject(new String(error.networkResponse.data));
                message = body.optString("message", body.optString("error", message));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void handleError(Context context, VolleyError error) {
        handleVolleyError(context, error);
    }

    public static void showNetworkError(Context context, VolleyError error) {
        handleVolleyError(context, error);
    }
}
