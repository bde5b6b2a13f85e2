// Stand-in for the interstitial ad SDK, not the real code; see README.md.
package org.galvalor.stark.interstitial.bodensee;

import org.galvalor.stark.interstitial.CustomEventType;
import org.galvalor.stark.interstitial.InterstitialErrorCode;

/**
 * Stand-in for the interstitial ad SDK's event reporting: each load result goes to the app's
 * listener instead of a server.
 */
public class InterstitialEventsReporter {

    /**
     * type is null on failure, errorCode null on success.
     */
    public interface Listener {
        void onLoadResult(String placementId, CustomEventType type, InterstitialErrorCode errorCode);
    }

    private static Listener listener;

    public static void init(Listener listener) {
        InterstitialEventsReporter.listener = listener;
    }

    public static void onLoadResult(String placementId, CustomEventType type, InterstitialErrorCode errorCode) {
        if (listener != null) {
            listener.onLoadResult(placementId, type, errorCode);
        }
    }
}
