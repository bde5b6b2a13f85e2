/*
 * Supplies the shared analytics parameters: each fillParams call copies AnalyticsUtil.commonParams
 * into the given bundle and adds one more string entry.
 */
package com.sylatec;

import android.os.Bundle;

import org.alex.analytics.AlexAnalytics;

class CommonEventParams extends AlexAnalytics.ParamsProvider {
    final AppApplication app;

    CommonEventParams(AppApplication application) {
        super();
        this.app = application;
    }

    @Override
    public void fillParams(Bundle bundle) {
        bundle.putAll(AnalyticsUtil.commonParams);
        //biz params common

        String ucc = "";
        bundle.putString("", ucc);
    }
}
