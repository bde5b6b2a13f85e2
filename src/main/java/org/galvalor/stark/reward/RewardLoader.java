/*
 * Configures and starts a reward-video load. The Builder gathers network configs, per-adapter
 * expire times and an optional Activity. build() fills in missing weights, attaches an expire time
 * to each config, sorts the configs by weight and wraps the list in a RewardRequest. load() and
 * setListener() only forward to that request, so set the listener before load() to hear failures
 * raised during it.
 */
package org.galvalor.stark.reward;

import android.app.Activity;
import android.content.Context;

import org.galvalor.stark.reward.listener.RewardListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class RewardLoader {

    private RewardRequest request;

    RewardLoader(RewardRequest request) {
        this.request = request;
    }


    public void load() {
        request.start();
    }


    public void setListener(RewardListener listener) {
        request.setListener(listener);
    }

    public static class Builder {
        private String placementId;
        private Context context;
        private Activity activity;
        public List<RewardNetworkConfig> adapterConfigs;
        private long defaultExpireMillis = 3600 * 1000l;
        private HashMap<String, Long> expireTimes;
        /**
         * Stays 0 unless withNetworkConfigs is called, and RewardRequest arms no timeout for 0 or
         * less.
         */
        private long timeoutMillis;

        public Builder(Context context, String placementId) {
            adapterConfigs = new ArrayList<>();
            expireTimes = new HashMap<>();
            this.context = context;
            this.placementId = placementId;
        }

        public Builder withNetworkConfigs(String configString, long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            org.galvalor.stark.reward.common.RewardConfigParser.parse(adapterConfigs, configString, timeoutMillis);
            return this;
        }

        public Builder withExpireTimes(String expireTimeString) {
            // Expire times take effect only in build(), so this may be called before or after
            // withNetworkConfigs.
            org.galvalor.stark.reward.common.RewardExpireTimeParser.parse(expireTimes, expireTimeString, 60);
            return this;
        }

        public Builder withActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public RewardLoader build() {
            // A config with a negative weight gets one from its position, so earlier entries rank
            // higher. Example: weights -1, -1, 5 become 3, 2, 5, and the sort below orders the
            // configs third, first, second.
            for (int i = 0; i < adapterConfigs.size(); i++) {
                RewardNetworkConfig config = adapterConfigs.get(i);
                float weight = config.getWeight();
                if (weight < 0) {
                    weight = adapterConfigs.size() - i;
                    config.setWeight(weight);
                }
            }
            for (int i = 0; i < adapterConfigs.size(); i++) {
                RewardNetworkConfig config = adapterConfigs.get(i);
                long expireTime = 0;
                // A positive expire time from withExpireTimes, looked up by adapterName, wins. A
                // zero, negative or absent one falls back to 45 * 60 * 1000 = 2,700,000 ms for the
                // type tested below, and to defaultExpireMillis (3,600,000 ms) for every other
                // type.
                if (expireTimes.containsKey(config.getType().adapterName)) {
                    expireTime = expireTimes.get(config.getType().adapterName);
                }
                if (expireTime > 0) {
                    config.putExtra("key_interstitial_expire_time", expireTime);
                } else {
                    if (config.getType() == RewardAdapterType.FACEBOOK_REWARD_VIDEO) {
                        config.putExtra("key_interstitial_expire_time", 45 * 60 * 1000l);
                    } else {
                        config.putExtra("key_interstitial_expire_time", defaultExpireMillis);
                    }
                }
            }
            // Highest weight first; Collections.sort is stable, so configs with equal weights keep
            // their list order.
            Collections.sort(adapterConfigs, new Comparator<RewardNetworkConfig>() {
                @Override
                public int compare(RewardNetworkConfig lhs, RewardNetworkConfig rhs) {
                    return compareByPriority(lhs, rhs);
                }

                public int compareByPriority(RewardNetworkConfig lhs, RewardNetworkConfig rhs) {
                    return Float.valueOf(rhs.getWeight()).compareTo(Float.valueOf(lhs.getWeight()));
                }
            });
            //将repository[adapterConfigs] 设置到request里面
            RewardRequest request = new RewardRequest(context, activity, adapterConfigs, placementId,
                    timeoutMillis);

            return new RewardLoader(request);
        }
    }
}
