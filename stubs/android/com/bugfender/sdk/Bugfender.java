/*
 * Stand-in for the Bugfender SDK (remote logging), which no registry serves: the three calls of
 * App.setupBugfender. It keeps its settings in memory and sends nothing anywhere.
 */
package com.bugfender.sdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public final class Bugfender {

    private static final String TAG = "Bugfender";

    private static String appKey;
    private static boolean debug;
    private static boolean logcatLogging;
    private static boolean uiEventLogging;

    private Bugfender() {
    }

    /** Records the app key and debug flag; the context is not needed by this stand-in. */
    public static synchronized void init(Context context, String key, boolean debugMode) {
        appKey = key;
        debug = debugMode;
        if (debugMode) {
            Log.d(TAG, "initialized (local only)");
        }
    }

    public static synchronized void enableLogcatLogging() {
        logcatLogging = true;
    }

    public static synchronized void enableUIEventLogging(Application application) {
        uiEventLogging = true;
    }
}
