/*
 * Relays each Neptune event under its own name, tagged with the package name given at
 * construction.
 */
package com.sylatec;

import android.os.Bundle;

import org.alex.analytics.AlexAnalytics;
import org.neptune.Neptune;

/**
 * Forwards Neptune's events to analytics with the package name added.
 */
class NeptuneEventsListener implements Neptune.EventsListener {
    final AppApplication app;
    final String packageName;

    NeptuneEventsListener(AppApplication application, String packageName) {
        this.app = application;
        this.packageName = packageName;
    }

    @Override
    public void onEvent(String name, Bundle params) {
        // Copying first leaves the caller's bundle unchanged, and a package_s already in params is
        // replaced by this listener's value.
        Bundle bundle = new Bundle(params);
        bundle.putString("package_s", packageName);
        AlexAnalytics.logEvent(name, bundle);
    }
}
