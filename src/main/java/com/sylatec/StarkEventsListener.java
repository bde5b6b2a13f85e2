/*
 * Logs each native ad load as a native_load_result event carrying the placement and the error
 * name.
 */
package com.sylatec;

import android.os.Bundle;

import org.alex.analytics.AlexAnalytics;
import org.galvalor.stark.bodensee.StarkEventsReporter;
import org.galvalor.stark.nativeads.NativeErrorCode;

/**
 * Forwards each native ad load result to analytics.
 */
class StarkEventsListener implements StarkEventsReporter.Listener {
    final AppApplication app;

    StarkEventsListener(AppApplication application) {
        this.app = application;
    }

    @Override
    public void onNativeLoad(String placementId, NativeErrorCode errorCode) {
        Bundle params = new Bundle();
        params.putString("placement_s", placementId);
        // A null error code becomes an empty error_s, so the key is present in every event.
        params.putString("error_s", errorCode == null ? "" : errorCode.name());
        AlexAnalytics.logEvent("native_load_result", params);
    }
}
