// Stand-in for the device-id SDK, not the real code; see README.md.
package org.homeplanet.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * Stand-in for the device-id SDK: the primary id is ANDROID_ID; the secondary id is made once and
 * kept in SharedPreferences.
 */
public class DeviceIds {

    public static String getPrimaryId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static synchronized String getSecondaryId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device_ids", Context.MODE_PRIVATE);
        String id = prefs.getString("secondary_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("secondary_id", id).apply();
        }
        return id;
    }
}
