package org.galvalor.stark.reward.tracking;

import android.content.Context;

import org.galvalor.stark.interstitial.bodensee.session.SessionStatus;
import org.galvalor.stark.reward.RewardErrorCode;
import org.galvalor.stark.reward.events.RewardEventsReporter;

/**
 * Hands each load event of a reward request to the listener given to RewardEventsReporter.
 */
public class RewardTracker {

    public static void trackLoadStart(Context context, SessionStatus status) {
        RewardEventsReporter.RewardEventsListener listener = RewardEventsReporter.getListener();
        if (listener != null) {
            listener.onLoadStart(status);
        }
    }

    /**
     * result is 1 for a loaded ad and 0 for a failure.
     */
    public static void trackLoadResult(Context context, SessionStatus status, int result,
                                       RewardErrorCode errorCode) {
        RewardEventsReporter.RewardEventsListener listener = RewardEventsReporter.getListener();
        if (listener != null) {
            listener.onLoadResult(status, result, errorCode);
        }
    }
}
