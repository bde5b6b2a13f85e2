package org.galvalor.stark.reward.listener;

import org.galvalor.stark.reward.RewardAd;
import org.galvalor.stark.reward.RewardErrorCode;

/**
 * Told once how a RewardLoader's request ended.
 */
public interface RewardListener {
    void onAdLoaded(RewardAd ad);

    void onAdFailed(RewardErrorCode errorCode);
}
