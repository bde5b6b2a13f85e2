// Stand-in for the Neptune remote-config SDK, not the real code; see README.md.
package org.neptune;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.neptune.extention.PlanetNeptune;

/**
 * Stand-in for the Neptune remote-config SDK: no server is asked. It keeps the privacy choice,
 * activates once privacy is agreed, remembers the app's version code across runs for
 * PlanetNeptune, and tells its listeners of its events.
 */
public class Neptune {

    public interface EventsListener {
        void onEvent(String name, Bundle params);
    }

    public interface DefaultListener {
        void onActivated();
    }

    private static EventsListener eventsListener;
    private static DefaultListener defaultListener;
    private static boolean privacyAgreed;
    private static boolean activated;

    public static void init(Context context) {
        eventsListener = null;
        defaultListener = null;
        privacyAgreed = false;
        activated = false;
        try {
            PlanetNeptune.onStart(context, context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    public static void setEventsListener(Context context, EventsListener listener) {
        eventsListener = listener;
    }

    public static void setDefaultListener(DefaultListener listener) {
        defaultListener = listener;
    }

    public static void setPrivacyAgreed(Context context, boolean agreed) {
        privacyAgreed = agreed;
        Bundle params = new Bundle();
        params.putBoolean("agreed_b", agreed);
        sendEvent("neptune_privacy", params);
    }

    /**
     * Does nothing before privacy is agreed, and after the first activation.
     */
    public static void activate() {
        if (!privacyAgreed || activated) {
            return;
        }
        activated = true;
        sendEvent("neptune_activate", new Bundle());
        if (defaultListener != null) {
            defaultListener.onActivated();
        }
    }

    private static void sendEvent(String name, Bundle params) {
        if (eventsListener != null) {
            eventsListener.onEvent(name, params);
        }
    }
}
