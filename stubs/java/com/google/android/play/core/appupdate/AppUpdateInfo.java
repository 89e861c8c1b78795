/*
 * Stand-in for Play Core's in-app update API (see AppUpdateManager): what the store reports about
 * the installed app.
 */
package com.google.android.play.core.appupdate;

/** Availability values: 0 unknown, 1 no update, 2 update available, 3 update in progress. */
public class AppUpdateInfo {

    private final int updateAvailability;

    public AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }
}
