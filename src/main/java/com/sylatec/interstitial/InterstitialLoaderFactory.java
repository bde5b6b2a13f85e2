/*
 * Builds an interstitial ad loader for a placement from InterstitialAdConfig. The expiration
 * strategy and load timeout are shared by all placements, while the source strategy depends on the
 * placement id.
 */
package com.sylatec.interstitial;

import android.content.Context;
import android.text.TextUtils;

import com.sylatec.InterstitialAdConfig;
import com.sylatec.reward.RewardCache;

import org.galvalor.stark.interstitial.InterstitialAdLoader;

/**
 * 生成不同插页加载器的工厂类
 */
public class InterstitialLoaderFactory {

    public static InterstitialAdLoader createLoader(Context context, final String placementId) {
        String strategy = "";
        String expireStrategy = InterstitialAdConfig.getInstance(context).getExpireTime();
        long timeout = InterstitialAdConfig.getInstance(context).getLoadTimeoutMillis();

        // Exact matches on three placement ids pick their own source strategy; any other id keeps
        // the empty strategy.
        if (TextUtils.equals(placementId, "M-GameV1-GameFail-Inter-0004")) {
            // 失败
            strategy = InterstitialAdConfig.getInstance(context).getFailSourceStrategy();
        } else if (TextUtils.equals(placementId, "M-GameV1-BreakThrough-Inter-0005")) {
            // 破一关关闯关
            strategy = InterstitialAdConfig.getInstance(context).getBreakthroughResultSourceStrategy();
        } else if (TextUtils.equals(placementId, "M-GameV1-Level-SuccessResult-Inter-0012")) {
            // 成功
            strategy = InterstitialAdConfig.getInstance(context).getSuccessResultSourceStrategy();
        }
        return buildLoader(context, placementId, strategy,
                timeout, expireStrategy);
    }

    private static InterstitialAdLoader buildLoader(Context context, String placementId,
                                                    String strategy, long timeout, String expireStrategy) {
        // The loader gets the application context, and receives the current activity from
        // RewardCache separately as its activity context.
        return new InterstitialAdLoader.Builder(context.getApplicationContext(), placementId)
                .forInterstitialAdStrategy(strategy, timeout)
                .setAdSourceExpiredTimeStrategy(expireStrategy)
                .setActivityContext(RewardCache.getInstance().getActivity()).build();
    }
}
