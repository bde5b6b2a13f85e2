package org.galvalor.stark.reward.common;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.galvalor.stark.reward.RewardAdapterType;
import org.galvalor.stark.reward.RewardNetworkConfig;

/**
 * Turns a comma-separated "shortKey:placementId" string into RewardNetworkConfig entries, appended
 * to configs in input order. Entries are skipped as NetworkConfigParser skips them.
 */
public class RewardConfigParser {
    public static void parse(List<RewardNetworkConfig> configs,
                             String configString,
                             long defaultTimeout) {
        if (TextUtils.isEmpty(configString) || configs == null) return;
        for (String adConfig : configString.split(",")) {
            if (TextUtils.isEmpty(adConfig)) continue;
            String[] kvPairs = adConfig.split(":");
            if (kvPairs.length != 2) continue;
            String key = kvPairs[0];
            String value = kvPairs[1];
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) continue;
            RewardAdapterType type = typeOf(key.toLowerCase().trim());
            if (type == null) continue;
            Map<String, Object> extras = new HashMap<>();
            extras.put("placement_id", value.trim());
            extras.put("timeout_duration", defaultTimeout);
            extras.put("network_weight", -1);
            configs.add(new RewardNetworkConfig(type, -1.0F, extras));
        }
    }

    /**
     * The type whose shortKey is key, or null for an unknown key.
     */
    static RewardAdapterType typeOf(String key) {
        for (RewardAdapterType type : RewardAdapterType.values()) {
            if (type.shortKey.equals(key)) return type;
        }
        return null;
    }
}
