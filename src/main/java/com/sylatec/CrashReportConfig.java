/*
 * Supplies CrashReporter with a fixed app name, version name and version code through its Config
 * interface, all set once when the config is built.
 */
package com.sylatec;

import android.app.Application;
import android.content.Context;

import org.hera.crash.CrashReporter;

/**
 * The app name and version that crash reports carry.
 */
class CrashReportConfig implements CrashReporter.Config {
    /**
     * Final fields, so what a crash report carries cannot change after construction.
     */
    final String appName;
    final String versionName;
    final int versionCode;

    CrashReportConfig(Context context, Application application, String appName, String versionName, int versionCode) {
        this.appName = appName;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public int getVersionCode() {
        return versionCode;
    }
}
