/*
 * Turns each interstitial load callback into one inter_load_result analytics event, with
 * placement, network key and error name as string parameters.
 */
package com.sylatec;

import android.os.Bundle;

import org.alex.analytics.AlexAnalytics;
import org.galvalor.stark.interstitial.CustomEventType;
import org.galvalor.stark.interstitial.InterstitialErrorCode;
import org.galvalor.stark.interstitial.bodensee.InterstitialEventsReporter;

/**
 * Forwards each interstitial load result to analytics.
 */
class InterstitialEventsListener implements InterstitialEventsReporter.Listener {
    final AppApplication app;

    InterstitialEventsListener(AppApplication application) {
        this.app = application;
    }

    @Override
    public void onLoadResult(String placementId, CustomEventType type, InterstitialErrorCode errorCode) {
        Bundle params = new Bundle();
        params.putString("placement_s", placementId);
        // A null type or error code is logged as an empty string, so every event carries all three
        // keys; network_s uses mKey, e.g. admob_interstitial for ADMOB_INTERSTITIAL.
        params.putString("network_s", type == null ? "" : type.mKey);
        params.putString("error_s", errorCode == null ? "" : errorCode.name());
        AlexAnalytics.logEvent("inter_load_result", params);
    }
}
