// Stand-in for a rewarded-video ad network, not the real code; see README.md.
package org.galvalor.stark.reward.adapter;

import org.galvalor.stark.reward.RewardAdapterType;

/**
 * Stand-in for the Unity Ads rewarded-video adapter (see StandInReward); RewardRequest hands it
 * an activity.
 */
public class UnityReward extends StandInReward {
    public UnityReward() {
        super(RewardAdapterType.UNITY_REWARD_VIDEO);
    }
}
