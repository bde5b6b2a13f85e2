/*
 * Turns one RewardNetworkConfig into an adapter: it instantiates by reflection the class named by
 * the config's type and returns whatever that adapter's load gives for the config's extras and the
 * caller's listener. Each failure path notifies the listener and returns null.
 */
package org.galvalor.stark.reward;

import android.content.Context;

import org.galvalor.stark.reward.loader.ReflectiveAdapterLoader;

class AdapterFactory {

    /**
     * Loads the adapter class named by the config's type and lets it create the adapter.
     * Failures are reported to loadListener and null is returned.
     */
    public static RewardAdapter createAdapter(Context context,
                                       RewardNetworkConfig adapterConfiguration,
                                       RewardAdapter.RewardAdapterListener loadListener) {
        RewardAdapter adapter;
        try {
            String name;
            // A missing config or type yields an empty class name; any exception from the loader
            // is reported as REWARD_ADAPTER_NOT_FOUND.
            if(adapterConfiguration==null|| adapterConfiguration.getType()==null){
                name="";
            }else {
                RewardAdapterType type = adapterConfiguration.getType();
                name=type.className;
            }
            adapter = ReflectiveAdapterLoader.loadAdapter(name);
        } catch (Exception exception) {
            loadListener.onAdFailed(RewardErrorCode.REWARD_ADAPTER_NOT_FOUND);
            return null;
        }
        try {
            if (adapter == null || !adapter.isAvailable()) {
                loadListener.onAdFailed(RewardErrorCode.REWARD_ADAPTER_NOT_FOUND);
            } else {
                return adapter.load(context,
                        adapterConfiguration.getExtras(),
                        loadListener);
            }
        } catch (Exception exception) {
            // Exceptions from isAvailable or load are reported as UNSPECIFIED, apart from the
            // not-found code above.
            loadListener.onAdFailed(RewardErrorCode.UNSPECIFIED);
        }
        return null;
    }
}
