// Stand-in for the Odin device-registration SDK, not the real code; see README.md.
package org.odin;

/**
 * Stand-in for Odin's provider base: what the app tells Odin.
 */
public abstract class BaseConfigProvider {
    public abstract long getLong(String key, long defaultValue);

    public abstract int getInt(String key, int defaultValue);

    public abstract String getString(String key, String defaultValue);

    public abstract String getVersionName();

    public abstract int getVersionCode();

    public abstract String getPrimaryId();

    public abstract String getSecondaryId();

    public abstract String getExtraId();

    public abstract String getUserUrl();

    public abstract String getDsUrl();

    public abstract String getDdUrl();
}
