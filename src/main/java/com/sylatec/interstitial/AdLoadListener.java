/*
 * Handles the outcome of one interstitial load started by an InterstitialLoadTask. It clears that
 * placement's loading flag and stores a loaded ad in InterstitialAdCache under the task's
 * placement id.
 */
package com.sylatec.interstitial;

import com.sylatec.XalLoggerUtils;

import org.galvalor.stark.interstitial.CustomEventType;
import org.galvalor.stark.interstitial.InterstitialAd;
import org.galvalor.stark.interstitial.InterstitialErrorCode;
import org.galvalor.stark.interstitial.listener.InterstitialAdListener;

/**
 * 广告装载监听
 */
class AdLoadListener implements InterstitialAdListener {

    final InterstitialLoadTask task;
    AdLoadListener(InterstitialLoadTask task){
        this.task = task;
    }

    @Override
    public void onInterstitialAdError(InterstitialErrorCode errorCode) {
        // Clearing the flag in both callbacks is what lets InterstitialManager.preLoadAd request
        // this placement again.
        InterstitialAdCache.getInstance().setLoading(task.placementId, false);
        // 记录装载请求的状态
        XalLoggerUtils.logXalAdRequestOperation(1, 1002, task.placementId, 1
                );
    }

    @Override
    public void onInterstitialAdLoaded(InterstitialAd ad) {
        InterstitialAdCache.getInstance().setLoading(task.placementId, false);
        // A null ad is dropped, but the flag above has already been cleared.
        if (ad != null) {
            // AppLovin and ironSource ads are each limited to one cached copy across all
            // placements. When one is already held, the new ad is dropped with no caching and no
            // success log.
            if (ad.getCustomEventType() == CustomEventType.APPLOVIN_INTERSTITIAL
                    && InterstitialAdCache.getInstance().hasAdOfType(CustomEventType.APPLOVIN_INTERSTITIAL)) {
                //如果是applovin广告则只能有一个缓存
                return;
            }
            if (ad.getCustomEventType() == CustomEventType.IRONSOURCE_INTERSTITIAL
                    && InterstitialAdCache.getInstance().hasAdOfType(CustomEventType.IRONSOURCE_INTERSTITIAL)) {
                //如果是ironsource广告则只能有一个缓存
                return;
            }
            // cacheAd keeps at most one ad per placement, so this ad may still be ignored.
            InterstitialAdCache.getInstance().cacheAd(task.placementId, ad);
            // 记录装载请求的状态
            XalLoggerUtils.logXalAdRequestOperation(1, 1001, task.placementId, 1
            );
        }
    }
}
