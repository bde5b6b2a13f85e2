/*
 * Tests the string parsers for interstitial network lists and expire times, and the null checks in
 * Preconditions and the session classes. Both parsers append into a collection the caller owns, so
 * consecutive calls add to what is already there.
 */
package org.galvalor.stark.interstitial.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.galvalor.stark.interstitial.AdNetworkConfig;
import org.galvalor.stark.interstitial.CustomEventType;
import org.galvalor.stark.interstitial.bodensee.session.SessionDetails;
import org.galvalor.stark.interstitial.bodensee.session.SessionStatus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    @Test
    public void networkConfigsAreAppendedInOrderSkippingBadEntries() {
        List<AdNetworkConfig> configs = new ArrayList<>();
        // "AN: Fb1 " is trimmed and its key read without case to give Facebook with placement Fb1.
        // "ab:x:y", ":z", the empty entry and the unknown zz key are skipped, and "al:lov" gives
        // AppLovin. The second call appends IronSource and another Facebook entry.
        NetworkConfigParser.parse(configs, "AN: Fb1 ,ab:x:y,:z,,zz:1,al:lov", 5000);
        NetworkConfigParser.parse(configs, " is :src,an:again", 5000);
        CustomEventType[] expected = {CustomEventType.FACEBOOK_INTERSTITIAL, CustomEventType.APPLOVIN_INTERSTITIAL,
                CustomEventType.IRONSOURCE_INTERSTITIAL, CustomEventType.FACEBOOK_INTERSTITIAL};
        assertEquals(expected.length, configs.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], configs.get(i).getType());
        }
        assertEquals("Fb1", configs.get(0).getExtras().get("placement_id"));
        assertEquals(5000L, configs.get(0).getExtras().get("timeout_duration"));
        // -1 is the weight stored when the strategy gives none.
        assertEquals(-1, configs.get(0).getExtras().get("network_weight"));
    }

    @Test
    public void expireTimesAreMinutesInMillisAndBadNumbersTakeTheDefault() {
        HashMap<String, Long> times = new HashMap<>();
        // "an:30" becomes 30 × 60000 = 1,800,000 ms, and " MP : 5 " is trimmed to 300,000 ms.
        // "al:soon" is not a number and takes the default, and a default of 0 yields 3,600,000 ms.
        // "is:" and the unknown zz key add no entry.
        ExpireTimeParser.parse(times, "an:30, MP : 5 ,al:soon,is:,zz:1", 0);
        assertEquals(3, times.size());
        assertEquals(Long.valueOf(1800000), times.get(CustomEventType.FACEBOOK_INTERSTITIAL.mKey));
        assertEquals(Long.valueOf(300000), times.get(CustomEventType.MOPUB_INTERSTITIAL.mKey));
        assertEquals(Long.valueOf(3600000), times.get(CustomEventType.APPLOVIN_INTERSTITIAL.mKey));
        // With a default of 10, the same bad value becomes 10 minutes, 600,000 ms, and replaces
        // the earlier entry.
        ExpireTimeParser.parse(times, "al:soon", 10);
        assertEquals(Long.valueOf(600000), times.get(CustomEventType.APPLOVIN_INTERSTITIAL.mKey));
    }

    /**
     * Passes only if check throws a NullPointerException carrying exactly this message.
     */
    private static void assertRefused(Runnable check, String message) {
        try {
            check.run();
            fail("null accepted");
        } catch (NullPointerException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void nullReferencesAreRefusedWithTheirMessage() {
        // A non-null argument returns normally.
        Preconditions.checkNotNull("");
        assertRefused(() -> Preconditions.checkNotNull(null), "Object can not be null.");
        assertRefused(() -> Preconditions.checkNotNullWithMessage(null, "at 50%"), "at 50%");
        assertRefused(() -> new SessionStatus(null), "sessionId may not be null.");
        assertRefused(() -> new SessionDetails(null), "sessionId may not be null.");
    }
}
