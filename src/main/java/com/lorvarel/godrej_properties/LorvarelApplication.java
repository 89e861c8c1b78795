/*
 * The application object keeps a static reference to itself and, through lifecycle callbacks, a
 * weak reference to whichever activity is resumed. setToolbarTitle uses that reference, so titles
 * set between a pause and the next resume are dropped. The tracking methods only write to the log.
 * The other fields are plain shared values that screens set and read, with no locking.
 */
package com.lorvarel.godrej_properties;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * The application object. Screens reach it through getInstance() or by casting
 * getApplicationContext(). It carries the values that screens hand to each other outside intents
 * (the last picked time, the My Flat page, the department of the last notification), tracks
 * screens and events, and sets the title of the screen in front.
 */
public class LorvarelApplication extends Application {

    public static final String TAG = "LorvarelApplication";

    /**
     * Set in onCreate, so getInstance returns null in code that runs earlier, such as a content
     * provider's onCreate.
     */
    private static LorvarelApplication instance;

    /**
     * The last time picked in a TimePickerFragment without a preset. A preset dialog opens at it.
     */
    public int pickedHour;
    public int pickedMinute;

    /**
     * Title and link of the My Flat page, set by the home screen before it opens that page.
     */
    public String webTitle;
    public String webLink;

    /**
     * Department of the last notification that carried a non-zero dep_id and a dep_name.
     */
    public int depId;
    public String depName;

    /**
     * Set by activityResumed and activityPaused.
     */
    private boolean activityVisible;

    /**
     * The resumed activity, whose title setToolbarTitle and setScreenTitle change.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static synchronized LorvarelApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Weak, so keeping the activity here does not stop it being collected after it is
                // destroyed.
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Cleared only when the stored activity is the one pausing, so a late pause of an
                // older screen cannot wipe out a newer one that has already resumed.
                if (currentActivity.get() == activity) {
                    currentActivity = new WeakReference<>(null);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Records that a screen was shown. No analytics service is in the build, so the record goes to
     * the log.
     */
    public void trackScreenView(String screenName) {
        Log.i(TAG, "screen view: " + screenName);
    }

    /**
     * Same as trackScreenView.
     */
    public void trackScreen(String screenName) {
        trackScreenView(screenName);
    }

    /**
     * Records a user action, in the log like trackScreenView.
     */
    public void trackEvent(String eventName) {
        Log.i(TAG, "event: " + eventName);
    }

    /**
     * Sets the title of the resumed activity. Nothing happens while no activity is resumed.
     */
    public void setToolbarTitle(String title) {
        Activity activity = currentActivity.get();
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    /**
     * Same as setToolbarTitle.
     */
    public void setScreenTitle(String title) {
        setToolbarTitle(title);
    }

    /**
     * The department stored from the last notification, 0 if none.
     */
    public int getDepartmentId() {
        return depId;
    }

    /**
     * Changed only through these two methods; the lifecycle callbacks above never touch
     * activityVisible.
     */
    public void activityResumed() {
        activityVisible = true;
    }

    public void activityPaused() {
        activityVisible = false;
    }

    /**
     * Called once the user's video call details ("lorvarel-user-ID", "lorvarel-channel-ID") are
     * stored. The video call client that it starts is not part of this build, so there is nothing
     * to start yet.
     */
    public void initemm() {
    }
}
