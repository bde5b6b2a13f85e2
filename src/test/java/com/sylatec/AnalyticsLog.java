/*
 * Filters Robolectric's captured log for the AlexAnalytics tag, so tests can count and inspect
 * events by name.
 */
package com.sylatec;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/**
 * The lines the analytics stand-in wrote for one event name.
 */
public class AnalyticsLog {

    public static List<String> events(String name) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AlexAnalytics")) {
            // Requires an exact match or the name followed by a space, so
            // events("neptune_activate") does not also pick up neptune_activated lines.
            if (item.msg.equals(name) || item.msg.startsWith(name + " ")) {
                lines.add(item.msg);
            }
        }
        return lines;
    }
}
