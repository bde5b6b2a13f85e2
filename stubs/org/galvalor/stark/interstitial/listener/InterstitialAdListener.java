// Stand-in for the interstitial ad SDK, not the real code; see README.md.
package org.galvalor.stark.interstitial.listener;

import org.galvalor.stark.interstitial.InterstitialAd;
import org.galvalor.stark.interstitial.InterstitialErrorCode;

/**
 * Stand-in for the interstitial ad SDK's load listener.
 */
public interface InterstitialAdListener {
    void onInterstitialAdError(InterstitialErrorCode errorCode);

    void onInterstitialAdLoaded(InterstitialAd ad);
}
