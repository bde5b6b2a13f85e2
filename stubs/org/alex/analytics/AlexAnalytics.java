// Stand-in for the analytics SDK, not the real code; see README.md.
package org.alex.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

/**
 * Stand-in for the analytics SDK: nothing is sent. Each event is written to android.util.Log (tag
 * AlexAnalytics) with its parameters, the params provider's and the app's version added.
 */
public class AlexAnalytics {
    private static final String TAG = "AlexAnalytics";

    public static abstract class ParamsProvider {
        public abstract void fillParams(Bundle bundle);
    }

    /**
     * The app's class registered through register; created here.
     */
    public static abstract class ConfigProvider {
        public abstract String getVersionName();

        public abstract int getVersionCode();
    }

    private static ParamsProvider paramsProvider;
    private static ConfigProvider configProvider;
    private static boolean started;

    public static void init(Context context) {
        paramsProvider = null;
        configProvider = null;
        started = false;
    }

    /**
     * Called once consent allows analytics to run.
     */
    public static void start() {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }

    public static void setParamsProvider(ParamsProvider provider) {
        paramsProvider = provider;
    }

    public static void register(Context context, Class<? extends ConfigProvider> providerClass) {
        try {
            configProvider = providerClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Log.e(TAG, "cannot create " + providerClass.getName(), e);
        }
    }

    public static void logEvent(String name, Bundle params) {
        Bundle all = new Bundle();
        if (paramsProvider != null) {
            paramsProvider.fillParams(all);
        }
        if (configProvider != null) {
            all.putString("version_s", configProvider.getVersionName());
            all.putInt("version_code_l", configProvider.getVersionCode());
        }
        if (params != null) {
            all.putAll(params);
        }
        StringBuilder line = new StringBuilder(name);
        for (String key : new TreeSet<>(all.keySet())) {
            line.append(' ').append(key).append('=').append(all.get(key));
        }
        Log.i(TAG, line.toString());
    }
}
