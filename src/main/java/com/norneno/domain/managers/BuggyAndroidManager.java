package com.norneno.domain.managers;

import android.content.Context;
import android.os.Build;

import java.util.Arrays;
import java.util.List;

public class BuggyAndroidManager extends BaseManager {

    /**
     * Updating the app on these releases lost its stored data.
     */
    private static final List<Integer> BUGGY_SDKS = Arrays.asList(Build.VERSION_CODES.N, Build.VERSION_CODES.N_MR1);

    public static boolean isBuggyAndroid(Context context) {
        return BUGGY_SDKS.contains(Build.VERSION.SDK_INT);
    }
}
