// Stand-in for the native ad SDK, not the real code; see README.md.
package org.galvalor.stark.nativeads;

/**
 * Stand-in for the native ad SDK's error codes.
 */
public enum NativeErrorCode {
    NETWORK_NO_FILL
}
