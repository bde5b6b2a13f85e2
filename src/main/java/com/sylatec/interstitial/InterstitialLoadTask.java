/*
 * Runs one interstitial load for a placement on the main looper. It builds a loader through
 * InterstitialLoaderFactory and attaches an AdLoadListener that reads this task's placementId when
 * the result arrives, and that listener clears the loading flag preLoadAd set.
 */
package com.sylatec.interstitial;

import android.content.Context;

import org.galvalor.stark.interstitial.InterstitialAdLoader;

class InterstitialLoadTask implements Runnable {
    final InterstitialManager manager;
    final Context context;
    final String placementId;

    InterstitialLoadTask(InterstitialManager manager, Context context, String placementId) {
        this.manager = manager;
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        InterstitialAdLoader adLoader = InterstitialLoaderFactory.createLoader(context, placementId);
        adLoader.setInterstitialAdListener(new AdLoadListener(this));
        adLoader.loadAd();
    }
}
