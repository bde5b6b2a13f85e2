// Stand-in for the native ad SDK, not the real code; see README.md.
package org.galvalor.stark.nativeads;

/**
 * Stand-in for the native ad SDK's listeners.
 */
public class Listener {

    public interface NativeAdListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
