/*
 * Base for screen tests that talk to a local HTTP backend loaded from the data file. Before each
 * test it starts the server, points ApiClient at it through a system property, stores the seeded
 * resident's token and society, and starts the image provider. After each test it clears the
 * property, closes the database, resets the static singletons the app keeps, and stops the server.
 * Helpers run the main looper while Volley's worker threads use real sockets, lay views out at a
 * fixed phone size, and read or change backend records over HTTP as the seeded resident.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import com.google.gson.Gson;
import com.lorvarel.godrej_properties.CommonFiles.LocalData.LorvarelDatabase;

import app.core.FeatureFlags;
import app.core.MenuPermissions;
import app.data.DataStore;
import app.quaderix.QuadeRixGroup;
import app.prefs.AppPreferences;
import backend.BackendServer;

/**
 * Screen tests against the backend stand-in: starts it with the data file, points the app at it,
 * signs the seeded resident in (token and society 7), and reads the stand-in's records back.
 */
public abstract class BackendCase {

    /**
     * A new server for each test, so records changed through send do not carry into the next test.
     */
    public BackendServer backend;
    public AppPreferences prefs;

    @Before
    public void startBackend() {
        backend = BackendServer.start(Paths.get("stubs/backend/data.json"));
        // The address is set before any screen is built, so the first request already targets this
        // server.
        System.setProperty(ApiClient.BACKEND_URL, backend.url());
        prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.setToken("resident-token-1");
        prefs.setSocietyId("7");
        // Society 7 and user society 301 are the seeded resident's values, the same ones
        // LoginFragmentTest expects after a real sign-in.
        prefs.setUserSocietyId(301);
        // the system starts the manifest's providers (Picasso's among them) before the app runs;
        // Robolectric starts one on first use
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.lorvarel.godrej_properties.com.squareup.picasso").close();
    }

    @After
    public void stopBackend() {
        System.clearProperty(ApiClient.BACKEND_URL);
        // signed out: the local database, the roles, the society's modules, the profile and the
        // gateway that sign-in and home kept (all static, so the next test starts with none)
        if (LorvarelDatabase.instance != null) {
            // Closing and then nulling the static instance makes the next getInstance open a fresh
            // database.
            LorvarelDatabase.instance.close();
            LorvarelDatabase.instance = null;
        }
        // A role with no permissions is loaded before the instance is dropped, so whatever that
        // loading sets is left empty rather than holding this test's values.
        MenuPermissions.getInstance().loadPermissions(RuntimeEnvironment.getApplication(), "{\"name\":\"\",\"permissions\":[]}");
        MenuPermissions.instance = null;
        // FeatureFlags is re-initialised with an empty lock_fees group, aboutUsAccess is forced
        // back to true, and the remote config is dropped.
        FeatureFlags.getInstance().init(RuntimeEnvironment.getApplication(), new Gson().fromJson("{\"lock_fees\":[]}", QuadeRixGroup.class));
        FeatureFlags.aboutUsAccess = true;
        FeatureFlags.getInstance().remoteConfig = null;
        DataStore.Instance = null;
        MenuPermissions.userType = null;
        // Dropping the client makes the next test build one against its own server address.
        ApiClient.instance = null;
        backend.stop();
    }

    /** What sign-in keeps on the device besides the token: the approval, login, push key and password. */
    public void signedInOnTheDevice() {
        prefs.setIsApproved(true);
        prefs.setLogout(false);
        prefs.setUserId("101");
        prefs.setGcmId("gcm-key-1");
        prefs.setEmail("resident@residents.example");
        prefs.setPassword("resident123");
    }

    /** Runs the main looper until the condition holds, while Volley's threads talk to the stand-in. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 500 rounds of about 10 ms each, roughly five seconds. If the condition
        // never holds it returns without failing, so callers assert afterwards.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // Idling runs the callbacks Volley has posted to the main thread; the sleep gives the
            // worker threads time to finish the exchange.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Pulls to refresh: the layout's own listener runs, as at the end of a swipe. */
    public static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // mListener is a private field of SwipeRefreshLayout; calling it directly skips the
        // gesture and the indicator.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Gives replies still on their way (or a request that should not be made) the time to land. */
    public static void settle() throws InterruptedException {
        // A fixed 30 rounds, about 300 ms, with no condition, for tests that check something did
        // not happen.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Chooses the row; the spinner tells its listener on its next layout pass, as on a device
     * (Robolectric's one-argument setSelection would also tell it at once, so it would hear twice).
     */
    public static void pick(Spinner spinner, int position) {
        spinner.setSelection(position, false);
        // Lays out the root view so the spinner's layout pass reports the selection; the idle then
        // runs anything the listener posted.
        layOut(spinner.getRootView());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out on a phone's screen so that its rows are there to read and tap. */
    public static View row(RecyclerView list, int position) {
        layOut(list);
        // Only positions laid out within the 1920-pixel height have a holder; a position beyond
        // that gives a null holder and this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A layout pass on a phone's screen (1080 by 1920). */
    private static void layOut(View view) {
        // EXACTLY specs impose this size whatever the view's own layout parameters ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The stand-in's record at the path, as the resident sees it. */
    public JSONObject read(String path) throws IOException, JSONException {
        // The token travels in the query string; a reply other than 200 makes getInputStream throw
        // an IOException.
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + path + "?token=resident-token-1").openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Sends a request to the stand-in as another client (an operator, the gate's staff) would, as
     * the seeded resident; a PUT merges the fields into the record.
     */
    public void send(String method, String path, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + path + "?token=resident-token-1").openConnection();
        connection.setRequestMethod(method);
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Any status other than 200 fails the test here, so a rejected change shows up at once
        // rather than in a later assertion.
        assertEquals(200, connection.getResponseCode());
    }

    /** The element of the record's array under key whose field equals value; null when none. */
    public JSONObject find(String path, String key, String field, String value) throws IOException, JSONException {
        // getJSONArray throws if the key is missing or is not an array.
        JSONArray items = read(path).getJSONArray(key);
        for (int i = 0; i < items.length(); i++) {
            // optString gives an empty string for a missing field, so such an element matches only
            // an empty value; value must not be null.
            if (value.equals(items.getJSONObject(i).optString(field))) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }
}
