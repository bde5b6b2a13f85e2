/*
 * Application subclass that sets up the SDKs in two phases. attachBaseContext installs MultiDex
 * and ContextHolder, then, unless this is the crash reporter's process, loads the package version
 * into static fields and initialises crash reporting, Neptune and AlexAnalytics. onCreate repeats
 * the crash-process check, then registers listeners, the ad SDKs and the lifecycle tracker. The
 * static fields are shared across the package: LibConfig and OdinConfigProvider read the version,
 * and ActivityLifecycleTracker writes currentActivity. Outside Europe consent is granted at
 * startup; in Europe that waits for LibConfig.onConsentAgree.
 */
package com.sylatec;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;

import java.lang.ref.WeakReference;

import com.game.res.R;

import org.alex.analytics.AlexAnalytics;
import org.hera.crash.CrashReporter;
import org.neptune.Neptune;
import org.galvalor.stark.bodensee.StarkEventsReporter;
import org.galvalor.stark.interstitial.CustomEventType;
import org.galvalor.stark.interstitial.bodensee.InterstitialEventsReporter;
import org.galvalor.stark.interstitial.common.StarkInterstitialOptions;
import org.galvalor.stark.interstitial.common.StarkInterstitialSDK;
import org.galvalor.stark.support.adbase.StarkAdSupport;
import org.uma.ContextHolder;

public class AppApplication extends Application {
    static int versionCode;
    static String appVersion;
    /**
     * Holds the most recently started activity weakly, so the activity can still be garbage
     * collected; it is null until the first activity starts.
     */
    static WeakReference currentActivity;

    /**
     * Reads the version through ContextHolder's context, so ContextHolder.init must run first. The
     * name gets ".1001" appended: versionName "2.3" becomes "2.3.1001". If the lookup throws, both
     * fields keep their earlier values, which are null and 0 at first.
     */
    public static void loadVersionInfo() {
        // Get current version name and code.
        Context context = ContextHolder.getContext();
        PackageManager pm = context.getPackageManager();
        PackageInfo info;
        try {
            info =
                    pm.getPackageInfo(context.getPackageName(), 0);

            appVersion = info.versionName + ".1001";
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Hey, this should never happen.
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed before classes from secondary dex files load. ContextHolder
        // must be initialised before loadVersionInfo, which reads its context.
        MultiDex.install(this);
        ContextHolder.init(this);
        // The crash reporter's own process skips all SDK setup; onCreate makes the same check.
        if (CrashReporter.isCrashProcess()) {
            return;
        }


        // The version must be loaded first, because the crash report config is built from
        // appVersion and versionCode.
        loadVersionInfo();
        initCrashReporting();
        Neptune.init(this);

        AlexAnalytics.init(this);
    }

    /**
     * Initializes crash reporting.
     */
    private void initCrashReporting() {
        CrashReportConfig crashReportConfig = new CrashReportConfig(this,
                this, getString(R.string.app_name), appVersion,
                versionCode);
        CrashReporter.init(this, crashReportConfig);
    }

    private void initEventReporters() {
        //reward event listener
        org.galvalor.stark.reward.events.RewardEventsReporter.init(this, new RewardInitListener(this));

        InterstitialEventsReporter.init(new InterstitialEventsListener(this));

        StarkEventsReporter.init(new StarkEventsListener(this));

    }


    @Override
    public void onCreate() {
        super.onCreate();
        if (CrashReporter.isCrashProcess()) {
            return;
        }

        // Besides the Neptune listeners, this registers the ActivityLifecycleTracker.
        initNeptune();

        initAnalytics();

        /**
         * Initialize ad event reporters.
         */
        initEventReporters();

        // Any exception from the interstitial SDK is swallowed so startup goes on.
        initStarkInterstitial();
        /**
         * Initialize ads.
         */
        org.galvalor.stark.support.adbase.StarkAdSupport.init(this);


        org.odin.Odin.init(this);

        // Outside Europe, consent is recorded, Neptune's privacy flag is set and analytics start
        // at once; in Europe these steps run only from LibConfig.onConsentAgree.
        if (!LibConfig.isEurope()) {
            //不是欧洲
            org.core.sdk.privacy.ConsentManager.setAgreed(this, true);
            org.neptune.Neptune.setPrivacyAgreed(this, true);
            org.alex.analytics.AlexAnalytics.start();
        }

        // The Odin provider is registered only if ConsentManager reports agreement, whether it was
        // set just above or recorded earlier.
        if (org.core.sdk.privacy.ConsentManager.isAgreed(this)) {
            org.odin.Odin.registerProvider(this,OdinConfigProvider.class);
        }

        logFirstInstallTime();
        onStartupDone();
    }

    /**
     * Logs the first-install event once.
     */
    private void logFirstInstallTime() {
        SharedPreferences sp = org.c.a.prefs.MemorySharedPreferences.getSharedPreferences(this, "MainAlex");
        long installTime = sp.getLong("", 0);
        // A zero stored timestamp means the event has not been logged yet; storing the current
        // time afterwards stops it from firing again.
        if (installTime == 0) {
            PackageManager pm = getPackageManager();
            boolean isNewInstall = true;
            try {
                PackageInfo info = pm.getPackageInfo(this.getPackageName(), 0);
                // An app that has been updated has lastUpdateTime after firstInstallTime, so no
                // install event is logged for it. If the lookup throws, isNewInstall stays true.
                isNewInstall = info.firstInstallTime == info.lastUpdateTime;
            } catch (PackageManager.NameNotFoundException e) {
            }
            if (isNewInstall) {
                AnalyticsUtil.logEventBeforeAgree(84041845);
                //首次安装
                sp.edit().putLong("", System.currentTimeMillis()).apply();
            }
        }
    }


    private void initAnalytics() {
        //biz params
        CommonEventParams params = new CommonEventParams(this);
        // The params provider is set before register so that the provider is in place when
        // AlexAnalytics is registered.
        org.alex.analytics.AlexAnalytics.setParamsProvider(params);
        //init
        org.alex.analytics.AlexAnalytics.register(this, AnalyticsConfigProvider.class);
    }

    private void initNeptune() {
        //init
        NeptuneEventsListener listener = new NeptuneEventsListener(this, getPackageName());
        org.neptune.Neptune.setEventsListener(this, listener);
        org.neptune.Neptune.setDefaultListener(new NeptuneDefaultListener());

        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
    }

    private void initStarkInterstitial() {
        try {
            StarkInterstitialSDK.init(getApplicationContext(), new StarkInterstitialOptions.Builder().addInitSource(CustomEventType.INMOBI_INTERSTITIAL).build());
        } catch (Exception ignore) {
        }
    }


    private void onStartupDone() {

    }
}
