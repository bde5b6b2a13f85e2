/*
 * Tracks a session's load and display state on top of SessionBase; the constructor throws a
 * NullPointerException for a null sessionId and leaves every other field at its Java default.
 */
package org.galvalor.stark.interstitial.bodensee.session;

import org.galvalor.stark.interstitial.common.Preconditions;

public class SessionStatus extends SessionBase {
    public boolean isShown;
    public String adUnitId;
    public long lastLoadTime;
    public int loadCount;
    public int maxLoads;
    public boolean isClosed;

    public SessionStatus(String sessionId) {
        Preconditions.checkNotNullWithMessage(sessionId, "sessionId may not be null.");
        this.sessionId = sessionId;
    }
}
