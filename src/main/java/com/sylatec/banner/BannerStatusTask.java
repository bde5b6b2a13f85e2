package com.sylatec.banner;

/**
 * Records on the UI thread whether the banner container is shown.
 */
class BannerStatusTask implements Runnable {
    final BannerAdManager manager;

    BannerStatusTask(BannerAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.isShowAd = manager.frameLayoutBanner != null && manager.frameLayoutBanner.isShown();
    }
}
