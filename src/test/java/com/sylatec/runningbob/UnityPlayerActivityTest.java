/*
 * Checks that UnityPlayerActivity makes a UnityPlayer its content view and forwards lifecycle,
 * memory, focus, configuration and input events to it. UnityPlayer logs each call under the tag
 * "UnityPlayer", and ShadowLog collects these entries. playerCalls reads those messages in order
 * and then clears them, so each assertion covers only the calls since the previous check.
 */
package com.sylatec.runningbob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    private static List<String> playerCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            calls.add(item.msg);
        }
        // Without clearing, the next check would also see the calls already asserted.
        ShadowLog.clear();
        return calls;
    }

    @Test
    public void playerIsTheContentAndGetsTheActivitysEvents() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity activity = controller.get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        // setup runs create, start and resume, which reach the player as start and then resume.
        assertEquals(Arrays.asList("start", "resume"), playerCalls());

        // The three memory callbacks yield only two lowMemory entries below, so one of them is not
        // forwarded to the player.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onLowMemory();
        activity.onWindowFocusChanged(false);
        activity.onConfigurationChanged(new Configuration());
        // Both the down and up back-key events go to injectEvent, and the activity reports them as
        // handled.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertEquals(Arrays.asList("lowMemory", "lowMemory", "windowFocusChanged false",
                "configurationChanged orientation=0", "injectEvent KeyEvent", "injectEvent KeyEvent",
                "injectEvent MotionEvent"), playerCalls());

        // Pausing, stopping and destroying the activity reach the player as pause, stop and quit,
        // in that order.
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("pause", "stop", "quit"), playerCalls());
    }
}
