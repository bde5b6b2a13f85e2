// Stand-in for the crash reporting SDK, not the real code; see README.md.
package org.hera.crash;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the crash reporting SDK: nothing is uploaded. An uncaught exception is written to
 * android.util.Log with the app's name and version, then handed to the handler set before.
 */
public class CrashReporter {

    /**
     * What the app tells crash reports.
     */
    public interface Config {
        String getAppName();

        String getVersionName();

        int getVersionCode();
    }

    /**
     * True in the separate process that would upload reports, named after the app's with ":crash".
     */
    public static boolean isCrashProcess() {
        String processName = Application.getProcessName();
        return processName != null && processName.endsWith(":crash");
    }

    public static void init(Context context, final Config config) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                Log.e("CrashReporter", "crash in " + config.getAppName() + " "
                        + config.getVersionName() + " (" + config.getVersionCode() + ")", error);
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
    }
}
