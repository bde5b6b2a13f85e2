/*
 * Tests the reward manager and its cache: preload, hand-out with refill, expiry per network, a
 * one-ad limit on some network types, and destroy. freshSingletons resets both singletons and the
 * VungleReward destroy counter, so every count starts at zero. Some tests skip real loading and
 * pass ads straight to RewardRequestListener through loaded.
 */
package com.sylatec.reward;

import static com.sylatec.AnalyticsLog.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.galvalor.stark.reward.RewardAd;
import org.galvalor.stark.reward.RewardAdapterType;
import org.galvalor.stark.reward.adapter.VungleReward;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class RewardManagerTest {
    private static final String DEAD_RESULT = "M-GameV1-DeadResult-Reward-0001";
    private static final String PROP_COLLECTION = "M-GameV1-PropCollection-Reward-0003";
    private static final String REVIVE = "M-GameV1-RevivePage-Reward-0002";
    private static final String BREAKTHROUGH_FAIL = "M-GameV1-BreakThrFail-Reward-0007";

    private final Context app = RuntimeEnvironment.getApplication();
    private RewardManager manager;
    private RewardCache cache;

    @Before
    public void freshSingletons() throws Exception {
        Field instance = RewardCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        RewardManager.instance = null;
        manager = RewardManager.getInstance();
        cache = RewardCache.getInstance();
        VungleReward.destroyed = 0;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void preloadedAdIsCachedHandedOutOnceAndRefilled() {
        manager.preLoadAd(app, DEAD_RESULT);
        manager.preLoadAd(app, PROP_COLLECTION);
        // preLoadAd sets the loading flag at once, before the looper runs the load.
        assertTrue(cache.isLoading(DEAD_RESULT));
        idle();

        // The preload for PROP_COLLECTION starts no second request while DEAD_RESULT's load is
        // running: only one reward_load_start is logged.
        assertEquals(1, events("reward_load_start").size());
        assertTrue(events("reward_load_result").get(0).contains("result_l=1"));
        assertTrue(events("xal_ad_request").get(0).contains("result_l=1001"));
        assertTrue(manager.isCachedRewardAd(DEAD_RESULT));
        // Asking for PROP_COLLECTION hands out the AdMob ad. Afterwards DEAD_RESULT has no valid
        // ad, reloads for DEAD_RESULT and BREAKTHROUGH_FAIL are already running, and after idling
        // PROP_COLLECTION holds a valid ad.
        RewardAd ad = manager.getRewardAd(app, PROP_COLLECTION);
        assertEquals(RewardAdapterType.ADMOB_REWARD_VIDEO, ad.getCustomEventType());
        assertFalse(cache.hasValidAd(DEAD_RESULT));
        assertTrue(cache.isLoading(DEAD_RESULT));
        assertTrue(cache.isLoading(BREAKTHROUGH_FAIL));
        idle();
        assertTrue(cache.hasValidAd(PROP_COLLECTION));
    }

    @Test
    public void adOlderThanItsNetworksExpireTimeIsExpired() {
        manager.preLoadAd(app, DEAD_RESULT);
        idle();
        // Validity is checked against the clock at query time. The ad is still valid at 29 minutes
        // and expired at 31, so its network's expire time lies between the two.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(29));
        assertTrue(cache.hasValidAd(DEAD_RESULT));
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        assertFalse(cache.hasValidAd(DEAD_RESULT));
    }

    private RewardAd ad(RewardAdapterType type) {
        Map<String, Object> extras = new HashMap<>();
        // One hour in milliseconds keeps these ads valid throughout. Each ad wraps a VungleReward,
        // so its destroy calls are counted.
        extras.put("key_interstitial_expire_time", 3600 * 1000L);
        return new RewardAd(new VungleReward(), type, extras);
    }

    private void loaded(String placement, RewardAd ad) {
        // Hands the ad to the listener as a finished load for the placement, with no network
        // involved.
        new RewardRequestListener(new PreloadTask(manager, app, placement)).onAdLoaded(ad);
    }

    @Test
    public void onlyOneUnityApplovinOrIronSourceAdIsCachedAcrossPlacements() {
        RewardAdapterType[] limited = {RewardAdapterType.UNITY_REWARD_VIDEO,
                RewardAdapterType.APPLOVIN_REWARD_VIDEO, RewardAdapterType.IRONSOURCE_REWARD_VIDEO};
        for (RewardAdapterType type : limited) {
            // Emptying the cache before each type means every round starts with no limited ad
            // held.
            manager.destory();
            loaded(DEAD_RESULT, ad(type));
            loaded(REVIVE, ad(type));
            assertTrue(cache.hasValidAd(DEAD_RESULT));
            // The type's name is the failure message, so a failing round shows which type broke
            // the limit.
            assertFalse(type.name(), cache.hasValidAd(REVIVE));
        }
        manager.destory();
        // AdMob is not limited, so both placements keep an ad.
        loaded(DEAD_RESULT, ad(RewardAdapterType.ADMOB_REWARD_VIDEO));
        loaded(REVIVE, ad(RewardAdapterType.ADMOB_REWARD_VIDEO));
        assertTrue(cache.hasValidAd(REVIVE));
    }

    @Test
    public void destoryDestroysEveryCachedAd() {
        loaded(DEAD_RESULT, ad(RewardAdapterType.ADMOB_REWARD_VIDEO));
        loaded(REVIVE, ad(RewardAdapterType.UNITY_REWARD_VIDEO));
        manager.destory();
        // Both cached ads are destroyed, one per placement, whatever their type.
        assertEquals(2, VungleReward.destroyed);
        assertFalse(manager.isCachedRewardAd(DEAD_RESULT));
    }

    @Test
    public void countsComeFromGameAdsProp() {
        // Expected values from game_ads.prop.
        assertEquals(2, manager.getBreakThroughFailCount(app));
        assertEquals(3, manager.getRespageNoThanksShowTime(app));
    }
}
