/*
 * Exercises the interstitial manager and its cache under Robolectric, and asserts on cache state
 * and on the analytics events read back through AnalyticsLog.events. Every test starts from fresh
 * singletons set up in freshSingletons, and restoreConfig reloads the shared ad config afterwards
 * because one test edits its properties in place. Loads finish only when the main looper runs its
 * queue. For that reason tests call preLoadAd, then idle, then inspect, and they drive ad ageing
 * through ShadowSystemClock.
 */
package com.sylatec.interstitial;

import static com.sylatec.AnalyticsLog.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sylatec.InterstitialAdConfig;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Properties;

import org.c.a.config.ConfigStore;
import org.galvalor.stark.interstitial.CustomEventType;
import org.galvalor.stark.interstitial.InterstitialAd;
import org.galvalor.stark.interstitial.InterstitialAdLoader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class InterstitialManagerTest {
    private static final String GAME_FAIL = "M-GameV1-GameFail-Inter-0004";
    private static final String BREAKTHROUGH = "M-GameV1-BreakThrough-Inter-0005";
    private static final String SUCCESS_RESULT = "M-GameV1-Level-SuccessResult-Inter-0012";

    private final Context app = RuntimeEnvironment.getApplication();
    private InterstitialManager manager;
    private InterstitialAdCache cache;

    @Before
    public void freshSingletons() throws Exception {
        // The cache singleton is cleared by reflection and the manager's field directly, so no
        // cached ad or loading flag carries over from an earlier test; getInstance then builds new
        // ones.
        Field instance = InterstitialAdCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        InterstitialManager.instance = null;
        manager = InterstitialManager.getInstance();
        cache = InterstitialAdCache.getInstance();
    }

    @After
    public void restoreConfig() {
        // disabledSwitchLoadsNothing sets inter.enable in the shared config's properties, and
        // reloading restores the asset values for the tests that follow.
        InterstitialAdConfig.getInstance(app).reload();
    }

    private static void idle() {
        // Runs every task queued on the main looper, which is where these loads deliver their
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void preloadedAdIsCachedHandedOutAndRefilledASecondLater() {
        manager.preLoadAd(app, GAME_FAIL);
        // The second preload for the same placement arrives while the first is still loading and
        // starts no new request, so only one inter_load_result is logged.
        manager.preLoadAd(app, GAME_FAIL);
        idle();

        assertEquals(1, events("inter_load_result").size());
        assertTrue(events("xal_ad_request").get(0).contains("result_l=1001"));
        assertTrue(manager.isCachedInterstitialAd(app, GAME_FAIL));
        assertTrue(events("xal_ad_cache").get(0).contains("result_l=1"));
        // Handing the ad out removes it from the cache, so isAdCached for the placement turns
        // false.
        InterstitialAd ad = manager.getInterstitialAd(app, GAME_FAIL);
        assertEquals(CustomEventType.ADMOB_INTERSTITIAL, ad.getCustomEventType());
        assertFalse(cache.isAdCached(GAME_FAIL));

        // One second later the refill has run: the test expects BREAKTHROUGH to be cached and the
        // third load result to name SUCCESS_RESULT.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(cache.isAdCached(BREAKTHROUGH));
        assertTrue(events("inter_load_result").get(2).contains("placement_s=" + SUCCESS_RESULT));
    }

    @Test
    public void expiredAdIsDroppedAndAnotherPlacementsAdGiven() {
        manager.preLoadAd(app, GAME_FAIL);
        manager.preLoadAd(app, BREAKTHROUGH);
        idle();
        // After 25 minutes the cached ads count as expired. Asking for BREAKTHROUGH still returns
        // an AdMob ad, and the cache ends empty.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(25));
        InterstitialAd ad = manager.getInterstitialAd(app, BREAKTHROUGH);
        assertEquals(CustomEventType.ADMOB_INTERSTITIAL, ad.getCustomEventType());
        assertTrue(cache.isCacheEmpty());
    }

    @Test
    public void failedLoadClearsTheFlagAndIsLogged() {
        // This placement is not in the config, so its load fails with INVALID_PARAMETER, and the
        // loading flag must still be cleared afterwards.
        String unlisted = "M-GameV1-Other-Inter-0099";
        manager.preLoadAd(app, unlisted);
        idle();
        assertFalse(cache.isLoading(unlisted));
        assertTrue(events("xal_ad_request").get(0).contains("result_l=1002"));
        assertTrue(events("inter_load_result").get(0).contains("error_s=INVALID_PARAMETER"));
    }

    @Test
    public void disabledSwitchLoadsNothing() throws Exception {
        // Reaches ConfigStore's private properties on the shared InterstitialAdConfig instance to
        // turn the switch off in memory; restoreConfig undoes the change.
        Field properties = ConfigStore.class.getDeclaredField("properties");
        properties.setAccessible(true);
        ((Properties) properties.get(InterstitialAdConfig.getInstance(app))).setProperty("inter.enable", "0");
        manager.preLoadAd(app, GAME_FAIL);
        idle();
        assertFalse(cache.isLoading(GAME_FAIL));
        assertTrue(events("inter_load_result").isEmpty());
    }

    /**
     * Runs a loader directly with a chosen strategy and a 1000 ms timeout, wired to the same
     * listener and load task the manager uses, so the test decides each cached ad's network type.
     */
    private void load(String placement, String strategy) {
        InterstitialAdLoader loader = new InterstitialAdLoader.Builder(app, placement)
                .forInterstitialAdStrategy(strategy, 1000).build();
        loader.setInterstitialAdListener(new AdLoadListener(new InterstitialLoadTask(manager, app, placement)));
        loader.loadAd();
    }

    @Test
    public void onlyOneApplovinAndOneIronSourceAdAreCachedAcrossPlacements() {
        // The al and is keys parse to the AppLovin and IronSource types. Only the first ad of each
        // kind is kept (GAME_FAIL and SUCCESS_RESULT), so the second al and is loads leave their
        // placements uncached.
        load(GAME_FAIL, "al:a");
        load(BREAKTHROUGH, "al:b");
        load(SUCCESS_RESULT, "is:c");
        load("M-GameV1-Other-Inter-0099", "is:d");
        assertFalse(cache.isAdCached(BREAKTHROUGH));
        assertFalse(cache.isAdCached("M-GameV1-Other-Inter-0099"));
        // AdMob ads under the ab key are not limited, so the two refused placements can each cache
        // one now.
        load(BREAKTHROUGH, "ab:e");
        load("M-GameV1-Other-Inter-0099", "ab:f");
        assertTrue(cache.isAdCached(GAME_FAIL) && cache.isAdCached(SUCCESS_RESULT));
        assertNotNull(manager.getInterstitialAd(BREAKTHROUGH));
        assertTrue(cache.isAdCached("M-GameV1-Other-Inter-0099"));
    }

    @Test
    public void showRulesComeFromGameAdsProp() {
        // Expected values from game_ads.prop; the gift box count comes back as 0.
        assertEquals(3, manager.getStartGameCount(app));
        assertEquals(3, manager.getPlayGameTime(app));
        assertEquals(3, manager.getFailGameCount(app));
        assertEquals(4, manager.getBreakThroughSuccessCount(app));
        assertEquals(4, manager.getBreakThroughFailCount(app));
        assertEquals(5, manager.getLevelVideoInterAdCount(app));
        assertEquals(0, manager.getGifeBoxInterAdCount(app));
    }
}
