/*
 * Pairs an adapter type with a mutable weight and an extras map; putExtra and setRequestId write
 * into that same map, so their changes appear in what getExtras returns.
 */
package org.galvalor.stark.reward;

import java.util.Map;

/**
 * One network of a source strategy: its type, weight and the extras handed to its adapter.
 */
public class RewardNetworkConfig {
    private RewardAdapterType type;
    private float weight;
    private Map<String, Object> extras;

    public RewardNetworkConfig(RewardAdapterType type, float weight, Map<String, Object> extras) {
        this.type = type;
        this.weight = weight;
        this.extras = extras;
    }

    public RewardAdapterType getType() {
        return type;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void putExtra(String key, Object value) {
        // Writes into the map passed to the constructor, so whoever else holds that map sees the
        // new entry.
        extras.put(key, value);
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setRequestId(String requestId) {
        // Stored under request_id, replacing any earlier id.
        extras.put("request_id", requestId);
    }
}
