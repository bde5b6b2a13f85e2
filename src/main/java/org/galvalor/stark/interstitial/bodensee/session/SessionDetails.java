/*
 * Holds one session's details on top of SessionBase; the constructor throws a NullPointerException
 * for a null sessionId and sets schemaVersion to "1".
 */
package org.galvalor.stark.interstitial.bodensee.session;

import org.galvalor.stark.interstitial.common.Preconditions;

public class SessionDetails extends SessionBase {
    public String schemaVersion;
    public String sessionToken;
    public int retryCount;
    public long startTime;
    public String adUnitId;

    public SessionDetails(String sessionId) {
        Preconditions.checkNotNullWithMessage(sessionId, "sessionId may not be null.");
        this.sessionId = sessionId;
        this.schemaVersion = "1";
    }
}
