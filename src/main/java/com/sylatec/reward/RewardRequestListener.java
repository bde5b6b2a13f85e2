/*
 * Load callback for one PreloadTask. Whatever the outcome, it clears the task's loading flag in
 * RewardCache so preLoadAd can try again, and logs the result through XalLoggerUtils. On success
 * it adds the ad to the cache under the task's placement id.
 */
package com.sylatec.reward;

import com.sylatec.XalLoggerUtils;

import org.galvalor.stark.reward.RewardAd;
import org.galvalor.stark.reward.RewardErrorCode;
import org.galvalor.stark.reward.RewardAdapterType;
import org.galvalor.stark.reward.listener.RewardListener;

class RewardRequestListener implements RewardListener {

    /**
     * Supplies placementId, the key for both the loading flag and the cache entry.
     */
    final PreloadTask task;

    RewardRequestListener(PreloadTask task) {
        this.task = task;
    }

    @Override
    public void onAdLoaded(RewardAd rewardAd) {

        // Cleared before the ad is checked, so a null or dropped result still lets the next
        // preLoadAd start a load.
        RewardCache.getInstance().setLoading( task.placementId , false);

        if ( rewardAd != null ) {

            XalLoggerUtils.logXalAdRequestOperation( 1 , 1001 , task.placementId , 2 );

            // skip if an ad from the same network is already cached
            if ( rewardAd.getCustomEventType() == RewardAdapterType.UNITY_REWARD_VIDEO
                    && RewardCache.getInstance().hasCachedAdOfType( RewardAdapterType.UNITY_REWARD_VIDEO ) ) {
                return;
            }

            // The type check spans every placement's entry, so an ad of that network cached for
            // any placement causes this one to be dropped.
            if ( rewardAd.getCustomEventType() == RewardAdapterType.APPLOVIN_REWARD_VIDEO
                    && RewardCache.getInstance().hasCachedAdOfType( RewardAdapterType.APPLOVIN_REWARD_VIDEO ) ) {
                return;
            }

            if ( rewardAd.getCustomEventType() == RewardAdapterType.IRONSOURCE_REWARD_VIDEO
                    && RewardCache.getInstance().hasCachedAdOfType( RewardAdapterType.IRONSOURCE_REWARD_VIDEO ) ) {
                return;
            }

            // cache ad in common
            RewardCache.getInstance().cacheAd(task.placementId,rewardAd);
        }
    }

    @Override
    public void onAdFailed( RewardErrorCode code ) {
        RewardCache.getInstance().setLoading( task.placementId , false);
        XalLoggerUtils.logXalAdRequestOperation( 1 , 1002 , task.placementId , 2 );
    }

}
