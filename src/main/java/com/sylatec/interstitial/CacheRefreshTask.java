/*
 * Refills the interstitial cache when InterstitialAdCache schedules it, asking InterstitialManager
 * to preload fixed placements; preLoadAd skips any placement already cached or loading.
 */
package com.sylatec.interstitial;

import android.content.Context;

class CacheRefreshTask implements Runnable {

    final InterstitialAdCache cache;
    final Context context;
    CacheRefreshTask(InterstitialAdCache cache,Context context){
        this.cache = cache;
        this.context = context;
    }

    @Override
    public void run() {
        // 对破一关闯关插页进行请求广告
        InterstitialManager.getInstance().preLoadAd(context,"M-GameV1-BreakThrough-Inter-0005");
        // 对插页成功进行请求广告，这里采用交替请求广告
        if(cache.toggleFlag){
            cache.toggleFlag = false;
            InterstitialManager.getInstance().preLoadAd(context,"M-GameV1-Level-SuccessResult-Inter-0012");
        }else{
            cache.toggleFlag = true;
        }
    }
}
