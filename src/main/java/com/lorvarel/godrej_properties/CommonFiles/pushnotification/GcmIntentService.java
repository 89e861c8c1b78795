/*
 * Handles intents on the service's worker thread. A "key" extra of "subscribe" or "unsubscribe"
 * changes the Firebase topic subscription named by the "topic" extra. Any other key, or no key at
 * all, fetches the Firebase instance token. fetchAndRegisterToken passes that token to
 * sendTokenToServer, which saves it under gcmId and, when a network is available, posts a
 * "user_device" JSON record of device and app details. It then stores a "sentTokenToServer" flag
 * in the default shared preferences and broadcasts "registrationComplete" locally.
 */
package com.lorvarel.godrej_properties.CommonFiles.pushnotification;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import app.network.NetworkUtils;
import app.prefs.AppPreferences;
import app.network.ApiClient;
import app.ui.util.DateTimeUtils;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;

/**
 * IntentService handles queued intents one at a time off the main thread, so the blocking token
 * lookup and the synchronous preference write are allowed here.
 */
public class GcmIntentService extends IntentService {

    public static final String TAG = GcmIntentService.class.getSimpleName();
    /**
     * Replaced with a fresh AppPreferences on every sendTokenToServer call.
     */
    public AppPreferences tokenStore;

    public GcmIntentService() {
        super(TAG);
    }

    @Override
    public void onHandleIntent(Intent intent) {

        // A null intent is ignored, so no token fetch happens.
        if(intent != null) {

            if (intent.hasExtra("key")) {

                String key = intent.getStringExtra("key");

                // A "key" extra that is present but null drops the intent without fetching a
                // token.
                if (key != null) {

                    switch (key) {
                        case "subscribe": {

                            String topic = intent.getStringExtra("topic");
                            // queue a subscribe operation for the topic
                            FirebaseMessaging.getInstance().subscribeToTopic(topic);
                        } break;

                        case "unsubscribe": {

                            String topic = intent.getStringExtra("topic");
                            // queue an unsubscribe operation for the topic
                            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
                        } break;

                        // Any unrecognised key, such as "refresh", falls through to a token fetch.
                        default: {

                            fetchAndRegisterToken();
                        } break;
                    }
                }
            } else {

                fetchAndRegisterToken();
            }
        }
    }

    public final void fetchAndRegisterToken() {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        try {

            FirebaseInstanceId instanceID = com.google.firebase.iid.FirebaseInstanceId.getInstance();
            // the stored token, or null while a refresh that this call starts is on its way
            String token = instanceID.getToken();
            // This mirrors the network check inside sendTokenToServer and is taken before that
            // call. A null token is still passed on and saved.
            boolean sent = token != null && NetworkUtils.isNetworkAvailable(getApplicationContext());
            sendTokenToServer(token);

            // Records true only when a token existed and the network check let the request go out.
            sharedPreferences.edit().putBoolean("sentTokenToServer", sent).apply();
        } catch (Exception e) {

            // Any exception from the lookup or the send records the token as not sent.
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }

        // The broadcast goes out even when the fetch threw.
        Intent registrationComplete = new Intent("registrationComplete");
        // The "token" extra is always null, so receivers of "registrationComplete" get no token
        // from this broadcast; sendTokenToServer stores it under gcmId instead.
        registrationComplete.putExtra("token", (String) null);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    public final void sendTokenToServer(String token) {

        tokenStore = new AppPreferences(getApplicationContext());
        // commit writes synchronously, so the token is stored before any request is built, even
        // when no network is available.
        tokenStore.editor.putString(tokenStore.gcmId, token).commit();

        Context context = getApplicationContext();
        ApiClient client = ApiClient.getInstance(context);
        // This separate private preferences file supplies the token appended to the request URL.
        SharedPreferences preferences = context.getSharedPreferences("LORVAREL_PREFS", Context.MODE_PRIVATE);
        preferences.edit();

        // With no network, only the local token save takes effect.
        if (NetworkUtils.isNetworkAvailable(context)) {

            // versionCode stays 0 if the package lookup fails.
            int versionCode = 0;

            try {

                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e1) {

                e1.printStackTrace();
            }

            String deviceModel = android.os.Build.MODEL;
            String androidVersion = DateTimeUtils.getAndroidVersionInfo();

            JSONObject jsonObject = null;
            JSONObject jsonObjectFinal = new JSONObject();
            // A JSONException is only logged, and the request is still sent with whatever
            // jsonObjectFinal holds.
            try {

                jsonObject = new JSONObject();

                jsonObject.put("device_id", "1");
                jsonObject.put("app_id", "19");
                jsonObject.put("device_type", "android");
                jsonObject.put("gcm_key", token);
                jsonObject.put("device_name", deviceModel);
                jsonObject.put("device_os_version", androidVersion);
                // versionCode is an int, so app_version is sent as a JSON number rather than a
                // string.
                jsonObject.put("app_version", versionCode);

                jsonObjectFinal.put("user_device", jsonObject);

            } catch (JSONException e) {

                e.printStackTrace();
            }

            // Without a saved "Lorvarel_Token", the query token is an empty string.
            client.sendRequest("GCMHomeFragment", Request.Method.POST,  "https://www.api-host.example/user_devices.json?token=" + preferences.getString("Lorvarel_Token", ""), jsonObjectFinal, null, null);
        }
    }
}
