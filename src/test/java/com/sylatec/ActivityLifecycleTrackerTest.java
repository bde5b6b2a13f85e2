/*
 * Checks under Robolectric what the app does as activities go through their lifecycle: each
 * callback is logged as event 67240565, the current activity is handed to RewardCache and to
 * AppApplication.currentActivity, and Neptune is activated when the game activity starts first but
 * not when another activity came first.
 */
package com.sylatec;

import static com.sylatec.AnalyticsLog.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sylatec.reward.RewardCache;
import com.sylatec.runningbob.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleTrackerTest {

    @Test
    public void activitiesAreLoggedHandedToRewardCacheAndActivateNeptune() {
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Events are read by position, so onCreate must be logged before onStart; the name is
        // logged without the com.sylatec prefix.
        assertTrue(events("67240565").get(0).contains("name_s=runningbob.UnityPlayerActivity type_s=onCreate"));
        assertTrue(events("67240565").get(1).contains("name_s=runningbob.UnityPlayerActivity type_s=onStart"));
        // assertSame demands this exact activity instance in both places.
        assertSame(game.get(), RewardCache.getInstance().getActivity());
        assertSame(game.get(), AppApplication.currentActivity.get());
        assertEquals(1, events("neptune_activate").size());

        // After destroy, RewardCache must no longer hold the activity.
        game.pause().stop().destroy();
        assertNull(RewardCache.getInstance().getActivity());
    }

    @Test
    public void otherFirstActivityDoesNotActivateNeptune() {
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(other, RewardCache.getInstance().getActivity());
        // Starting the game after another activity must log no activation.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        assertTrue(events("neptune_activate").isEmpty());
    }
}
