/*
 * Stand-in for Play Core's in-app update API (see appupdate.AppUpdateManager).
 */
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {

    void onStateUpdate(InstallState state);
}
