package com.norneno.domain.managers;

import android.util.Log;

/**
 * Stand-in for the outside crash reporting service: it only logs.
 */
public class CrashlyticsManager extends BaseManager {

    public static void logThrowable(Throwable throwable) {
        Log.e("Crashlytics", "logThrowable", throwable);
    }
}
