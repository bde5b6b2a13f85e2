/*
 * Tests BannerAdManager against a started game activity: one banner container is added at the
 * bottom of the content frame however often loading runs, its visibility can be toggled, nothing
 * loads without an activity or with the switch off, a failed load is logged, an already prepared
 * ad is not attached, and both switches read as on. Singletons are reset before each test and the
 * banner config reloaded after it, so no state carries over between tests.
 */
package com.sylatec.banner;

import static com.sylatec.AnalyticsLog.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.game.ad.R;
import com.sylatec.BannerConfig;
import com.sylatec.reward.RewardCache;
import com.sylatec.runningbob.UnityPlayerActivity;

import java.lang.reflect.Field;
import java.util.Properties;

import org.c.a.config.ConfigStore;
import org.galvalor.stark.nativeads.NativeAd;
import org.galvalor.stark.nativeads.NativeErrorCode;
import org.galvalor.stark.nativeads.ViewBinder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannerAdManagerTest {
    private BannerAdManager manager;

    @Before
    public void freshSingletons() throws Exception {
        Field instance = RewardCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // RewardCache holds the current activity; clearing its singleton makes the no-activity
        // case below really start without one.
        instance.set(null, null);
        // A new manager per test, so fields such as isShowAd start from their defaults.
        BannerAdManager.instance = null;
        manager = BannerAdManager.getInstance();
    }

    @After
    public void restoreConfig() {
        // One test overwrites banner.enable in the shared BannerConfig; reload is relied on to
        // bring back the values from game_ads.prop for later tests.
        BannerConfig.getInstance(RuntimeEnvironment.getApplication()).reload();
    }

    private static Activity startGame() {
        // setup takes the activity through create, start and resume, which also makes it
        // RewardCache's current activity.
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    private static int bannerCount(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int count = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            // Only direct children of the content frame are checked, so a second container added
            // by a repeated load would count as 2.
            if (content.getChildAt(i).getId() == R.id.game_ad_banner) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void bannerIsAddedAtTheBottomAndCanBeHiddenAndShown() {
        Activity activity = startGame();
        manager.loadBannerAd();
        // The second load still requests an ad, as the two native_load_result events show, yet
        // must add no second container.
        manager.loadBannerAd();

        assertEquals(1, bannerCount(activity));
        FrameLayout banner = activity.findViewById(R.id.game_ad_banner);
        // The container must sit at the bottom of the content frame, centered horizontally.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertTrue(banner.getChildAt(0).isShown());
        // 1001 marks a loaded ad, so the first request must have succeeded.
        assertTrue(events("xal_ad_request").get(0).contains("result_l=1001"));
        assertEquals(2, events("native_load_result").size());

        // Hiding must hide the container and flip isBannerAdShow to false; showing again flips it
        // back.
        manager.setBannerAdShow(false);
        assertFalse(banner.isShown());
        assertFalse(manager.isBannerAdShow());
        manager.setBannerAdShow(true);
        assertTrue(manager.isBannerAdShow());
    }

    @Test
    public void nothingLoadsWithoutAnActivityOrWithTheSwitchOff() throws Exception {
        // No activity has started yet in this test, so loading must request no ad.
        manager.loadBannerAd();
        assertTrue(events("native_load_result").isEmpty());

        Activity activity = startGame();
        // Reflection sets the value in memory only, turning the banner off for the next load
        // without touching game_ads.prop.
        Field properties = ConfigStore.class.getDeclaredField("properties");
        properties.setAccessible(true);
        ((Properties) properties.get(BannerConfig.getInstance(activity))).setProperty("banner.enable", "0");
        manager.loadBannerAd();
        // With the switch at 0, no container may be added even though an activity is present.
        assertEquals(0, bannerCount(activity));
    }

    @Test
    public void failedLoadIsLoggedAndShownAdIsNotAttachedAgain() {
        Activity activity = startGame();
        // Built directly around a load task so the callbacks can be driven without a real ad
        // network.
        NativeLoadListener listener = new NativeLoadListener(new BannerLoadTask(manager, activity));
        listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
        // 1002 marks a failed request.
        assertTrue(events("xal_ad_request").get(0).contains("result_l=1002"));

        NativeAd shown = new NativeAd();
        // This ad is prepared against another layout before delivery, and delivering it must add
        // no banner container.
        shown.prepare(new ViewBinder.Builder(new FrameLayout(activity)).build());
        listener.onNativeLoad(shown);
        assertEquals(0, bannerCount(activity));
    }

    @Test
    public void switchesComeFromGameAdsProp() {
        Activity activity = startGame();
        // With the config as shipped and no remote override, both switches must read as on.
        assertTrue(manager.isGameBannerShow(activity));
        assertTrue(manager.isBannerAdEnable(activity));
    }
}
