// Stand-in for the framework's context holder, not the real code; see README.md.
package org.uma;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the framework's context holder: keeps the application handed to init.
 */
public class ContextHolder {
    private static Context context;

    public static void init(Context context) {
        ContextHolder.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public static Application getApplication() {
        return (Application) context;
    }
}
