/*
 * Fills a caller-supplied map with per-network expiry times read from a comma-separated list of
 * key:value pairs, with each value multiplied by 60,000 before it is stored. parse hands off to
 * parseEntries, which walks the entries left to right. Unknown keys are skipped and a repeated key
 * keeps its last value. The map is only added to and is never cleared.
 */
package org.galvalor.stark.interstitial.common;

import android.text.TextUtils;

import java.util.HashMap;

import org.galvalor.stark.interstitial.CustomEventType;

public class ExpireTimeParser {
    public static void parse(HashMap<String, Long> expireTimes,
                             String expireTimeString,
                             long defaultTimeout) {
        // A null map, or a null or empty string, leaves the map untouched.
        if (!TextUtils.isEmpty(expireTimeString) && expireTimes != null) {
            parseEntries(expireTimes, expireTimeString, defaultTimeout);
        }
    }

    private static void parseEntries(HashMap<String, Long> expireTimes,
                                    String expireTimeString,
                                    long defaultTimeout) {
        if (TextUtils.isEmpty(expireTimeString) || expireTimes == null) return;
        String[] expireTimeEntries = expireTimeString.split(",");
        if (expireTimeEntries == null || expireTimeEntries.length <= 0) return;
        for (String expireTimeConfig : expireTimeEntries) {
            if (TextUtils.isEmpty(expireTimeConfig)) continue;
            // Only entries that split into exactly two parts on ':' are used; split drops trailing
            // empty strings, so "an:" gives one part and is skipped, while "an:5:" gives two and
            // is kept.
            String[] kvPairs = expireTimeConfig.split(":");
            if (kvPairs == null) continue;
            if (kvPairs.length != 2) continue;
            String key = kvPairs[0];
            String value = kvPairs[1];
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) continue;
            // The key is lower-cased and trimmed, so " AN " matches "an"; the value is only
            // trimmed before parsing.
            key = key.toLowerCase().trim();
            value = value.trim();
            long expireTimeMin;
            try {
                expireTimeMin = Long.valueOf(value);
            } catch (Exception e) {
                // A value that does not parse as a long falls back to defaultTimeout, or to 60
                // when that is zero or negative.
                if(defaultTimeout <= 0){
                    defaultTimeout = 60;
                }
                expireTimeMin = defaultTimeout;
            }
            // Example with defaultTimeout 0: "an:30" stores 30 * 60 * 1000 = 1,800,000, and "ab:x"
            // fails to parse, falls back to 60 and stores 3,600,000.
            long expireTime = expireTimeMin * 60 * 1000l;
            // Each recognised key writes under the mKey of its CustomEventType constant, so a
            // later entry for the same key overwrites an earlier one.
            if("an".equals(key)){
                expireTimes.put(CustomEventType.FACEBOOK_INTERSTITIAL.mKey, expireTime);
            }else if("ab".equals(key)){
                expireTimes.put(CustomEventType.ADMOB_INTERSTITIAL.mKey, expireTime);
            }else if("mp".equals(key)){
                expireTimes.put(CustomEventType.MOPUB_INTERSTITIAL.mKey, expireTime);
            }else if("inm".equals(key)){
                expireTimes.put(CustomEventType.INMOBI_INTERSTITIAL.mKey, expireTime);
            }else if("atm".equals(key)){
                expireTimes.put(CustomEventType.ALTAMOB_INTERSTITIAL.mKey, expireTime);
            }else if("dap".equals(key)){
                expireTimes.put(CustomEventType.DAP_INTERSTITIAL.mKey, expireTime);
            }else if("al".equals(key)){
                expireTimes.put(CustomEventType.APPLOVIN_INTERSTITIAL.mKey, expireTime);
            }else if("is".equals(key)){
                expireTimes.put(CustomEventType.IRONSOURCE_INTERSTITIAL.mKey, expireTime);
            }
        }
    }
}
