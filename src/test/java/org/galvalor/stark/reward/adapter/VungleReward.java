package org.galvalor.stark.reward.adapter;

import android.content.Context;

import java.util.Map;

import org.galvalor.stark.reward.RewardAdapter;

/**
 * Test network that takes a load and never answers by itself, and counts the adapters destroyed.
 * The last load's listener is kept so a test can answer late.
 */
public class VungleReward extends RewardAdapter {
    public static int destroyed;
    public static RewardAdapterListener listener;

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public RewardAdapter load(Context context, Map<String, Object> extras, RewardAdapterListener listener) {
        VungleReward.listener = listener;
        return this;
    }

    @Override
    public void destroy() {
        destroyed++;
    }
}
