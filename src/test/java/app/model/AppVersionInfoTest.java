/*
 * Parses a version record with Gson from snake_case JSON, then round-trips it through
 * writeToParcel and CREATOR. Fields present in the JSON come back with their values, while absent
 * nullable fields such as appId and iosMaintenance come back null, not a default.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppVersionInfoTest {

    @Test
    public void versionRecordParsedFromJsonSurvivesAParcel() {
        AppVersionInfo info = new Gson().fromJson("{\"id\":3,\"android_maintenance\":false,"
                + "\"android_force_update\":true,\"android_current_version\":\"2.4\"}", AppVersionInfo.class);

        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Rewinds the parcel so CREATOR reads from the start; without this, reading begins after
        // the written data.
        parcel.setDataPosition(0);
        AppVersionInfo copy = AppVersionInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // id is an Integer, so it is compared against a boxed 3.
        assertEquals(Integer.valueOf(3), copy.id);
        assertNull(copy.appId);
        assertFalse(copy.getAndroidMaintenance());
        assertNull(copy.iosMaintenance);
        assertTrue(copy.androidForceUpdate);
        assertEquals("2.4", copy.getAndroidCurrentVersion());
    }
}
