// Stand-in for the native ad SDK, not the real code; see README.md.
package org.galvalor.stark.bodensee;

import org.galvalor.stark.nativeads.NativeErrorCode;

/**
 * Stand-in for the native ad SDK's event reporting: each native load goes to the app's listener
 * instead of a server.
 */
public class StarkEventsReporter {

    /**
     * errorCode is null on success.
     */
    public interface Listener {
        void onNativeLoad(String placementId, NativeErrorCode errorCode);
    }

    private static Listener listener;

    public static void init(Listener listener) {
        StarkEventsReporter.listener = listener;
    }

    public static void onNativeLoad(String placementId, NativeErrorCode errorCode) {
        if (listener != null) {
            listener.onNativeLoad(placementId, errorCode);
        }
    }
}
