// Stand-in for the interstitial ad SDK, not the real code; see README.md.
package org.galvalor.stark.interstitial.common;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the interstitial ad SDK's set-up: no network SDK is started; the sources to start
 * are written to android.util.Log.
 */
public class StarkInterstitialSDK {

    public static void init(Context context, StarkInterstitialOptions options) {
        Log.i("StarkInterstitialSDK", "init sources " + options.initSources);
    }
}
