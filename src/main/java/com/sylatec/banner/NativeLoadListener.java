/*
 * Receives the result of a native banner request started by a BannerLoadTask. On success it binds
 * the ad into a fresh bottom container built by the task's manager, and both outcomes are logged
 * for the bottom banner placement.
 */
package com.sylatec.banner;

import com.game.ad.R;
import com.sylatec.XalLoggerUtils;

import org.galvalor.stark.nativeads.Listener.NativeAdListener;
import org.galvalor.stark.nativeads.NativeAd;
import org.galvalor.stark.nativeads.NativeErrorCode;
import org.galvalor.stark.nativeads.ViewBinder;

class NativeLoadListener implements NativeAdListener {

    final BannerLoadTask task;
    NativeLoadListener(BannerLoadTask task){
        this.task = task;
    }

    @Override
    public void onNativeLoad(NativeAd nativeAd) {
        if(null == nativeAd){
            return;
        }
        // Only an ad with no recorded impression is shown; the container is rebuilt before binding
        // so prepare() targets the view just added to the activity.
        if(!nativeAd.isRecordedImpression()){
            task.manager.addBannerView(task.activity);
            ViewBinder binder = new ViewBinder.Builder(task.manager.frameLayoutBanner)
                    .adChoiceViewGroupId(R.id.game_ad_banner).build();
            nativeAd.prepare(binder);
            // 记录广告成功请求的状态
            XalLoggerUtils.logXalAdRequestOperation(1, 1001, "M-GameV1-GameBottom-Banner-0006", 3);
        }
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        // 记录广告失败请求的状态
        XalLoggerUtils.logXalAdRequestOperation(2, 1002, "M-GameV1-GameBottom-Banner-0006", 3);
    }
}
