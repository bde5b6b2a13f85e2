/*
 * Tracks every activity's lifecycle for the application. Each created or resumed activity is
 * handed to the RewardCache singleton and cleared from it on destroy. Creates and starts are
 * logged as the same analytics event, tagged with the activity name and the phase. The started
 * activity is published through AppApplication.currentActivity. A started-minus-stopped counter
 * lets onActivityStarted spot the first visible activity, and if that is a Unity player activity
 * it calls Neptune.activate().
 */
package com.sylatec;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import com.sylatec.reward.RewardCache;

import org.neptune.Neptune;

class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    final AppApplication app;
    /**
     * Goes up on each start and down on each stop, so it counts the activities now started; a
     * value of 1 right after the increment means no other activity was started.
     */
    private int activityStartCount;

    ActivityLifecycleTracker(AppApplication application) {
        this.app = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        RewardCache.getInstance().setActivity(activity);

        String activityName = activity.getLocalClassName();
        Bundle params = new Bundle();
        params.putString("name_s", activityName);
        params.putString("type_s", "onCreate");
        AnalyticsUtil.logEventBeforeAgree(67240565, params);

    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityStartCount++;
        String activityName = activity.getLocalClassName();
        // The old weak reference is cleared before it is replaced, so any holder of the old
        // reference object gets null from it.
        if (AppApplication.currentActivity != null) {
            AppApplication.currentActivity.clear();
        }

        Bundle params = new Bundle();
        params.putString("name_s", activityName);
        params.putString("type_s", "onStart");
        AnalyticsUtil.logEventBeforeAgree(67240565, params);
        //当前的activity weakreference
        AppApplication.currentActivity = new WeakReference(activity);
        final String unityPlayerName = "UnityPlayerActivity";
        // Example: on a cold start into UnityPlayerActivity the count goes from 0 to 1 and the
        // name ends with the suffix, so Neptune is activated; a second activity started while the
        // first is still started makes the count 2 and is skipped.
        if (activityStartCount == 1) {
            if (activityName.endsWith(unityPlayerName)) {
                Neptune.activate();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        RewardCache.getInstance().updateActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityStartCount--;
        // The reference is cleared only when it still points at the stopped activity; if another
        // activity has started first, the reference already points at that one and is kept.
        if (AppApplication.currentActivity != null && activity == AppApplication.currentActivity.get()) {
            AppApplication.currentActivity.clear();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        RewardCache.getInstance().clearActivity(activity);
    }
}
