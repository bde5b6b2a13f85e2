/*
 * Prints a snapshot of the app just after launch without asserting anything: application class,
 * package and version, region and consent state, every analytics event logged so far, the
 * activity's lifecycle stage, and the view tree under the content frame. print walks that tree
 * depth first, one line per view, adding two spaces of indent per level.
 */
package com.sylatec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;

import com.sylatec.runningbob.UnityPlayerActivity;

import org.alex.analytics.AlexAnalytics;
import org.core.sdk.privacy.ConsentManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start, as the README gives it: Robolectric creates AppApplication from the manifest,
 * then UnityPlayerActivity is created, started and resumed, and what the start did and what the
 * screen holds are printed. Not part of the test run (its name ends in no "Test").
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Runs whatever is still queued on the main looper, so the printed events and views
        // include work posted during start.
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName() + " " + app.getPackageName()
                + " version " + AppApplication.appVersion + " (" + AppApplication.versionCode + ")");
        System.out.println("region: " + (LibConfig.isEurope() ? "Europe" : "outside Europe")
                + "; consent agreed: " + ConsentManager.isAgreed(app)
                + "; analytics started: " + AlexAnalytics.isStarted());
        System.out.println("analytics events:");
        // Events appear in the order they were written to the log.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AlexAnalytics")) {
            System.out.println("  " + item.msg);
        }
        // The stage comes from the androidx lifecycle monitor; setup has already taken the
        // activity through resume.
        System.out.println("activity: " + activity.getLocalClassName() + " "
                + ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
        System.out.println("screen:");
        print(activity.findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            // Ids print as resource entry names, e.g. game_ad_banner rather than a number; views
            // without an id skip this part.
            line.append(" id=").append(view.getResources().getResourceEntryName(view.getId()));
        }
        // isShown is true only when the view and every ancestor are visible and attached, so
        // children of a hidden container also print as hidden.
        line.append(view.isShown() ? " shown" : " hidden");
        if (view.getBackground() instanceof ColorDrawable) {
            // Only plain color backgrounds print; the mask drops the alpha byte, so opaque red
            // 0xFFFF0000 prints as #FF0000.
            line.append(String.format(" color=#%06X", ((ColorDrawable) view.getBackground()).getColor() & 0xFFFFFF));
        }
        if (view instanceof TextView) {
            line.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        // Children print right after their parent with two more spaces, giving a depth-first
        // outline.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
