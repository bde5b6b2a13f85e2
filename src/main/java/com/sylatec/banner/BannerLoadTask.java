package com.sylatec.banner;

import android.app.Activity;

import org.galvalor.stark.nativeads.NativeAdLoader;

/**
 * Loads the bottom banner's native ad; posted to the UI thread by loadBannerAd.
 */
class BannerLoadTask implements Runnable {
    final BannerAdManager manager;
    final Activity activity;

    BannerLoadTask(BannerAdManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        NativeAdLoader loader = new NativeAdLoader(activity, "M-GameV1-GameBottom-Banner-0006");
        loader.setNativeAdListener(new NativeLoadListener(this));
        loader.loadAd();
    }
}
