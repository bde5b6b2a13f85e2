// Stand-in for the interstitial ad SDK, not the real code; see README.md.
package org.galvalor.stark.interstitial;

import android.os.SystemClock;

/**
 * Stand-in for the interstitial ad SDK's ad: nothing is shown; it knows its network and expires
 * once older than its expire time.
 */
public class InterstitialAd {
    private final CustomEventType type;
    private final long expireMillis;
    private final long loadedAt = SystemClock.elapsedRealtime();
    private boolean destroyed;

    InterstitialAd(CustomEventType type, long expireMillis) {
        this.type = type;
        this.expireMillis = expireMillis;
    }

    public CustomEventType getCustomEventType() {
        return type;
    }

    public boolean isExpired() {
        return destroyed || SystemClock.elapsedRealtime() - loadedAt > expireMillis;
    }

    public void destroy() {
        destroyed = true;
    }
}
