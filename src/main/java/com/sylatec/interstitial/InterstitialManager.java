/*
 * Entry point for interstitial ads. preLoadAd starts at most one load per placement by posting an
 * InterstitialLoadTask to the main looper, and the getters read from InterstitialAdCache, which
 * AdLoadListener fills. The remaining methods read counts and switches from InterstitialAdConfig.
 * Overloads without a Context pass null to the cache, so lookups through them never schedule a
 * refill.
 */
package com.sylatec.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sylatec.InterstitialAdConfig;

import org.galvalor.stark.interstitial.InterstitialAd;

/**
 * 插页广告管理器
 */
public class InterstitialManager {
    private static final String TAG = "InterstitialManager";
    private static final boolean DEBUG = false;

    public static volatile InterstitialManager instance;
    private Handler handler;

    public static InterstitialManager getInstance(){
        if(null == instance){
            synchronized (InterstitialManager.class){
                if(null == instance){
                    instance = new InterstitialManager();
                }
            }
        }
        return instance;
    }

    public InterstitialManager() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 预加载插页广告
     */
    public void preLoadAd(final Context context,final String placementId){
        // Loads are skipped when interstitials are disabled, when the placement already holds an
        // unexpired ad, or when a load is already in flight.
        if(context == null || TextUtils.isEmpty(placementId)){
            return;
        }
        if(!isInterstitialAdEnable(context)){
            return;
        }
        if(InterstitialAdCache.getInstance().isAdCached(placementId)){
            return;
        }
        if(InterstitialAdCache.getInstance().isLoading(placementId)){
            return;
        }
        // 标记为开始状态
        InterstitialAdCache.getInstance().setLoading(placementId,true);
        // The flag is set before posting, so a second call made before the task runs returns at
        // the isLoading check; two calls in a row start one load.
        handler.post(new InterstitialLoadTask(this,context,placementId));

    }

    /**
     * 查看缓存的广告状态
     */
    public boolean isCachedInterstitialAd(Context context,final String placementId){
        if(TextUtils.isEmpty(placementId)){
            return false;
        }
        if (context == null) {
            return false;
        }
        // Checks every placement, not just this one; a miss is logged and schedules a preload one
        // second later.
        return InterstitialAdCache.getInstance().isAdAvailable(context,placementId);
    }

    public boolean isCachedInterstitialAd(final String placementId){
        if(TextUtils.isEmpty(placementId)){
            return false;
        }
        // With no context, a miss is only logged.
        return InterstitialAdCache.getInstance().isAdAvailable(null,placementId);
    }

    public InterstitialAd getInterstitialAd(Context context, final String placementId){
        if(TextUtils.isEmpty(placementId)){
            return null;
        }
        if(context == null){
            return null;
        }
        // May return an ad cached for another placement, or null when nothing unexpired remains;
        // taking an ad triggers a refill.
        return InterstitialAdCache.getInstance().pollAd(context,placementId);
    }

    public InterstitialAd getInterstitialAd(final String placementId){
        if(TextUtils.isEmpty(placementId)){
            return null;
        }
        // Takes an ad the same way, but never schedules a refill.
        return InterstitialAdCache.getInstance().pollAd(null,placementId);
    }

    public void destory(){
        // Destroys all cached ads; loading flags are kept.
        InterstitialAdCache.getInstance().destroyAll();
    }

    /**
     * 返回开始游戏多少次加载插页广告
     */
    public int getStartGameCount(Context context){
        return InterstitialAdConfig.getInstance(context).getStartCount();
    }

    /**
     * 返回间隔多少分钟加载插页广告
     */
    public int getPlayGameTime(Context context){
        return InterstitialAdConfig.getInstance(context).getPlayTimeMin();
    }

    /**
     * 返回失败多少次加载插页广告
     */
    public int getFailGameCount(Context context){
        return InterstitialAdConfig.getInstance(context).getFailCount();
    }

    /**
     * 插页广告是否启用
     */
    public boolean isInterstitialAdEnable(Context context){
        return InterstitialAdConfig.getInstance(context).isInterEnabled();
    }

    /**
     * 返回闯关成功多少次显示插屏广告
     */
    public int getBreakThroughSuccessCount(Context context){
        return InterstitialAdConfig.getInstance(context).getBreakthroughSuccessCount();
    }

    /**
     *  返回闯关失败多少次显示插屏广告
     */
    public int getBreakThroughFailCount(Context context){
        return InterstitialAdConfig.getInstance(context).getBreakthroughFailCount();
    }

    /**
     * 开首通视频之后多少关显示广告
     */
    public int getLevelVideoInterAdCount(Context context){
        // Returns 0 when the level-video interstitial is disabled, whatever its configured count.
        if(InterstitialAdConfig.getInstance(context).isLevelVideoInterEnabled()){
            return InterstitialAdConfig.getInstance(context).getLevelVideoInterShowNum();
        }
        return 0;
    }

    /**
     * 开礼包多少后显示广告
     */
    public int getGifeBoxInterAdCount(Context context){
        // Likewise returns 0 when the gift-box interstitial is disabled.
        if(InterstitialAdConfig.getInstance(context).isGiftboxInterEnabled()){
            return InterstitialAdConfig.getInstance(context).getGiftboxInterShowNum();
        }
        return 0;
    }
}
