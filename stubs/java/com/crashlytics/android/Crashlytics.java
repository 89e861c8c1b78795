package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for the Crashlytics crash-reporting SDK (not part of the app, and no crash service is in
 * the build): the messages the app hands it go to the log.
 */
public class Crashlytics {

    public static void log(int priority, String tag, String msg) {
        // Only writes the message to logcat, while the real SDK also keeps it for crash reports.
        Log.println(priority, tag, msg);
    }
}
