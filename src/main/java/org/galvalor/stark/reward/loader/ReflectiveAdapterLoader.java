package org.galvalor.stark.reward.loader;

import org.galvalor.stark.reward.RewardAdapter;

public class ReflectiveAdapterLoader {

    /**
     * A new instance of the named class; throws when the class is missing or is no adapter.
     */
    public static RewardAdapter loadAdapter(String className) throws Exception {
        return (RewardAdapter) Class.forName(className).getDeclaredConstructor().newInstance();
    }
}
