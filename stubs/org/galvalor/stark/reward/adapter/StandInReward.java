// Stand-in for a rewarded-video ad network, not the real code; see README.md.
package org.galvalor.stark.reward.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import org.galvalor.stark.reward.RewardAd;
import org.galvalor.stark.reward.RewardAdapter;
import org.galvalor.stark.reward.RewardAdapterType;

/**
 * Stand-in for a rewarded-video ad network's SDK: no network is asked. Each load answers later on
 * the main looper, as a network would, with a RewardAd of the adapter's type.
 */
abstract class StandInReward extends RewardAdapter {
    private final RewardAdapterType type;
    private final Handler handler = new Handler(Looper.getMainLooper());

    StandInReward(RewardAdapterType type) {
        this.type = type;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public RewardAdapter load(Context context, Map<String, Object> extras,
                              final RewardAdapterListener listener) {
        final RewardAd ad = new RewardAd(this, type, extras);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(ad);
            }
        });
        return this;
    }

    @Override
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
