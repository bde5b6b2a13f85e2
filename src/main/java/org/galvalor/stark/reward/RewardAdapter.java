package org.galvalor.stark.reward;

import android.content.Context;

import java.util.Map;

/**
 * One ad network's rewarded-video loader. AdapterFactory creates it by the class name of its
 * RewardAdapterType.
 */
public abstract class RewardAdapter {

    public interface RewardAdapterListener {
        void onAdFailed(RewardErrorCode errorCode);

        void onAdLoaded(RewardAd ad);
    }

    public abstract boolean isAvailable();

    public abstract RewardAdapter load(Context context, Map<String, Object> extras,
                                       RewardAdapterListener listener);

    public abstract void destroy();
}
