package org.galvalor.stark.reward;

import android.os.SystemClock;

import java.util.Map;

/**
 * A loaded rewarded-video ad. It expires once it is older than the expire time RewardLoader put
 * into its network config's extras.
 */
public class RewardAd {
    private RewardAdapter adapter;
    private RewardAdapterType type;
    private long expireMillis;
    private long loadedAt;

    public RewardAd(RewardAdapter adapter, RewardAdapterType type, Map<String, Object> extras) {
        this.adapter = adapter;
        this.type = type;
        this.expireMillis = (Long) extras.get("key_interstitial_expire_time");
        this.loadedAt = SystemClock.elapsedRealtime();
    }

    public boolean isExpired() {
        return SystemClock.elapsedRealtime() - loadedAt > expireMillis;
    }

    public void destroy() {
        adapter.destroy();
    }

    public RewardAdapterType getCustomEventType() {
        return type;
    }
}
