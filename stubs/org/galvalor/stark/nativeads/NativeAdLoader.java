// Stand-in for the native ad SDK, not the real code; see README.md.
package org.galvalor.stark.nativeads;

import android.content.Context;

import org.galvalor.stark.bodensee.StarkEventsReporter;

/**
 * Stand-in for the native ad SDK's loader: no network is asked; loadAd answers at once with a new
 * NativeAd and tells StarkEventsReporter.
 */
public class NativeAdLoader {
    private final String placementId;
    private Listener.NativeAdListener listener;

    public NativeAdLoader(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setNativeAdListener(Listener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StarkEventsReporter.onNativeLoad(placementId, null);
        listener.onNativeLoad(new NativeAd());
    }
}
