/*
 * Holds a public, mutable session id and no other state.
 */
package org.galvalor.stark.interstitial.bodensee.session;

public class SessionBase {
    public String sessionId;
}
