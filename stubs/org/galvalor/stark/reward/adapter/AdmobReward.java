// Stand-in for a rewarded-video ad network, not the real code; see README.md.
package org.galvalor.stark.reward.adapter;

import org.galvalor.stark.reward.RewardAdapterType;

/**
 * Stand-in for the AdMob rewarded-video adapter (see StandInReward).
 */
public class AdmobReward extends StandInReward {
    public AdmobReward() {
        super(RewardAdapterType.ADMOB_REWARD_VIDEO);
    }
}
