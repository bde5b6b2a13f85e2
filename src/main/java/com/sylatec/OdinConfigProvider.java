/*
 * Config provider registered with Odin. It forwards each key lookup to RemoteConfig along with the
 * caller's default. It reports the version fields loaded by AppApplication, the primary and
 * secondary ids from DeviceIds, and fixed service endpoint URLs.
 */
package com.sylatec;

import org.homeplanet.device.DeviceIds;
import org.neptune.RemoteConfig;
import org.odin.BaseConfigProvider;
import org.uma.ContextHolder;

public class OdinConfigProvider extends BaseConfigProvider {
    @Override
    public long getLong(String key, long defaultValue) {
        return RemoteConfig.getLong(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return RemoteConfig.getInt(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return RemoteConfig.getString(key, defaultValue);
    }

    @Override
    public String getVersionName() {
        // This is null if AppApplication.loadVersionInfo has not run or its package lookup failed.
        return AppApplication.appVersion;
    }

    @Override
    public int getVersionCode() {
        return AppApplication.versionCode;
    }

    @Override
    public String getPrimaryId() {
        return DeviceIds.getPrimaryId(ContextHolder.getContext());
    }

    @Override
    public String getSecondaryId() {
        return DeviceIds.getSecondaryId(ContextHolder.getContext());
    }

    @Override
    public String getExtraId() {
        // No extra id is supplied, so callers always get null.
        return null;
    }

    @Override
    public String getUserUrl() {
        return "http://suser.gameapp.example/v4/u/w";
    }

    @Override
    public String getDsUrl() {
        return "http://suser.gameapp.example/v4/ds/w";
    }

    @Override
    public String getDdUrl() {
        return "http://suser.gameapp.example/v4/dd/w";
    }
}
