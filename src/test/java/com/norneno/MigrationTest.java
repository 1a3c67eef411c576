/*
 * Checks the version-code migration that the application's onCreate runs when the stored code is
 * below 290.
 */
package com.norneno;

import android.os.Build;
import android.os.Looper;

import com.norneno.data.SharedPrefUtil;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MigrationTest extends AppTest {

    @Test
    public void updateFromBelow290ReloadsTheSettings() {
        assertEquals(290, SharedPrefUtil.getVersionCode(app));
        // Storing 289 and rerunning onCreate must reload the settings and store 290 again.
        SharedPrefUtil.setVersionCode(app, 289);
        app.onCreate();
        waitFor(this::settingsStored);
        assertEquals(290, SharedPrefUtil.getVersionCode(app));
    }

    @Test
    public void buggyDeviceClearsLocationAndSettings() {
        loadSettings();
        SharedPrefUtil.setVersionCode(app, 289);
        // SDK_INT is forced to API 25 and reset to 35 in finally, even if onCreate throws. Idling
        // the looper for 10 seconds runs the delayed work.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            app.onCreate();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertEquals(0, SharedPrefUtil.getBranchId(app));
        assertFalse(settingsStored());
    }
}
