// Stand-in for the Odin device-registration SDK, not the real code; see README.md.
package org.odin;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Odin device-registration SDK: no server is asked. registerProvider creates the
 * app's provider and writes what it gives (version, ids, URLs) to android.util.Log.
 */
public class Odin {
    private static final String TAG = "Odin";
    private static BaseConfigProvider provider;

    public static void init(Context context) {
        provider = null;
    }

    public static void registerProvider(Context context, Class<? extends BaseConfigProvider> providerClass) {
        try {
            provider = providerClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Log.e(TAG, "cannot create " + providerClass.getName(), e);
            return;
        }
        Log.i(TAG, "registered version=" + provider.getVersionName() + " (" + provider.getVersionCode()
                + ") primary=" + provider.getPrimaryId() + " secondary=" + provider.getSecondaryId()
                + " user=" + provider.getUserUrl());
    }

    public static BaseConfigProvider getProvider() {
        return provider;
    }
}
