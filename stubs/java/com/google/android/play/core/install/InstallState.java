/*
 * Stand-in for Play Core's in-app update API (see appupdate.AppUpdateManager): the state of an
 * update's download and install.
 */
package com.google.android.play.core.install;

/** Status values as the library numbers them, e.g. 11 downloaded. */
public class InstallState {

    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    public int installStatus() {
        return installStatus;
    }
}
