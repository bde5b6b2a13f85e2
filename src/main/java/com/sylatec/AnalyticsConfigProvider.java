package com.sylatec;

import org.alex.analytics.AlexAnalytics;

/**
 * Created by AlexAnalytics.register; gives analytics the app's version.
 */
public class AnalyticsConfigProvider extends AlexAnalytics.ConfigProvider {
    @Override
    public String getVersionName() {
        return AppApplication.appVersion;
    }

    @Override
    public int getVersionCode() {
        return AppApplication.versionCode;
    }
}
