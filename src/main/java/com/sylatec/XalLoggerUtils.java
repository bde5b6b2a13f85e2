package com.sylatec;

import android.os.Bundle;

import org.alex.analytics.AlexAnalytics;

/**
 * Logs ad requests and cache checks, each argument as a parameter.
 */
public class XalLoggerUtils {

    /**
     * resultCode is 1001 for a loaded ad and 1002 for a failure; adType is 1 for interstitial, 2
     * for reward and 3 for banner.
     */
    public static void logXalAdRequestOperation(int operation, int resultCode, String placementId, int adType) {
        Bundle params = new Bundle();
        params.putInt("operation_l", operation);
        params.putInt("result_l", resultCode);
        params.putString("placement_s", placementId);
        params.putInt("ad_type_l", adType);
        AlexAnalytics.logEvent("xal_ad_request", params);
    }

    /**
     * result is 1 when an ad is cached and 2 when none is; adType is "1" for interstitial and "2"
     * for reward.
     */
    public static void logXalAdCacheOperation(int result, String adType, String placementId, int cacheSize) {
        Bundle params = new Bundle();
        params.putInt("result_l", result);
        params.putString("ad_type_s", adType);
        params.putString("placement_s", placementId);
        params.putInt("cache_size_l", cacheSize);
        AlexAnalytics.logEvent("xal_ad_cache", params);
    }
}
