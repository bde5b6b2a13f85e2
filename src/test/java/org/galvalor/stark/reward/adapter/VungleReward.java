package org.galvalor.stark.reward.adapter;

import android.content.Context;

import java.util.Map;

import org.galvalor.stark.reward.RewardAdapter;

/**
 * Test network that takes a load and never answers, and counts the adapters destroyed.
 */
public class VungleReward extends RewardAdapter {
    public static int destroyed;

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public RewardAdapter load(Context context, Map<String, Object> extras, RewardAdapterListener listener) {
        return this;
    }

    @Override
    public void destroy() {
        destroyed++;
    }
}
