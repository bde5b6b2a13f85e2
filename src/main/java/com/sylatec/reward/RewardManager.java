/*
 * Front for reward ads. preLoadAd posts a PreloadTask to the main-thread Handler when a placement
 * needs an ad, while the lookup, fetch and destroy methods delegate to the RewardCache singleton.
 * Enablement and the count and seconds settings are read from GameAdConfig.
 */
package com.sylatec.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sylatec.GameAdConfig;

import org.galvalor.stark.reward.RewardAd;

public class RewardManager {

    private static final boolean DEBUG = false;
    private static final String TAG = "RewardManager";

    public static volatile RewardManager instance;

    /**
     * Bound to the main Looper, so each PreloadTask runs on the UI thread whatever thread called
     * preLoadAd.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public static RewardManager getInstance() {
        if (instance == null) {
            synchronized (RewardManager.class) {
                if (instance == null) {
                    instance = new RewardManager();
                }
            }
        }
        return instance;
    }

    public void preLoadAd(Context ctx, String placement) {
        // 处理特殊预加载的id
        if (ctx == null) {
            return;
        }

        if (TextUtils.isEmpty(placement)) {
            return;
        }

        // Resolving first makes PropCollection share DeadResult's cache entry and loading flag.
        placement = RewardCache.getInstance().resolvePlacement(placement);

        if (isRewardAdEnable(ctx)) {
            // 如果缓存中没有或者过期，则新加载一个
            if (!RewardCache.getInstance().hasValidAd(placement)
                    && !RewardCache.getInstance().isLoading(placement)) {
                // The flag is set before posting so that repeated calls made before the task runs
                // do not post a second load; RewardRequestListener clears it.
                RewardCache.getInstance().setLoading(placement, true);
                handler.post(new PreloadTask(this, ctx, placement));
            }

        }
    }

    /**
     * The result comes from hasCachedAd, which reports an unexpired ad for any placement.
     */
    public boolean isCachedRewardAd(String placement) {
        if (TextUtils.isEmpty(placement)) {
        }
        return RewardCache.getInstance().hasCachedAd(placement);
    }

    public RewardAd getRewardAd(Context ctx, String placement) {
        if (ctx == null || TextUtils.isEmpty(placement)) {
        }
        return RewardCache.getInstance().getCachedAd(ctx, placement);
    }

    public void destory() {
        RewardCache.getInstance().destroyAll();
    }

    public boolean isRewardAdEnable(Context ctx) {
        return GameAdConfig.getInstance(ctx).isAdEnabled();
    }

    // 获取激励视频的次数
    public int getBreakThroughFailCount(Context context) {
        return GameAdConfig.getInstance(context).getBreakthroughFailShowCount();
    }

    public int getRespageNoThanksShowTime(Context context) {
        return GameAdConfig.getInstance(context).getRespageNoThanksSeconds();
    }

}
