// Stand-in for the consent and region SDK, not the real code; see README.md.
package org.core.sdk.privacy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the consent SDK: the user's choices are kept in SharedPreferences ("consent");
 * nothing is sent.
 */
public class ConsentManager {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static boolean isAgreed(Context context) {
        return prefs(context).getBoolean("agreed", false);
    }

    public static void setAgreed(Context context, boolean agreed) {
        prefs(context).edit().putBoolean("agreed", agreed).apply();
    }

    public static void setPersonalizedAd(Context context, boolean allow) {
        prefs(context).edit().putBoolean("personalized_ad", allow).apply();
    }

    /**
     * Records the agreement with whether the app's version changed since the last run and
     * whether the user is in Europe.
     */
    public static void onAgreed(Context context, boolean isVersionChanged, boolean isEurope) {
        prefs(context).edit()
                .putBoolean("agreed", true)
                .putBoolean("version_changed", isVersionChanged)
                .putBoolean("europe", isEurope)
                .apply();
    }
}
