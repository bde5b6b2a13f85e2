/*
 * Turns a comma-separated list of key:placement pairs into AdNetworkConfig entries that are
 * appended to a caller-supplied list. parse hands off to parseEntries, which works left to right,
 * so the list keeps the string's order and a repeated key is appended again rather than replaced.
 * Each recognised key picks one CustomEventType, every entry gets the same extras layout and a
 * weight of -1.0F, and unknown keys add nothing. Existing list contents are kept.
 */
package org.galvalor.stark.interstitial.common;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.galvalor.stark.interstitial.AdNetworkConfig;
import org.galvalor.stark.interstitial.CustomEventType;

public class NetworkConfigParser {
    public static void parse(List<AdNetworkConfig> configs,
                             String configString,
                             long defaultTimeout) {
        // A null list, or a null or empty string, appends nothing.
        if (!TextUtils.isEmpty(configString) && configs != null) {
            parseEntries(configs, configString, defaultTimeout);
        }
    }

    private static void parseEntries(List<AdNetworkConfig> configs,
                                     String configString,
                                     long defaultTimeout) {
        if (TextUtils.isEmpty(configString))
            return;
        // Pieces left empty by ",," or by a leading comma are skipped just below.
        String[] adEntries = configString.split(",");
        if (adEntries == null || adEntries.length <= 0)
            return;
        for (String adConfig : adEntries) {
            if (TextUtils.isEmpty(adConfig))
                continue;
            String[] kvPairs = adConfig.split(":");
            if (kvPairs == null)
                continue;
            // An entry must split into exactly two parts, so a placement id that contains ':'
            // drops the whole entry.
            if (kvPairs.length != 2)
                continue;
            String key = kvPairs[0];
            String value = kvPairs[1];
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
                continue;
            // Only the key is lower-cased; the value is only trimmed, so placement ids keep their
            // case.
            key = key.toLowerCase().trim();
            value = value.trim();
            if ("an".equals(key)) {
                // Example: "ab:p1, AN:p2" appends the "ab" config with placement_id "p1" and then
                // the "an" config with "p2". Each branch builds its own extras map.
                Map<String, Object> extras = new HashMap<>();
                extras.put("placement_id", value);
                // defaultTimeout is boxed as a Long, while the literal -1 for network_weight is
                // boxed as an Integer, so readers of extras must cast to those types.
                extras.put("timeout_duration", defaultTimeout);
                extras.put("network_weight", -1);
                configs.add(new AdNetworkConfig(CustomEventType.FACEBOOK_INTERSTITIAL, -1.0F, extras));
            } else if ("ab".equals(key)) {
                Map<String, Object> extras = new HashMap<>();
                extras.put("placement_id", value);
                extras.put("timeout_duration", defaultTimeout);
                extras.put("network_weight", -1);
                configs.add(new AdNetworkConfig(CustomEventType.ADMOB_INTERSTITIAL, -1.0F, extras));
            } else if ("abr".equals(key)) {
                Map<String, Object> extras = new HashMap<>();
                extras.put("placement_id", value);
                extras.put("timeout_duration", defaultTimeout);
                extras.put("network_weight", -1);
                configs.add(new AdNetworkConfig(CustomEventType.ADMOB_REWARD_VIDEO, -1.0F, extras));
            } else if ("anr".equals(key)) {
                Map<String, Object> extras = new HashMap<>();
                extras.put("placement_id", value);
                extras.put("timeout_duration", defaultTimeout);
                extras.put("network_weight", -1);
                configs.add(new AdNetworkConfig(CustomEventType.FACEBOOK_REWARD_VIDEO, -1.0F, extras));
            } else if ("mp".equals(key)) {
                Map<String, Object> extras = new HashMap<>();
                extras.put("placement_id", value);
                extras.put("timeout_duration", defaultTimeout);
                extras.put("network_weight", -1);
                configs.add(new AdNetworkConfig(CustomEventType.MOPUB_INTERSTITIAL, -1.0F, extras));
            } else if ("inm".equals(key)) {
                Map<String, Object> extras = new HashMap<>();
                extras.put("placement_id", value);
                extras.put("timeout_duration", defaultTimeout);
                extras.put("network_weight", -1);
                configs.add(new AdNetworkConfig(CustomEventType.INMOBI_INTERSTITIAL, -1.0F, extras));
            } else if ("atm".equals(key)) {
                Map<String, Object> extras = new HashMap<>();
                extras.put("placement_id", value);
                extras.put("timeout_duration", defaultTimeout);
                extras.put("network_weight", -1);
                configs.add(new AdNetworkConfig(CustomEventType.ALTAMOB_INTERSTITIAL, -1.0F, extras));
            } else if ("dap".equals(key)) {
                Map<String, Object> extras = new HashMap<>();
                extras.put("placement_id", value);
                extras.put("timeout_duration", defaultTimeout);
                extras.put("network_weight", -1);
                configs.add(new AdNetworkConfig(CustomEventType.DAP_INTERSTITIAL, -1.0F, extras));
            } else if ("al".equals(key)) {
                Map<String, Object> extras = new HashMap<>();
                extras.put("placement_id", value);
                extras.put("timeout_duration", defaultTimeout);
                extras.put("network_weight", -1);
                configs.add(new AdNetworkConfig(CustomEventType.APPLOVIN_INTERSTITIAL, -1.0F, extras));
            } else if ("is".equals(key)) {
                Map<String, Object> extras = new HashMap<>();
                extras.put("placement_id", value);
                extras.put("timeout_duration", defaultTimeout);
                extras.put("network_weight", -1);
                configs.add(new AdNetworkConfig(CustomEventType.IRONSOURCE_INTERSTITIAL, -1.0F, extras));
            }
        }
    }
}
