// Stand-in for the interstitial ad SDK, not the real code; see README.md.
package org.galvalor.stark.interstitial;

/**
 * Stand-in for the interstitial ad SDK's error codes.
 */
public enum InterstitialErrorCode {
    INVALID_PARAMETER
}
