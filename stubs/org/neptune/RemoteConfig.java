// Stand-in for the Neptune remote-config SDK, not the real code; see README.md.
package org.neptune;

/**
 * Stand-in for Neptune's remote config: there is no server, so every read answers its default.
 */
public class RemoteConfig {

    public static int getInt(String key, int defaultValue) {
        return defaultValue;
    }

    public static long getLong(String key, long defaultValue) {
        return defaultValue;
    }

    public static String getString(String key, String defaultValue) {
        return defaultValue;
    }
}
