// Stand-in for the consent and region SDK, not the real code; see README.md.
package org.core.sdk.privacy;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in for the region SDK: the country comes from the SIM, else from the device's locale.
 */
public class RegionUtils {
    /**
     * The EU and EEA countries, the United Kingdom and Switzerland.
     */
    private static final Set<String> EUROPE = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS",
            "LI", "NO", "GB", "CH"));

    /**
     * The network's country, else getCountryCode.
     */
    public static String getRegionCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String network = tm == null ? null : tm.getNetworkCountryIso();
        return TextUtils.isEmpty(network) ? getCountryCode(context) : network.toUpperCase(Locale.US);
    }

    public static String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String sim = tm == null ? null : tm.getSimCountryIso();
        if (!TextUtils.isEmpty(sim)) {
            return sim.toUpperCase(Locale.US);
        }
        return context.getResources().getConfiguration().getLocales().get(0).getCountry().toUpperCase(Locale.US);
    }

    public static boolean isEuropeCountry(String countryCode) {
        return countryCode != null && EUROPE.contains(countryCode.toUpperCase(Locale.US));
    }
}
