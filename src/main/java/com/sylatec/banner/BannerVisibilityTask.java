package com.sylatec.banner;

import android.view.View;

/**
 * Shows or hides the banner container on the UI thread and records the state.
 */
class BannerVisibilityTask implements Runnable {
    final BannerAdManager manager;
    final boolean isShow;

    BannerVisibilityTask(BannerAdManager manager, boolean isShow) {
        this.manager = manager;
        this.isShow = isShow;
    }

    @Override
    public void run() {
        if (manager.frameLayoutBanner != null) {
            manager.frameLayoutBanner.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        manager.isShowAd = isShow;
    }
}
