// Stand-in for the ad SDK, not the real code; see README.md.
package org.galvalor.stark.support.adbase;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad SDK's common set-up: there is nothing to start; the call is written to
 * android.util.Log.
 */
public class StarkAdSupport {

    public static void init(Context context) {
        Log.i("StarkAdSupport", "init " + context.getPackageName());
    }
}
