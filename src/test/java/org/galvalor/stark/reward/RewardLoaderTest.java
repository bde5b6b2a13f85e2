/*
 * Tests RewardLoader: trying networks in strategy order, skipping adapters that are not found, a
 * network that needs an activity, unusable strategies, timeout, and losing the context during a
 * load. The load helper builds a loader with a five-second timeout, records every listener
 * callback in results, and idles the main looper so outcomes reported at once arrive before it
 * returns. VungleReward never answers by itself and counts destroy calls; it drives the timeout
 * and late-answer cases.
 */
package org.galvalor.stark.reward;

import static com.sylatec.AnalyticsLog.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import com.sylatec.runningbob.UnityPlayerActivity;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.galvalor.stark.reward.adapter.VungleReward;
import org.galvalor.stark.reward.listener.RewardListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RewardLoaderTest {
    private final List<Object> results = new ArrayList<>();

    /**
     * Loads with a five-second timeout and returns what the listener was told: the loaded ad's
     * type or the error code.
     */
    private List<Object> load(String strategy, Activity activity) {
        results.clear();
        RewardLoader loader = new RewardLoader.Builder(RuntimeEnvironment.getApplication(), "placement")
                .withNetworkConfigs(strategy, 5000).withExpireTimes("").withActivity(activity).build();
        loader.setListener(new RewardListener() {
            @Override
            public void onAdLoaded(RewardAd ad) {
                results.add(ad.getCustomEventType());
            }

            @Override
            public void onAdFailed(RewardErrorCode errorCode) {
                results.add(errorCode);
            }
        });
        loader.load();
        shadowOf(Looper.getMainLooper()).idle();
        return results;
    }

    @Test
    public void configsAreTriedInStrategyOrderAndMissingAdaptersAreSkipped() {
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // With an activity, the first listed network wins: unr gives Unity, and abr listed first
        // gives AdMob. Without an activity, the missing anr adapter is skipped in favour of abr,
        // and alone it fails with REWARD_ADAPTER_NOT_FOUND.
        assertEquals(Arrays.asList(RewardAdapterType.UNITY_REWARD_VIDEO), load("unr:u,abr:a", activity));
        assertEquals(Arrays.asList(RewardAdapterType.ADMOB_REWARD_VIDEO), load("abr:a,unr:u", activity));
        assertEquals(Arrays.asList(RewardAdapterType.ADMOB_REWARD_VIDEO), load("anr:f,abr:a", null));
        assertEquals(Arrays.asList(RewardErrorCode.REWARD_ADAPTER_NOT_FOUND), load("anr:f", null));
    }

    @Test
    public void networkNeedingAnActivityFailsTheRequestWithoutOne() {
        // Unity listed first without an activity ends the whole request with ACTIVITY_ERROR
        // instead of moving on to abr.
        assertEquals(Arrays.asList(RewardErrorCode.ACTIVITY_ERROR), load("unr:u,abr:a", null));
    }

    @Test
    public void strategyWithNoKnownNetworkFailsWithInvalidParameter() {
        // "xx:1" names an unknown network, "abr" has no id and ":a" has no network, so no config
        // is usable.
        assertEquals(Arrays.asList(RewardErrorCode.INVALID_PARAMETER), load("xx:1,abr,:a", null));
    }

    @Test
    public void networkThatNeverAnswersEndsWithTimeoutAndIsTracked() {
        VungleReward.destroyed = 0;
        // vr maps to VungleReward, which never answers, so nothing is reported yet and abr is not
        // tried.
        assertTrue(load("vr:v,abr:a", null).isEmpty());
        // After the five-second timeout, only NETWORK_TIMEOUT is reported; abr is still not tried.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList(RewardErrorCode.NETWORK_TIMEOUT), results);
        assertEquals(1, events("reward_load_start").size());
        assertTrue(events("reward_load_result").get(0).contains("error_s=NETWORK_TIMEOUT"));

        // The timed-out adapter is destroyed, and its late failure tries no other network.
        assertEquals(1, VungleReward.destroyed);
        VungleReward.listener.onAdFailed(RewardErrorCode.UNSPECIFIED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The late failure adds no result event.
        assertEquals(1, events("reward_load_result").size());
    }

    @Test
    public void contextCollectedDuringALoadEndsTheRequestWhenTheAdapterFails() throws Exception {
        VungleReward.destroyed = 0;
        // Only a weak reference remains, so the loop forces collection up to 100 times, 10 ms
        // apart, until the wrapper is gone.
        WeakReference<Context> context = startWithAContextOfItsOwn("vr:v,abr:a");
        for (int i = 0; i < 100 && context.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(context.get());

        // The adapter fails after its context is gone. The adapter is destroyed once and no result
        // event is logged.
        VungleReward.listener.onAdFailed(RewardErrorCode.UNSPECIFIED);
        assertEquals(1, VungleReward.destroyed);
        assertEquals(0, events("reward_load_result").size());
    }

    /**
     * Doing this in its own method means no local variable in the test keeps the wrapper reachable
     * once the method returns.
     */
    private WeakReference<Context> startWithAContextOfItsOwn(String strategy) {
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication());
        new RewardLoader.Builder(context, "placement").withNetworkConfigs(strategy, 5000).build().load();
        return new WeakReference<>(context);
    }

    @Test
    public void networkFailingAtOnceIsReportedOnceAlsoAfterTheTimeout() {
        // The missing adapter is reported at once, and the timeout five seconds later must not add
        // a second report.
        assertEquals(Arrays.asList(RewardErrorCode.REWARD_ADAPTER_NOT_FOUND), load("anr:f", null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList(RewardErrorCode.REWARD_ADAPTER_NOT_FOUND), results);
        assertEquals(1, events("reward_load_result").size());
    }
}
