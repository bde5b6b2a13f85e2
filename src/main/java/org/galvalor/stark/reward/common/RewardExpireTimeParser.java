/*
 * Adds to a caller-owned map and removes nothing, so later entries or calls for the same network
 * overwrite earlier ones.
 */
package org.galvalor.stark.reward.common;

import android.text.TextUtils;

import java.util.HashMap;

import org.galvalor.stark.reward.RewardAdapterType;

/**
 * Parses comma-separated "shortKey:minutes" entries into expireTimes in milliseconds, keyed by
 * the matching RewardAdapterType adapterName. Entries are skipped as ExpireTimeParser skips them.
 */
public class RewardExpireTimeParser {
    public static void parse(HashMap<String, Long> expireTimes,
                             String expireTimeString,
                             long defaultTimeout) {
        if (TextUtils.isEmpty(expireTimeString) || expireTimes == null) return;
        for (String expireTimeConfig : expireTimeString.split(",")) {
            if (TextUtils.isEmpty(expireTimeConfig)) continue;
            String[] kvPairs = expireTimeConfig.split(":");
            // An entry such as "key:" splits into one part and "a:b:c" into three, so both are
            // skipped.
            if (kvPairs.length != 2) continue;
            String key = kvPairs[0];
            String value = kvPairs[1];
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) continue;
            // Keys match shortKey case-insensitively and ignore surrounding spaces.
            RewardAdapterType type = RewardConfigParser.typeOf(key.toLowerCase().trim());
            if (type == null) continue;
            long expireTimeMin;
            try {
                expireTimeMin = Long.valueOf(value.trim());
            } catch (Exception e) {
                // A non-numeric value falls back to defaultTimeout, read as minutes, when
                // positive, otherwise to 60 minutes.
                expireTimeMin = defaultTimeout > 0 ? defaultTimeout : 60;
            }
            // Minutes become milliseconds: "key:30" stores 30 * 60 * 1000 = 1800000.
            expireTimes.put(type.adapterName, expireTimeMin * 60 * 1000L);
        }
    }
}
