/*
 * Turns reward load callbacks into reward_load_start and reward_load_result events; both start
 * from the same session and placement parameters built by sessionParams, and the result event adds
 * the outcome and error name.
 */
package com.sylatec;

import android.os.Bundle;

import org.alex.analytics.AlexAnalytics;
import org.galvalor.stark.interstitial.bodensee.session.SessionStatus;
import org.galvalor.stark.reward.RewardErrorCode;
import org.galvalor.stark.reward.events.RewardEventsReporter;

/**
 * Forwards each reward load start and result to analytics.
 */
class RewardInitListener implements RewardEventsReporter.RewardEventsListener {
    final AppApplication app;

    RewardInitListener(AppApplication application) {
        this.app = application;
    }

    @Override
    public void onLoadStart(SessionStatus status) {
        AlexAnalytics.logEvent("reward_load_start", sessionParams(status));
    }

    @Override
    public void onLoadResult(SessionStatus status, int result, RewardErrorCode errorCode) {
        Bundle params = sessionParams(status);
        // result goes in as an int under result_l; RewardTracker passes 1 for loaded and 0 for
        // failure.
        params.putInt("result_l", result);
        params.putString("error_s", errorCode.name());
        AlexAnalytics.logEvent("reward_load_result", params);
    }

    /**
     * A fresh bundle per call, so keys added for the result event never reach another event;
     * session_s comes from sessionId and placement_s from adUnitId.
     */
    private static Bundle sessionParams(SessionStatus status) {
        Bundle params = new Bundle();
        params.putString("session_s", status.sessionId);
        params.putString("placement_s", status.adUnitId);
        return params;
    }
}
