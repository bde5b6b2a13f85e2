/*
 * Starts one rewarded-video request: run builds a RewardLoader for placementId with
 * RewardAdFactory, hands it a RewardRequestListener wrapping this task, then loads.
 */
package com.sylatec.reward;

import android.content.Context;

import org.galvalor.stark.reward.RewardLoader;

class PreloadTask implements Runnable {
    final RewardManager manager;
    final Context context;
    final String placementId;

    PreloadTask(RewardManager manager, Context context, String placementId) {
        this.manager = manager;
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public void run() {
        // A new loader is made on every run, so each run is a separate request.
        RewardLoader loader = RewardAdFactory.createRewardAd(context, placementId);
        // The listener is set before load so no load callback is missed.
        loader.setListener(new RewardRequestListener(this));
        loader.load();
    }
}
