/*
 * Builds a RewardLoader for one placement id. createRewardAd reads the expire time and load
 * timeout from GameAdConfig, which are the same for every placement, and picks a source-strategy
 * string by placement. It hands all three to buildAd along with the Activity held by RewardCache.
 */
package com.sylatec.reward;

import android.content.Context;
import android.text.TextUtils;

import com.sylatec.GameAdConfig;

import org.galvalor.stark.reward.RewardLoader;

public class RewardAdFactory {

    public static RewardLoader createRewardAd(Context ctx, String placement) {
        // Placements that match none of the branches below keep this empty strategy.
        String sourceStrategy = "";
        String expireTime = GameAdConfig.getInstance(ctx).getExpireTime();
        long loadTimeoutMillis = GameAdConfig.getInstance(ctx).getLoadTimeoutMillis();
        // PropCollection reuses DeadResult's strategy, just as RewardCache.resolvePlacement files
        // both under one cache key.
        if (TextUtils.equals(placement, "M-GameV1-DeadResult-Reward-0001") || TextUtils.equals(placement, "M-GameV1-PropCollection-Reward-0003")) {
            sourceStrategy = GameAdConfig.getInstance(ctx).getDeadResultSourceStrategy();
        } else if (TextUtils.equals(placement, "M-GameV1-RevivePage-Reward-0002")) {
            sourceStrategy = GameAdConfig.getInstance(ctx).getReviveSourceStrategy();
        } else if (TextUtils.equals(placement, "M-GameV1-BreakThrFail-Reward-0007")) {
            sourceStrategy = GameAdConfig.getInstance(ctx).getBreakthroughFailSourceStrategy();
        } else if (TextUtils.equals(placement, "M-GameV1-Level-SuccessResult-Reward-0011")) {
            sourceStrategy = GameAdConfig.getInstance(ctx).getBreakthroughSuccessSourceStrategy();
        }
        return buildAd(ctx, placement, sourceStrategy, loadTimeoutMillis, expireTime);
    }

    private static RewardLoader buildAd(Context ctx, String placement, String sourceStrategy, long loadTimeout, String expireTimes) {
        // The loader gets the application context, not ctx, and the Activity is null when
        // RewardCache holds none.
        return new RewardLoader.Builder(ctx.getApplicationContext(), placement).withNetworkConfigs(sourceStrategy, loadTimeout).withExpireTimes(expireTimes).withActivity(RewardCache.getInstance().getActivity()).build();
    }

}
