package com.norneno.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for the outside analytics service: it only logs each event.
 */
public class Analytics {

    public static void logEvent(Context context, String event, String value) {
        Log.d("Analytics", event + " " + value);
    }
}
