/*
 * Consent and privacy helpers built on ContextHolder's context. They record the user's agreement
 * and start the SDKs held back until then, store the personalised-ad choice, and check the device
 * region. They also build policy page URLs from the package, country, language and version code.
 */
package com.sylatec;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

import org.core.sdk.privacy.ConsentManager;
import org.core.sdk.privacy.RegionUtils;
import org.neptune.extention.PlanetNeptune;
import org.uma.ContextHolder;

public class LibConfig {
    public static final boolean DEBUG = false;

    /**
     * Sets the consent and privacy flags, activates Neptune, starts analytics and registers the
     * Odin provider. Only after that does it tell ConsentManager, passing whether the app version
     * changed and whether the region is Europe.
     */
    public static void onConsentAgree() {
        Context context = ContextHolder.getContext();
        ConsentManager.setAgreed(context, true);
        org.neptune.Neptune.setPrivacyAgreed(context, true);
        org.neptune.Neptune.activate();

        long lastVersionCode = PlanetNeptune.getLastVersionCode(context);
        // A version change needs a recorded last version: last 0 gives false, last 41 with current
        // 42 gives true, and equal values give false. AppApplication.versionCode must already be
        // loaded.
        boolean isVersionChanged = lastVersionCode > 0 && lastVersionCode != AppApplication.versionCode;

        org.alex.analytics.AlexAnalytics.start();
        org.odin.Odin.registerProvider(ContextHolder.getApplication(),OdinConfigProvider.class);

        ConsentManager.onAgreed(context, isVersionChanged, LibConfig.isEurope());
    }

    public static void setPersonalizedAdAgree(boolean allow) {
        ConsentManager.setPersonalizedAd(ContextHolder.getContext(), allow);
    }

    public static boolean isEurope() {
        // The Europe check uses the region code, while buildPolicyUrl uses
        // RegionUtils.getCountryCode.
        String countryCode = RegionUtils.getRegionCode(ContextHolder.getContext());
        return RegionUtils.isEuropeCountry(countryCode);
    }

    public static String getPrivacyUrl() {
        return buildPolicyUrl(7);
    }

    public static String getUserAgreementUrl() {
        return buildPolicyUrl(9);
    }

    private static String buildPolicyUrl(int type) {
        Context context = ContextHolder.getContext();
        String countryCode = RegionUtils.getCountryCode(context);
        String languageCode = getLanguageCode(context);
        // The version code comes from AppApplication and is 0 if the version was never loaded.
        return "http://privacy-api.gameapp.example/policy/uri?packageName=" + context.getPackageName() + "&countryCode=" + countryCode + "&languageCode=" + languageCode + "&versionCode=" + AppApplication.versionCode + "&type=" + type;
    }


    private static String getLanguageCode(Context context) {
        Locale locale;
        // From API 24 the first entry of the locale list is used; older releases read the single
        // locale field. Either way only the language part is returned, such as "en".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        return locale.getLanguage();
    }
}
