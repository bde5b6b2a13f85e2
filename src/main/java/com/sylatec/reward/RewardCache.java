/*
 * Process-wide store of loaded reward ads keyed by placement id, with per-placement loading flags
 * and a weak reference to the current Activity. RewardRequestListener files finished loads through
 * cacheAd and clears the flags that RewardManager.preLoadAd sets. Callers check with hasCachedAd
 * or hasValidAd and take ads with getCachedAd, which removes what it serves. Serving an ad calls
 * preloadDefaults to request replacements, and the scans behind hasValidAd, hasCachedAd and the
 * take paths drop the expired entries they meet.
 */
package com.sylatec.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sylatec.XalLoggerUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.galvalor.stark.reward.RewardAd;
import org.galvalor.stark.reward.RewardAdapterType;

public class RewardCache {

    private static volatile RewardCache instance;

    /**
     * Only cacheAd adds entries, and it puts a fresh one-element list, so each list holds one ad.
     */
    private Map<String, ArrayList<RewardAd>> adCache = new HashMap<>();
    /**
     * Set true by RewardManager before a load is posted and false by RewardRequestListener when
     * that load ends.
     */
    private Map<String, Boolean> loadingFlags = new HashMap<>();

    /**
     * Weak, so holding the Activity here does not keep it from being garbage collected.
     */
    private WeakReference<Activity> activityRef;

    public static RewardCache getInstance() {
        if (instance == null) {
            synchronized (RewardCache.class) {
                if (instance == null) {
                    instance = new RewardCache();
                }
            }
        }
        return instance;
    }

    public boolean isCacheEmpty() {
        return adCache.isEmpty();
    }

    /**
     * Takes the newest ad of the resolved entry and removes the entry even if that ad has expired.
     * An expired or missing ad falls back to takeAnyCachedAd, so the caller may get an ad loaded
     * for another placement, or null.
     */
    public RewardAd getCachedAd(Context ctx, String placementId) {
        String resolved = resolvePlacement(placementId);

        ArrayList<RewardAd> rewardAds = adCache.get(resolved);

        if (rewardAds != null && !rewardAds.isEmpty()) {
            RewardAd rewardAd = rewardAds.get(rewardAds.size() - 1);

            // 讲当前广告移除
            adCache.remove(resolved);

            if (!rewardAd.isExpired()) {
                preloadDefaults(ctx);
                return rewardAd;
            } else {
                return takeAnyCachedAd(ctx);
            }
        } else {

            return takeAnyCachedAd(ctx);

        }
    }

    /**
     * Ignores a null ad or an empty id. The ad is stored only when the key has no ads, so a second
     * ad for a key that already holds one is not kept.
     */
    public synchronized void cacheAd(String placementId, RewardAd rewardAd) {

        if (rewardAd == null || TextUtils.isEmpty(placementId)) {
            return;
        }

        ArrayList<RewardAd> rewardAds = adCache.get(placementId);

        if (rewardAds != null && !rewardAds.isEmpty()) {
            if (rewardAds.size() <= 0) {
                rewardAds.add(rewardAd);
            }

        } else {
            rewardAds = new ArrayList<>();
            rewardAds.add(rewardAd);
            adCache.put(placementId, rewardAds);
        }

    }

    /**
     * Answers whether any placement holds an unexpired ad; the id is used only for logging.
     */
    public boolean hasCachedAd(String placementId) {
        if (isCacheEmpty()) {
            return false;
        }

        return hasAnyValidAd(placementId);
    }

    public boolean hasValidAd(String placementId) {
        if (isCacheEmpty()) {
            return false;
        }

        return hasUnexpiredAd(placementId);
    }

    /**
     * Scans the resolved entry from its newest ad. An expired ad removes the entry from the map,
     * while the scan goes on over the local list. With one expired DeadResult ad, asking for
     * PropCollection removes the DeadResult entry and returns false.
     */
    public boolean hasUnexpiredAd(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }

        String resolved = resolvePlacement(placementId);

        ArrayList<RewardAd> rewardAds = adCache.get(resolved);

        if (rewardAds != null && !rewardAds.isEmpty()) {
            for (int i = rewardAds.size() - 1; i >= 0; i--) {
                RewardAd rewardAd = rewardAds.get(i);
                if (!rewardAd.isExpired()) {
                    return true;
                } else {
                    adCache.remove(resolved);
                }
            }
        }
        return false;
    }

    /**
     * Calls destroy on each cached ad, then empties the map; the loading flags and the Activity
     * reference stay as they are.
     */
    public synchronized void destroyAll() {
        if (isCacheEmpty()) {
            return;
        }
        Iterator<Map.Entry<String, ArrayList<RewardAd>>> i = adCache.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry<String, ArrayList<RewardAd>> e = i.next();

            ArrayList<RewardAd> rewardAds = e.getValue();

            if (rewardAds != null && !rewardAds.isEmpty()) {

                for (int j = rewardAds.size() - 1; j >= 0; j--) {
                    RewardAd rewardAd = rewardAds.get(j);
                    rewardAd.destroy();
                }
            }

        }

        adCache.clear();
    }

    /**
     * False for an empty id or for an id that was never flagged; otherwise the last value given to
     * setLoading.
     */
    public boolean isLoading(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }
        if (loadingFlags.isEmpty() || loadingFlags.get(placementId) == null) {
            return false;
        }
        return loadingFlags.get(placementId);
    }

    public synchronized void setLoading(String placementId, boolean isLoading) {
        loadingFlags.put(placementId, isLoading);
    }

    /**
     * Only this exact id is redirected, so both ids share DeadResult's cache entry and loading
     * flag; any other id is returned unchanged. A null argument throws NullPointerException.
     */
    public String resolvePlacement(String p) {
        switch (p) {
            case "M-GameV1-PropCollection-Reward-0003":
                return "M-GameV1-DeadResult-Reward-0001";
        }
        return p;
    }

    /**
     * Returns true at the first unexpired ad in any entry and logs the hit with the cache size;
     * expired ads met on the way remove their entries. On a miss it logs with size 0 and, while an
     * Activity is held, preloads the defaults with its application context.
     */
    public boolean hasAnyValidAd(String newPlacementId){

        // iterate over a copy so expired entries can be removed from the cache
        Iterator<Map.Entry<String, ArrayList<RewardAd>>> i = new ArrayList<>(adCache.entrySet()).iterator();
        while (i.hasNext()) {
            Map.Entry<String, ArrayList<RewardAd>> e = i.next();

            ArrayList<RewardAd> rewardAds = e.getValue();

            if (rewardAds != null && !rewardAds.isEmpty()) {

                for (int j = rewardAds.size() - 1; j >= 0; j--) {
                    RewardAd rewardAd = rewardAds.get(j);
                    if (!rewardAd.isExpired()) {
                        XalLoggerUtils.logXalAdCacheOperation(1, "2", newPlacementId, adCache.size());
                        return true;
                    } else {
                        adCache.remove( e.getKey() );
                    }
                }
            }

        }

        XalLoggerUtils.logXalAdCacheOperation(2, "2", newPlacementId, 0);

        if (getActivity() != null) {
            preloadDefaults(getActivity().getApplicationContext());
        }

        return  false;

    }

    /**
     * Visits entries in map order and removes each one before checking expiry, so any expired
     * entries it meets are discarded. It returns the first unexpired ad after calling
     * preloadDefaults, or null when none remains.
     */
    public RewardAd takeAnyCachedAd(Context context) {

        if (adCache == null || adCache.size() <= 0) {
            return null;
        }

        // iterate over a copy so taken entries can be removed from the cache
        Iterator<Map.Entry<String, ArrayList<RewardAd>>> i = new ArrayList<>(adCache.entrySet()).iterator();
        while (i.hasNext()) {
            Map.Entry<String, ArrayList<RewardAd>> e = i.next();

            ArrayList<RewardAd> rewardAds = e.getValue();

            if (rewardAds != null && !rewardAds.isEmpty()) {

                for (int j = rewardAds.size() - 1; j >= 0; j--) {
                    RewardAd rewardAd = rewardAds.get(j);
                    // 找到一个就移除


                    adCache.remove( e.getKey() );

                    if ( !rewardAd.isExpired()) {
                        preloadDefaults(context);
                        return rewardAd;
                    }

                }
            }

        }

        return null;
    }

    public void setActivity(Activity activity) {
        if (activityRef != null) {
            activityRef.clear();
        }
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Stores the Activity when none is held or the held one was collected. Otherwise it replaces
     * the held one only when the hash codes differ; that comparison calls hashCode on activity, so
     * activity must then be non-null.
     */
    public void updateActivity(Activity activity) {
        if (activityRef == null || activityRef.get() == null) {
            activityRef = new WeakReference<>(activity);
            return;
        }
        Activity current = activityRef.get();
        if (activity.hashCode() != current.hashCode()) {
            activityRef.clear();
            activityRef = new WeakReference<>(activity);
        }
    }

    /**
     * Clears only when the given Activity matches the held one by hash code, so tearing down an
     * older Activity leaves a newer one in place.
     */
    public void clearActivity(Activity activity) {
        if (activityRef != null && activityRef.get() != null && activity != null) {
            Activity current = activityRef.get();
            if (activity.hashCode() == current.hashCode()) {
                activityRef.clear();
            }
        }
    }

    public Activity getActivity() {
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        }
        return null;
    }

    /**
     * True if any ad in any entry came from the given adapter type; this scan leaves expired ads
     * in place.
     */
    public boolean hasCachedAdOfType(RewardAdapterType adapterType) {

        if (adCache == null || adCache.size() <= 0) {
            return false;
        }

        Iterator<Map.Entry<String, ArrayList<RewardAd>>> i = adCache.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry<String, ArrayList<RewardAd>> e = i.next();

            ArrayList<RewardAd> rewardAds = e.getValue();

            if (rewardAds != null && !rewardAds.isEmpty()) {

                for (int j = rewardAds.size() - 1; j >= 0; j--) {
                    RewardAd rewardAd = rewardAds.get(j);

                    if (rewardAd.getCustomEventType() == adapterType) {
                        return true;
                    }
                }
            }

        }

        return false;
    }

    /**
     * Requests loads for three placements. RevivePage is not among them, and PropCollection is
     * covered because it resolves to DeadResult. preLoadAd skips any placement that already has a
     * valid ad or a load in flight.
     */
    private void preloadDefaults(Context context) {
        RewardManager.getInstance().preLoadAd(context,
                "M-GameV1-DeadResult-Reward-0001");


        RewardManager.getInstance().preLoadAd(context,
                "M-GameV1-BreakThrFail-Reward-0007");



        RewardManager.getInstance().preLoadAd(context,
                "M-GameV1-Level-SuccessResult-Reward-0011");

    }

}
