// Stand-in for the interstitial ad SDK, not the real code; see README.md.
package org.galvalor.stark.interstitial.common;

import java.util.ArrayList;
import java.util.List;

import org.galvalor.stark.interstitial.CustomEventType;

/**
 * Stand-in for the interstitial ad SDK's options: the networks started at set-up.
 */
public class StarkInterstitialOptions {
    final List<CustomEventType> initSources;

    private StarkInterstitialOptions(List<CustomEventType> initSources) {
        this.initSources = initSources;
    }

    public static class Builder {
        private final List<CustomEventType> initSources = new ArrayList<>();

        public Builder addInitSource(CustomEventType type) {
            initSources.add(type);
            return this;
        }

        public StarkInterstitialOptions build() {
            return new StarkInterstitialOptions(initSources);
        }
    }
}
