package org.galvalor.stark.interstitial;

import java.util.Map;

/**
 * One network of a source strategy: its type, weight and the extras handed to its adapter.
 */
public class AdNetworkConfig {
    private CustomEventType type;
    private float weight;
    private Map<String, Object> extras;

    public AdNetworkConfig(CustomEventType type, float weight, Map<String, Object> extras) {
        this.type = type;
        this.weight = weight;
        this.extras = extras;
    }

    public CustomEventType getType() {
        return type;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }
}
