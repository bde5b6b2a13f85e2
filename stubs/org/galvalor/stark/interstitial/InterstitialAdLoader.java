// Stand-in for the interstitial ad SDK, not the real code; see README.md.
package org.galvalor.stark.interstitial;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.galvalor.stark.interstitial.bodensee.InterstitialEventsReporter;
import org.galvalor.stark.interstitial.common.ExpireTimeParser;
import org.galvalor.stark.interstitial.common.NetworkConfigParser;
import org.galvalor.stark.interstitial.listener.InterstitialAdListener;

/**
 * Stand-in for the interstitial ad SDK's loader: no network is asked. loadAd answers at once with
 * an ad of the first network of the strategy, expiring after that network's expire time (one hour
 * when none is given), or with INVALID_PARAMETER when the strategy names no known network. Each
 * result is told to InterstitialEventsReporter.
 */
public class InterstitialAdLoader {
    private final String placementId;
    private final List<AdNetworkConfig> configs;
    private final HashMap<String, Long> expireTimes;
    private InterstitialAdListener listener;

    private InterstitialAdLoader(Builder builder) {
        this.placementId = builder.placementId;
        this.configs = builder.configs;
        this.expireTimes = builder.expireTimes;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (configs.isEmpty()) {
            InterstitialEventsReporter.onLoadResult(placementId, null, InterstitialErrorCode.INVALID_PARAMETER);
            listener.onInterstitialAdError(InterstitialErrorCode.INVALID_PARAMETER);
            return;
        }
        CustomEventType type = configs.get(0).getType();
        Long expireTime = expireTimes.get(type.mKey);
        InterstitialAd ad = new InterstitialAd(type, expireTime != null ? expireTime : 3600 * 1000L);
        InterstitialEventsReporter.onLoadResult(placementId, type, null);
        listener.onInterstitialAdLoaded(ad);
    }

    public static class Builder {
        private final String placementId;
        private final List<AdNetworkConfig> configs = new ArrayList<>();
        private final HashMap<String, Long> expireTimes = new HashMap<>();

        public Builder(Context context, String placementId) {
            this.placementId = placementId;
        }

        public Builder forInterstitialAdStrategy(String strategy, long timeoutMillis) {
            NetworkConfigParser.parse(configs, strategy, timeoutMillis);
            return this;
        }

        public Builder setAdSourceExpiredTimeStrategy(String expireStrategy) {
            ExpireTimeParser.parse(expireTimes, expireStrategy, 60);
            return this;
        }

        public Builder setActivityContext(Activity activity) {
            return this;
        }

        public InterstitialAdLoader build() {
            return new InterstitialAdLoader(this);
        }
    }
}
