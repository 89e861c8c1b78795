/*
 * Stand-in for Play Core's in-app update API (com.google.android.play.core), which no registry
 * serves. Not the library's code: only what the app calls. The Play Store is an app store, so
 * this stand-in never offers an update: every check answers "no update available".
 */
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.tasks.Task;

/** Checks for and starts an update of the installed app. */
public interface AppUpdateManager {

    Task<AppUpdateInfo> getAppUpdateInfo();

    void registerListener(InstallStateUpdatedListener listener);

    void unregisterListener(InstallStateUpdatedListener listener);

    /** Returns whether an update flow was started. */
    boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException;
}
