/*
 * Holds one process-wide listener for reward load events; RewardTracker fetches it on every event,
 * so events raised before init are dropped.
 */
package org.galvalor.stark.reward.events;

import android.content.Context;

import org.galvalor.stark.interstitial.bodensee.session.SessionStatus;
import org.galvalor.stark.reward.RewardErrorCode;

/**
 * Keeps the app's listener for reward load events.
 */
public class RewardEventsReporter {

    public interface RewardEventsListener {
        void onLoadStart(SessionStatus status);

        void onLoadResult(SessionStatus status, int result, RewardErrorCode errorCode);
    }

    /**
     * Static; null until init, and each later init replaces the earlier listener.
     */
    private static RewardEventsListener listener;

    public static void init(Context context, RewardEventsListener listener) {
        RewardEventsReporter.listener = listener;
    }

    public static RewardEventsListener getListener() {
        return listener;
    }
}
