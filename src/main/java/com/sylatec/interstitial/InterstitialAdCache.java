/*
 * Holds loaded interstitial ads keyed by placement id, along with per-placement loading flags set
 * by InterstitialManager and AdLoadListener. cacheAd accepts one ad per placement, and pollAd and
 * pollAnyAd remove the whole placement entry they take from. Expired ads are dropped as the
 * lookups meet them. Taking an ad, or finding none in isAdAvailable, posts a CacheRefreshTask on
 * the main looper one second later, but only when a context was given. Only cacheAd, setLoading
 * and destroyAll are synchronized.
 */
package com.sylatec.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sylatec.XalLoggerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.galvalor.stark.interstitial.CustomEventType;
import org.galvalor.stark.interstitial.InterstitialAd;

/**
 * 缓存广告
 */
public class InterstitialAdCache {
    /**
     * 广告缓存
     */
    private Map<String, ArrayList<InterstitialAd>> adsByPlacement;
    /**
     * Maps a placement id to whether a load is in flight; a missing entry counts as not loading.
     */
    private Map<String, Boolean> loadingFlags;
    private static volatile InterstitialAdCache instance;
    /**
     * Main-looper handler, so scheduled refills run on the UI thread.
     */
    private Handler handler;
    /**
     * Alternation state that CacheRefreshTask reads and flips.
     */
    boolean toggleFlag = true;

    public static InterstitialAdCache getInstance() {
        if (null == instance) {
            synchronized (InterstitialAdCache.class) {
                if (null == instance) {
                    instance = new InterstitialAdCache();
                }
            }
        }
        return instance;
    }

    public InterstitialAdCache() {
        adsByPlacement = new HashMap<>();
        loadingFlags = new HashMap<>();
        handler = new Handler(Looper.getMainLooper());
    }

    public boolean isCacheEmpty() {
        return adsByPlacement.isEmpty();
    }

    /**
     * The placement's last ad is taken and the placement entry removed, even when that ad turns
     * out to be expired. If nothing unexpired is found there, another placement's ad is returned
     * instead: asking for the fail placement while only a breakthrough ad is cached returns the
     * breakthrough ad.
     */
    public InterstitialAd pollAd(Context context, String placementId) {
        ArrayList<InterstitialAd> adsForPlacements = this.adsByPlacement.get(placementId);
        if (adsForPlacements != null && !adsForPlacements.isEmpty()) {
            InterstitialAd ad = adsForPlacements.remove(adsForPlacements.size() - 1);
            adsByPlacement.remove(placementId);
            if (!ad.isExpired()) {
                // 进行再次装载插页广告
                schedulePreload(context);
                return ad;
            } else {
                return pollAnyAd(context);
            }
        } else {
            return pollAnyAd(context);
        }
    }


    /**
     * Ignores a null ad or an empty id. If the placement already holds an ad, the new one is
     * dropped and the cached one kept, so each list holds at most one ad.
     */
    public synchronized void cacheAd(String placementId, InterstitialAd ad) {
        if (ad == null || TextUtils.isEmpty(placementId)) {
            return;
        }
        ArrayList<InterstitialAd> placementAds = this.adsByPlacement.get(placementId);
        if (placementAds != null && !placementAds.isEmpty()) {
            if (placementAds.size() > 0) {
                return;
            }
        } else {
            placementAds = new ArrayList<>();
        }
        placementAds.add(ad);
        this.adsByPlacement.put(placementId, placementAds);

    }

    /**
     * 是否有广告
     */
    public boolean isAdCached(String placement) {
        // Checks only this placement; an expired ad found there is removed from the cache as a
        // side effect.
        if (isCacheEmpty()) return false;
        return hasUnexpiredAd(placement);
    }


    /**
     * 释放广告
     */
    public synchronized void destroyAll() {
        // Every cached ad is destroyed before the map is cleared; loading flags are left as they
        // are.
        if(isCacheEmpty()){
            return;
        }
        for (Map.Entry<String, ArrayList<InterstitialAd>> entry : this.adsByPlacement.entrySet()) {
            ArrayList<InterstitialAd> adsForPlacements = entry.getValue();
            if (adsForPlacements != null && !adsForPlacements.isEmpty()) {
                int size = adsForPlacements.size();
                for (int i = size - 1; i >= 0; i--) {
                    InterstitialAd ad = adsForPlacements.get(i);
                    ad.destroy();
                }
            }
        }
        adsByPlacement.clear();
    }

    public boolean isLoading(String placementId) {
        boolean isLoading = false;
        if (!TextUtils.isEmpty(placementId)) {
            if(loadingFlags.isEmpty()){
                return false;
            }
            // get() returns null for an unknown placement, and unboxing that null into the boolean
            // would throw, hence the check.
            if (loadingFlags.get(placementId) != null) {
                isLoading = loadingFlags.get(placementId);
            }
        }
        return isLoading;
    }

    public synchronized void setLoading(String placementId, boolean isLoading) {
        loadingFlags.put(placementId, isLoading);
    }

    /**
     * 是否有未到期的广告
     */
    public boolean hasUnexpiredAd(String placementId) {
        if (!TextUtils.isEmpty(placementId)) {
            ArrayList<InterstitialAd> adByPlacements = adsByPlacement.get(placementId);
            if (adByPlacements != null && !adByPlacements.isEmpty()) {
                int size = adByPlacements.size();
                for (int i = size - 1; i >= 0; i--) {
                    InterstitialAd ad = adByPlacements.get(i);
                    if (!ad.isExpired()) {
                        return true;
                    } else {
                        // An expired ad removes the whole placement entry, so the next lookup for
                        // this placement misses.
                        adsByPlacement.remove(placementId);
                    }
                }
            }
        }
        return false;
    }

    /**
     * 取出任意一个广告
     */
    private InterstitialAd pollAnyAd(Context context) {
        // 遍历副本，以便在循环中从缓存移除条目
        for (Map.Entry<String, ArrayList<InterstitialAd>> entry : new ArrayList<>(adsByPlacement.entrySet())) {
            ArrayList<InterstitialAd> adsForPlacements = entry.getValue();
            if (adsForPlacements != null && !adsForPlacements.isEmpty()) {
                int size = adsForPlacements.size();
                for (int i = size - 1; i >= 0; i--) {
                    // Each ad inspected is removed along with its entry, expired or not, so
                    // expired ads are discarded during the search and the first unexpired one is
                    // returned.
                    InterstitialAd ad = adsForPlacements.remove(i);
                    adsByPlacement.remove(entry.getKey());
                    if (!ad.isExpired()) {
                        // 进行再次填充
                        schedulePreload(context);
                        return ad;
                    }

                }
            }
        }
        // Reached when the cache is empty or every ad was expired; no refill is scheduled on this
        // path.
        return null;
    }

    /**
     * placementId is used only in the log calls; the search covers every placement, matching
     * pollAd's fallback.
     */
    public boolean isAdAvailable(Context context, String placementId) {
        if (isCacheEmpty()) return false;
        // 遍历副本，以便在循环中从缓存移除条目
        for (Map.Entry<String, ArrayList<InterstitialAd>> entry : new ArrayList<>(adsByPlacement.entrySet())) {
            ArrayList<InterstitialAd> adsForPlacements = entry.getValue();
            if (adsForPlacements != null && !adsForPlacements.isEmpty()) {
                int size = adsForPlacements.size();
                for (int i = size - 1; i >= 0; i--) {
                    InterstitialAd ad = adsForPlacements.get(i);
                    if (!ad.isExpired()) {
                        // 记录填充的状态
                        XalLoggerUtils.logXalAdCacheOperation(1, "1", placementId, adsByPlacement.size()
                               );
                        return true;
                    } else {
                        // Expired ads are removed as they are met, so a later check skips them.
                        adsByPlacement.remove(entry.getKey());
                    }
                }
            }
        }
        // 记录填充的状态
        XalLoggerUtils.logXalAdCacheOperation(2, "1", placementId, 0);
        // 对广告进行主动预加载
        schedulePreload(context);
        return false;
    }

    /**
     * 判断缓存中是否有broadType的广告
     */
    public boolean hasAdOfType(CustomEventType broadType) {

        // Scans every placement rather than a single one, so AdLoadListener can cap an ad source
        // across the whole cache.
        if (adsByPlacement == null || adsByPlacement.size() <= 0) {
            return false;
        }

        for (Map.Entry<String, ArrayList<InterstitialAd>> entry : adsByPlacement.entrySet()) {

            ArrayList<InterstitialAd> adsForPlacements = entry.getValue();
            if (adsForPlacements != null && !adsForPlacements.isEmpty()) {
                int size = adsForPlacements.size();
                for (int i = size - 1; i >= 0; i--) {
                    InterstitialAd ad = adsForPlacements.get(i);
                    if (ad.getCustomEventType() == broadType) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**
     * 进行一次插页广告预览加载
     */
    private void schedulePreload(Context context) {
        if(context != null) {
            // Delay is 1000 ms. Without a context no refill is scheduled, which is the case for
            // the InterstitialManager overloads that take no context.
            handler.postDelayed(new CacheRefreshTask(this, context), 1000);
        }
    }


}
