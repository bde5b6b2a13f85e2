// Stand-in for the Neptune remote-config SDK, not the real code; see README.md.
package org.neptune.extention;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Neptune's run records: the app's version code is kept on the device, so a run can
 * tell the one before it.
 */
public class PlanetNeptune {
    private static long lastVersionCode;

    /**
     * Called by Neptune.init once a run.
     */
    public static void onStart(Context context, long versionCode) {
        SharedPreferences prefs = context.getSharedPreferences("neptune_runs", Context.MODE_PRIVATE);
        lastVersionCode = prefs.getLong("version_code", 0);
        prefs.edit().putLong("version_code", versionCode).apply();
    }

    /**
     * The version code of the previous run; 0 on the first.
     */
    public static long getLastVersionCode(Context context) {
        return lastVersionCode;
    }
}
