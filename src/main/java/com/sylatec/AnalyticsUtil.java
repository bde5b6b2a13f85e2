package com.sylatec;

import android.os.Bundle;

import org.alex.analytics.AlexAnalytics;

public class AnalyticsUtil {
    /**
     * Added to every event by CommonEventParams.
     */
    public static final Bundle commonParams = new Bundle();

    public static void logEventBeforeAgree(int eventId) {
        logEventBeforeAgree(eventId, null);
    }

    /**
     * Logged whether or not consent has been given yet.
     */
    public static void logEventBeforeAgree(int eventId, Bundle params) {
        AlexAnalytics.logEvent(String.valueOf(eventId), params);
    }
}
